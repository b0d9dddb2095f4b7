/*
 * Requests pay information from the server for a game and card payment off the UI thread, behind a
 * loading dialog shown by the constructor. handlePayInfo closes the dialog, toasts when nothing
 * came back, and otherwise branches on the activity's payType: 1 starts a PayResultVerifier with
 * the result and the extra's payId, 7 shows the DialogHelper dialog.
 */
package com.miridor.fygamesdk;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.fygamesdk.model.CardPayInfo;
import com.miridor.fygamesdk.model.GameInfo;
import com.miridor.fygamesdk.model.PayServerResult;
import com.miridor.fygamesdk.ui.DialogHelper;
import com.miridor.fygamesdk.ui.LoadingDialog;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkServerClient;

class PayInfoLoadTask extends AsyncTask<Void, Void, PayServerResult> {

	final PayActivity activity;
	
	private Context context;

	private GameInfo payParams;

	private CardPayInfo payExtra;

	private LoadingDialog dialog;

	public PayInfoLoadTask(PayActivity activity, Context context, GameInfo payParams, CardPayInfo payExtra) {
		this.activity = activity;
		this.context = context;
		this.payParams = payParams;
		this.payExtra = payExtra;
		dialog = new LoadingDialog(this.context);
		dialog.setMessage("正在加载...");
		dialog.show();
	}

	// 获取充值信息
	protected PayServerResult requestPayInfo(Void... params)
	{
		SdkServerClient client = SdkServerClient.getInstance(context);
		// 服务器信息返回
		return client.pay(payParams,payExtra);
	}
	
	// 充值信息处理
	protected void handlePayInfo(PayServerResult data)
	{
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		if (data == null) {
			AccountUtils.showToast(context, "无法获取该充值信息！");
		}
		// Each check repeats data != null because the null branch above only toasts and does not
		// return; any payType other than 1 or 7 does nothing further.
		if (activity.payType == 1 && data != null) {
			PayResultVerifier launcher = new PayResultVerifier(activity, data, payExtra.getPayId());
			launcher.verify();
		}
		if (activity.payType == 7 && data != null) {
			DialogHelper.show(activity);
		}
	}
	
	@Override
	protected PayServerResult doInBackground(Void... params)
	{
		return requestPayInfo(params);
	}
	
	@Override
	protected void onPostExecute(PayServerResult result)
	{
		handlePayInfo(result);
	}

}
