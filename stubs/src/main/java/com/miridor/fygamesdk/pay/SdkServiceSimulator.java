/*
 * Stand-in for the payment service. Billing is not reachable here, so every order is answered
 * unpaid (resultStatus 6001, the payer left). Only test code may set paid, to see the 9000 answer.
 */
package com.miridor.fygamesdk.pay;

import android.app.Activity;
import android.os.Handler;

public class SdkServiceSimulator {

	/** false: orders are answered unpaid. Set by tests alone. */
	public static boolean paid;

	/**
	 * Takes the order string from the SDK's server and, from a worker thread as the service does,
	 * sends the handler "resultStatus={..};memo={..};result={..}" and frees the payment lock.
	 */
	public void pay(final String orderInfo, Activity activity, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				String answer = paid
						? "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}"
						: "resultStatus={6001};memo={用户中途取消};result={}";
				handler.obtainMessage(1, answer).sendToTarget();
				LockAction.unlock();
			}
		}.start();
	}
}
