/*
 * Shows a ChargeSuccessDialog over the activity that neither the back key nor outside touches
 * dismiss.
 */
package com.miridor.fygamesdk.ui;

import android.app.Activity;
import android.app.Dialog;

public class DialogHelper {

	public static void show(Activity activity) {
		Dialog dialog = new ChargeSuccessDialog(activity);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
