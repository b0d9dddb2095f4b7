/*
 * Stand-in for the analytics service's agent. The analytics service is not reachable here:
 * each report is written to the log under the tag "TCAgent".
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

	public static final String TAG = "TCAgent";

	public static void setReportUncaughtExceptions(boolean report) {
		Log.i(TAG, "reportUncaughtExceptions " + report);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}
}
