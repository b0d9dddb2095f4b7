/*
 * Initializes the SDK server client; reached from InitTask through MiridorManager.init on its own
 * thread.
 */
package com.miridor.fygamesdk;

import com.miridor.fygamesdk.util.SdkServerClient;

class StartTask implements Runnable{
	final MiridorManager manager;

	StartTask(final MiridorManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		SdkServerClient client = SdkServerClient.getInstance(MiridorManager.mContext);
		client.initialize();
	}
	
}
