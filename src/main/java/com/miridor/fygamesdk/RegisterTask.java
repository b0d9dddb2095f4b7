/*
 * Registers a new account off the UI thread behind a loading dialog shown by the constructor.
 * doInBackground calls SdkServerClient.register; onPostExecute closes the dialog, and on code 0
 * toasts success and goes to onPostLogin; otherwise the server's description, or a fixed message
 * for a null result, appears on the register view.
 */
package com.miridor.fygamesdk;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.ui.LoadingDialog;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkServerClient;

class RegisterTask extends AsyncTask<Void, Void, OperationResult> {

	final LoginActivity activity;
	
	private Context context;

	private String username;
	private String password;

	private LoadingDialog dialog;

	public RegisterTask(LoginActivity activity, Context context, String username, String password) {
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.password = password;
		dialog = new LoadingDialog(this.context);
		dialog.setMessage("正在注册...");
		dialog.show();
	}

	// 注册
	protected OperationResult register(Void... params){
		SdkServerClient client = SdkServerClient.getInstance(context);
		return client.register(username, password);
	}
	
	// 注册处理
	protected void handleRegisterResult(OperationResult result)
	{
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		
		if (result != null) {
			if (result.getResultCode() == 0) {
				AccountUtils.showToast(context, "注册成功");
				// Registration success takes the same path as a login success, so no separate
				// login call follows.
				activity.onPostLogin(result);
			} else {
				activity.regView.setMessage(result.getResultDescr());
			}
		} else {
			activity.regView.setMessage("注册失败！");
		}
	}
	
	
	@Override
	protected OperationResult doInBackground(Void... params)
	{
		return register(params);
	}
	
	@Override
	protected void onPostExecute(OperationResult result)
	{
		handleRegisterResult(result);
	}

}
