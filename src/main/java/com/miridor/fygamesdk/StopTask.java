/*
 * Logs out through the SDK server client, then clears the manager singleton so the next
 * getInstance builds a new one.
 */
package com.miridor.fygamesdk;

import com.miridor.fygamesdk.util.SdkServerClient;

class StopTask implements Runnable {

	final MiridorManager manager;

	StopTask(final MiridorManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		SdkServerClient client = SdkServerClient.getInstance(MiridorManager.mContext);
		client.logout();
		MiridorManager.instance = null;
	}

}
