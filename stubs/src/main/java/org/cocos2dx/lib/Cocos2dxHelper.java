/*
 * Stand-in for the cocos2d-x engine's Java helper. Values are kept in the engine's
 * SharedPreferences file; a JSON command for the native game is written to the log under the tag
 * "Cocos2dxHelper", where a run or a test reads what the engine received.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {

	public static final String PREFS_NAME = "Cocos2dxPrefsFile";
	public static final String TAG = "Cocos2dxHelper";
	private static Context sContext;

	static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void setIntegerForKey(String key, int value) {
		sContext.getSharedPreferences(PREFS_NAME, 0).edit().putInt(key, value).commit();
	}

	public static void SendJasonCmdToJni(String json) {
		Log.i(TAG, json);
	}
}
