/*
 * Stand-in for the payment service's lock: one payment at a time. The payment service is not
 * reachable here; see SdkServiceSimulator.
 */
package com.miridor.fygamesdk.pay;

import android.app.Activity;
import android.widget.Toast;

public class LockAction {

	private static boolean locked;
	private final Activity activity;
	private final String busyMessage;

	/** busyMessage is toasted when another payment holds the lock; null shows nothing. */
	public LockAction(Activity activity, String busyMessage) {
		this.activity = activity;
		this.busyMessage = busyMessage;
	}

	public boolean tryLock() {
		synchronized (LockAction.class) {
			if (!locked) {
				locked = true;
				return true;
			}
		}
		if (busyMessage != null) {
			Toast.makeText(activity, busyMessage, Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	static synchronized void unlock() {
		locked = false;
	}
}
