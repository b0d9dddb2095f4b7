/*
 * Stand-in for the cocos2d-x engine's activity. The engine (its GL view and the native game) is
 * not on this machine: this plain Activity only keeps the members the game's activity overrides
 * and calls, so that the game's Java side runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	/** Where the engine would set up its view: an empty frame, and the engine's helper. */
	public void initActivity() {
		Cocos2dxHelper.init(this);
		setContentView(new FrameLayout(this));
	}

	/** Read by the native side; the game overrides it. */
	public String GetChannelInfor() {
		return "";
	}

	/** Read by the native side; the game overrides it. */
	public String GetChannelInforValue(String prop) {
		return "";
	}

	/** The native side's JSON commands arrive here; the game overrides it. */
	public void SafeOpenChannelRequest(String request) {
	}
}
