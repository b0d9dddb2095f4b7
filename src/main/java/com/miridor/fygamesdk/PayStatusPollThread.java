/*
 * Reports a finished payment to the server on a background thread, retrying on failure. Each pass
 * sends the stored PayResult via queryPayInfo; code 0 ends the loop, otherwise it sleeps one
 * minute.
 */
package com.miridor.fygamesdk;

import android.app.Activity;
import android.content.Context;

import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.model.PayResult;
import com.miridor.fygamesdk.util.SdkLogger;
import com.miridor.fygamesdk.util.SdkServerClient;

class PayStatusPollThread extends Thread {
	private PayResult payStatus;
	private Context context;

	public PayStatusPollThread(Activity activity, PayResult payStatus) {
		this.payStatus = payStatus;
		this.context = activity;
	}

	@Override
	public void run() {
		int n = 0;
		boolean r = false;
		while (!r) {
			SdkLogger.log("Pay End Info to server--->");
			SdkServerClient client = SdkServerClient.getInstance(context);
			OperationResult result = client.queryPayInfo(payStatus);
			if (result != null && result.getResultCode() == 0) {
				SdkLogger.log("PayResult处理成功！");
				break;
			}
			try {
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			n++;
			// After the fifth failed attempt the loop ends, so at most five queries are made over
			// about five minutes.
			if (n == 5) {
				r = true;
			}
		}
	}
}
