/*
 * On confirm, cancels the dialog, reports a result to the host when it is a PayActivity, and
 * finishes the host activity in every case.
 */
package com.miridor.fygamesdk.ui;

import android.view.View;

import com.miridor.fygamesdk.PayActivity;

class ConfirmClickListener implements View.OnClickListener {

	final ChargeSuccessDialog dialog;

	ConfirmClickListener(ChargeSuccessDialog chargeSuccessDialog) {
		this.dialog = chargeSuccessDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		if ((dialog.activity instanceof PayActivity)) {
			((PayActivity) dialog.activity).setPayResult(0,
					"用户有充值行为");
		}
		dialog.activity.finish();
	}
}
