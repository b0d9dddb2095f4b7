/*
 * Fetches the pay channels off the UI thread behind a loading dialog, then builds the channel
 * screen and makes it the activity's content. handleChannels creates a fresh PayChannelView stored
 * on the activity, fills its list with a PayTypeAdapter, and wires back and item clicks to the
 * activity. The channel whose payId is 1 decides the initial content: it sets the pay info's payId
 * and gets a RechargeAmountView; with no such channel, or a null or empty array, the view shows
 * its error state.
 */
package com.miridor.fygamesdk;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.fygamesdk.adapter.PayTypeAdapter;
import com.miridor.fygamesdk.model.PayChannel;
import com.miridor.fygamesdk.ui.LoadingDialog;
import com.miridor.fygamesdk.ui.PayChannelView;
import com.miridor.fygamesdk.ui.RechargeAmountView;
import com.miridor.fygamesdk.util.SdkServerClient;

class PayChannelLoadTask extends AsyncTask<Void, Void, PayChannel[]> {

	final PayActivity activity;
	
	private Context context;

	private LoadingDialog dialog;

	public PayChannelLoadTask(PayActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		dialog = new LoadingDialog(this.context);
		dialog.setTitle("正在加载...");
		dialog.show();
	}

	// 获取支付渠道
	protected PayChannel[] loadChannels(Void... params)
	{
		SdkServerClient client = SdkServerClient.getInstance(context);
		return client.getPayChannels();
	}
	
	// 渠道加载处理
	protected void handleChannels(PayChannel[] channels)
	{
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		
		activity.channelView = new PayChannelView(activity);
		if (channels != null && channels.length > 0) {
			PayTypeAdapter adapter = new PayTypeAdapter(channels, activity);
			activity.channelView.setAdapter(adapter);
			activity.channelView.setBackClickListener(activity);
			activity.channelView.setItemClickListener(activity.itemClickListener);
			// 取 payId 为 1 的充值方式
			boolean havePay = false;
			// The loop does not stop at the first match; with two channels of payId 1, the later
			// one's amount view replaces the earlier one as content.
			for (PayChannel channel : channels) {
				if(channel.getPayId() == 1){
					activity.payInfo.setPayId(channel.getPayId());
					activity.amountView = new RechargeAmountView(activity, channel,activity.payInfo, activity.lockInput);
					activity.amountView.setConfirmClickListener(activity);
					activity.channelView.setContent(activity.amountView);
					havePay = true;
				}
			}
			if (!havePay) {
				activity.channelView.showError();
			}
		} else {
			activity.channelView.showError();
		}
		activity.setContentView(activity.channelView);
	}
	
	@Override
	protected PayChannel[] doInBackground(Void... params)
	{
		return loadChannels(params);
	}
	
	@Override
	protected void onPostExecute(PayChannel[] result)
	{
		handleChannels(result);
	}

}
