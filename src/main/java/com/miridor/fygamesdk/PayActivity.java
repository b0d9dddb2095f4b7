/*
 * Payment screen: start stores the caller's handler and message code in static fields and passes
 * the order data as intent extras, onCreate rebuilds the game info and loads the pay channels, and
 * the buttons start a pay-info task for the chosen method. A PayCallbackInfo made in onCreate
 * starts as a failure with a no-payment description, is updated by setPayResult, and is posted to
 * the caller in onDestroy, so the caller gets whatever value it holds when the screen is
 * destroyed.
 */
package com.miridor.fygamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.miridor.fygamesdk.model.CardPayInfo;
import com.miridor.fygamesdk.model.GameInfo;
import com.miridor.fygamesdk.ui.PayChannelView;
import com.miridor.fygamesdk.ui.RechargeAmountView;
import com.miridor.fygamesdk.ui.RechargeCardView;
import com.miridor.fygamesdk.util.SdkLogger;

public class PayActivity extends Activity implements View.OnClickListener{
	CardPayInfo payInfo;
	private static int callbackWhat;
	private static Handler callbackHandler;
	private GameInfo serverInfo;
	private PayCallbackInfo payResult = null;
	int payType;
	boolean lockInput;
	RechargeCardView cardView;
	RechargeAmountView amountView;
	PayChannelView channelView;
	
	AdapterView.OnItemClickListener itemClickListener = new PayTypeClickListener(this);
	
	
	public static void start(Context mContext, int serverId, String serverName,
			String roleid, String role, int roleLevel, int callbackWhat,
			Handler handler, int amount, boolean isLockInput, String callBackInfo) {

		PayActivity.callbackHandler = handler;
		PayActivity.callbackWhat = callbackWhat;
		SdkLogger.log("amount" + amount);
		// Zero or above 10000 falls back to 50, e.g. 20000 becomes 50; other values, including
		// negatives, pass unchanged.
		if (amount == 0 || amount > 10000) {
			amount = 50;
		}
		Intent intent = new Intent();
		intent.putExtra("serverId", serverId);
		intent.putExtra("serverName", serverName);
		intent.putExtra("roleLevel", roleLevel);
		intent.putExtra("roleid", roleid);
		intent.putExtra("callBackInfo", callBackInfo);
		intent.putExtra("role", role);
		intent.putExtra("amount", amount);
		intent.putExtra("isLockInput", isLockInput);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(mContext, PayActivity.class);

		mContext.startActivity(intent);
	}
	
	/**
	 * Has effect only after onCreate has made payResult; the last values set before onDestroy are
	 * what the caller receives.
	 */
	public void setPayResult(int resultCode, String retunMessage) {
		if(payResult != null) {
			payResult.statusCode = resultCode;
			payResult.payDesc = retunMessage;
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Pay type 1 uses the amount view and 7 the card view; each starts the task only when its
		// view returns pay info, and payMoney is recorded right after so the destroy message
		// carries the amount.
		case R.id.btn_confirm:
			{
				if(amountView.confirmAmount() != null) {
					payInfo = amountView.confirmAmount();
					payType = 1;
					PayInfoLoadTask payInfoTask = new PayInfoLoadTask(this, this, serverInfo, payInfo);
					payInfoTask.execute();
					payResult.payMoney = payInfo.getMoney();
				}
			}
			break;
			
		case R.id.btn_call_alipay:
		{
			if(cardView.submit() != null) {
				payInfo = cardView.submit();
				payType = 7;
				PayInfoLoadTask payInfoTask = new PayInfoLoadTask(this, this, serverInfo, payInfo);
				payInfoTask.execute();
				payResult.payMoney = payInfo.getMoney();
			}
		}
		break;
		case R.id.btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// Missing extras fall back to server id 0 and role level 1.
		serverInfo = new GameInfo(this);
		serverInfo.setServerId(intent.getIntExtra("serverId", 0));
		serverInfo.setRoleId(intent.getStringExtra("roleid"));
		serverInfo.setRoleName(intent.getStringExtra("role"));
		serverInfo.setCallBackInfo(intent.getStringExtra("callBackInfo"));
		serverInfo.setRoleLevel(intent.getIntExtra("roleLevel", 1));
		lockInput = intent.getBooleanExtra("isLockInput", false);
		
		
		// Default result for a screen closed before any payment.
		payResult = new PayCallbackInfo();
		payResult.statusCode = PayCallbackInfo.STATUS_FAILURE;
		payResult.payDesc = "没有充值行为";
		payInfo = new CardPayInfo();
		// Starts payInfo with the amount normalized by start.
		int amount = intent.getIntExtra("amount", 0);
		payInfo.setMoney(amount);
		
		new PayChannelLoadTask(this, this).execute();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent on destroy rather than from a button, so closing with back also reports.
		if (callbackHandler != null && payResult != null) {
			Message msg = callbackHandler.obtainMessage(callbackWhat);
			msg.obj = payResult;
			msg.sendToTarget();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkLogger.log("PayActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkLogger.log("PayActivity onResume");
	}
	
}
