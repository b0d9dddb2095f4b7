/*
 * Changes the user's password off the UI thread behind a loading dialog shown by the constructor.
 * doInBackground sends the username, old password and new password to
 * SdkServerClient.changePassword, and onPostExecute closes the dialog and applies the result on
 * the UI thread. Success leaves the reset view and clears the account view's password and error;
 * failure writes the server's text, or a fixed one for a null result, into the reset view's tip.
 */
package com.miridor.fygamesdk;

import android.content.Context;
import android.os.AsyncTask;

import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.ui.LoadingDialog;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkServerClient;

class ModifyPasswordTask extends AsyncTask<Void, Void, OperationResult> {

	final LoginActivity activity;
	
	private Context context;

	private String username;
	private String oldPassword;
	private String newPassword;

	private LoadingDialog dialog;

	public ModifyPasswordTask(LoginActivity activity, Context context, String username,
			String oldPassword, String newPassword) {
		this.activity = activity;
		this.context = context;
		this.username = username;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		dialog = new LoadingDialog(this.context);
		dialog.setMessage("正在修改...");
		dialog.show();
	}

	// 修改密码
	protected OperationResult modifyPassword(Void... params){
		SdkServerClient client = SdkServerClient.getInstance(context);
		return client.changePassword(username, oldPassword,
				newPassword);
	}
	
	// 修改密码处理
	protected void handleModifyResult(OperationResult result)
	{
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		
		if (result != null) {
			if (result.getResultCode() == 0) {
				// Pops the reset view first, then blanks the account view's password, which no
				// longer matches, and toasts the server's description.
				activity.popView();
				activity.accountView.setPassword("");
				activity.accountView.setError("");
				AccountUtils.showToast(context, result.getResultDescr());
			} else {
				activity.resetView.setTip(result.getResultDescr());
			}
		} else {
			activity.resetView.setTip("登陆失败！");
		}
	}
	
	@Override
	protected OperationResult doInBackground(Void... params)
	{
		return modifyPassword(params);
	}
	
	@Override
	protected void onPostExecute(OperationResult result)
	{
		handleModifyResult(result);
	}

}
