/*
 * Logs in with saved credentials off the UI thread: doInBackground calls login on the
 * SdkServerClient singleton, and onPostExecute passes the result to handleResult on the UI thread.
 * Code 0 goes to the activity's onPostLogin; a null result or any other code shows a failure toast
 * and falls back to the account view.
 */
package com.miridor.fygamesdk;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkServerClient;

public class AutoLoginTask extends AsyncTask<Void, Void, OperationResult> {

	final LoginActivity activity;
	
	private Context context;

	private String username;
	private String password;

	AutoLoginTask(LoginActivity activity, Context context, String username, String password) {
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.password = password;
		
	}

	@Override
	protected void onPreExecute()
	{
	}
	
	// 登陆
	protected OperationResult login(Void... params)
	{
		SdkServerClient client = SdkServerClient.getInstance(context);
		return client.login(username, password);
	}
	
	protected void handleResult(OperationResult result)
	{
		if (result != null) {
			if (result.getResultCode() == 0) {
				activity.onPostLogin(result);
			} else {
				AccountUtils.showToast(activity, "自动登陆失败！");
				// Pops the current view before pushing the account view, so the failed screen is
				// replaced rather than left stacked beneath it.
				activity.viewStack.pop();
				activity.pushView(activity.accountView);
			}
		} else {
			AccountUtils.showToast(activity, "自动登陆失败！");
			activity.viewStack.pop();
			activity.pushView(activity.accountView);
		}
	}
	
	@Override
	protected OperationResult doInBackground(Void... params) {
		return login(params);
	}
	
	@Override
	protected void onPostExecute(OperationResult result)
	{
		handleResult(result);
	}

}
