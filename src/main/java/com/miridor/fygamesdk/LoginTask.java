/*
 * Runs a manual login off the UI thread behind a loading dialog that the constructor shows at
 * once, so the task must be built on the UI thread. doInBackground calls the SdkServerClient
 * login; onPostExecute closes the dialog, then sends code 0 to onPostLogin and puts any failure
 * text on the account view.
 */
package com.miridor.fygamesdk;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.ui.LoadingDialog;
import com.miridor.fygamesdk.util.SdkServerClient;

class LoginTask extends AsyncTask<Void, Void, OperationResult> {

	final LoginActivity activity;
	
	private Context context;

	private String username;
	private String password;

	private LoadingDialog dialog;

	public LoginTask(LoginActivity activity, Context context, String username, String password) {
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.password = password;
		
		dialog = new LoadingDialog(this.context);
		dialog.setMessage("正在登陆...");
		dialog.show();
	}

	// 登陆
	protected OperationResult login(Void... params)
	{
		SdkServerClient client = SdkServerClient.getInstance(context);
		return client.login(username, password);
	}
	
	protected void handleLoginResult(OperationResult result)
	{
		// The dialog is cancelled before the result is examined, so it closes on success and
		// failure alike.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		
		if (result != null) {
			if (result.getResultCode() == 0) {
				activity.onPostLogin(result);
			} else {
				activity.accountView.setError(result.getResultDescr());
			}
		} else {
			// A null result carries no description, so a fixed message is shown instead.
			activity.accountView.setError("登陆失败！");
		}
	}
	
	@Override
	protected OperationResult doInBackground(Void... params)
	{
		return login(params);
	}
	
	@Override
	protected void onPostExecute(OperationResult result)
	{
		handleLoginResult(result);
	}

}
