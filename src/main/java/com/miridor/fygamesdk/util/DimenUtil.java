package com.miridor.fygamesdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtil {

	/** dp to pixels at the screen's density. */
	public static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Scales a size laid out for a 320-unit-wide screen to the screen's shorter side, in pixels. */
	public static int scaleToScreen(Context context, int size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return size * Math.min(dm.widthPixels, dm.heightPixels) / 320;
	}
}
