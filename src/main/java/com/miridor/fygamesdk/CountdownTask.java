/*
 * Drives the quick-login countdown: each run lowers the number shown on the login screen by one,
 * and at zero starts an automatic login with the saved session.
 */
package com.miridor.fygamesdk;

class CountdownTask implements Runnable{
	final LoginActivity activity;

	CountdownTask(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reposts itself first; the removeCallbacks call at zero is what stops the loop.
		activity.handler.postDelayed(activity.countdownTask, 1000);
		int counter = Integer.valueOf(activity.quickLoginView.countdownText.getText().toString()) - 1;
		activity.quickLoginView.countdownText.setText(counter + "");
		if(counter == 0) {
			activity.handler.removeCallbacks(activity.countdownTask);
			AutoLoginTask autoLoginTask = new AutoLoginTask(activity, activity, MiridorService.currentUser.getFyId(), MiridorService.currentUser.getPassword());
			autoLoginTask.execute();
		}
	}
}
