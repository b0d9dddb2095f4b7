/*
 * Runs the manager's init step on the handler thread that posts it.
 */
package com.miridor.fygamesdk;

class InitTask implements Runnable {
	final MiridorManager manager;

	InitTask(final MiridorManager manager){
		this.manager = manager;
	}
	@Override
	public void run() {
		manager.init();
		
	}
}
