/*
 * Hosts the login flow as a stack of swapped views: a quick-login countdown when a saved session
 * exists, else the account form, with register, password change, recovery and agreement views
 * pushed on top. Clicks validate input, check the network and start the matching task. Results go
 * to the handler and code that the last show call stored in static fields.
 */
package com.miridor.fygamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;

import com.miridor.fygamesdk.model.OperationResult;
import com.miridor.fygamesdk.ui.AgreementView;
import com.miridor.fygamesdk.ui.AutoLoginView;
import com.miridor.fygamesdk.ui.ChangePasswordView;
import com.miridor.fygamesdk.ui.LoginView;
import com.miridor.fygamesdk.ui.RecoverPasswordView;
import com.miridor.fygamesdk.ui.RegisterView;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.HttpClientFactory;
import com.miridor.fygamesdk.util.SdkLogger;

import java.util.Stack;

public class LoginActivity extends Activity implements View.OnClickListener {

	private LoginCallbackInfo callbackInfo;
	/**
	 * Static so they survive from show until the activity is created; each call to show replaces
	 * them.
	 */
	private static int callbackWhat;
	private static Handler callbackHandler;
	LoginView accountView;
	AutoLoginView quickLoginView;
	RegisterView regView;
	ChangePasswordView resetView;
	
	/**
	 * Views stacked with the top last; push and pop keep the top as the content view.
	 */
	Stack viewStack = new Stack();
	Handler handler = new Handler();
	
	
	/**
	 * A single instance, so removeCallbacks cancels exactly the runnable that was posted.
	 */
	Runnable countdownTask = new CountdownTask(this);
	
	
	/**
	 * Must run before the activity starts, since onPostLogin and onLoginCancelled read the handler
	 * and code set here; the new-task flag lets a non-activity context start it.
	 */
	public static void show(Context context, Handler handler, int callbackWhat, boolean isAlpha) {
		SdkLogger.log("miridor_sdk  start!");
		LoginActivity.callbackHandler = handler;
		LoginActivity.callbackWhat = callbackWhat;
		Intent intent = new Intent();
		intent.putExtra("isAlpha", isAlpha);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Removes the top view and shows the one below; with one or no views it changes nothing and
	 * returns null, which callers treat as leaving the screen. Example: stack [form, register]
	 * becomes [form] and the form is returned.
	 */
	final View popView(){
		View view = null;
		if(viewStack.size() > 1) {
			view = (View)viewStack.pop();
			view.clearFocus();
			view = (View)viewStack.peek();
			setContentView(view);
			view.requestFocus();
		}
		return view;
	}
	
	/**
	 * Reports success only when the result code is 0 and a current user exists; in other cases
	 * nothing is sent and the screen stays open.
	 */
	void onPostLogin(OperationResult result) {
		SdkLogger.log("onPostLogin ------------------result -> " + result);
		if (callbackHandler != null && result != null
				&& result.getResultCode() == 0) {
			if(MiridorService.currentUser != null) {
				callbackInfo = new LoginCallbackInfo();
				callbackInfo.resultCode = LoginCallbackInfo.STATUS_SUCCESS;
				callbackInfo.fyid = MiridorService.currentUser.getFyId();
				callbackInfo.loginTime = MiridorService.currentUser.getLoginTime();
				callbackInfo.desc = result.getResultDescr();
				callbackInfo.userId = MiridorService.currentUser.getUserId();
				callbackInfo.sid = MiridorService.currentUser.getSid();
				callbackInfo.random = MiridorService.currentUser.getRandom();
				SdkLogger.log("has run send message-------------");
				if (callbackInfo != null && callbackHandler != null) {
					Message msg = Message.obtain();
					msg.obj = callbackInfo;
					msg.what = callbackWhat;
					// sid and random are session secrets and stay out of the log
					SdkLogger.log("lbi----> resultCode=" + callbackInfo.resultCode + ", fyid=" + callbackInfo.fyid
							+ ", userId=" + callbackInfo.userId + ", loginTime=" + callbackInfo.loginTime);
					callbackHandler.sendMessage(msg);
				} else {
					onLoginCancelled();
				}
				finish();
			}
		}
	}
	
	/**
	 * Posts a close-view status with a fixed description; does nothing when no handler was given.
	 */
	private void onLoginCancelled() {
		SdkLogger.log("close login-------------");
		if (callbackHandler != null) {
			LoginCallbackInfo info = new LoginCallbackInfo();
			info.resultCode = LoginCallbackInfo.STATUS_CLOSE_VIEW;
			info.desc = "用户关闭登录界面";

			Message msg = Message.obtain();
			msg.obj = info;
			msg.what = callbackWhat;
			callbackHandler.sendMessage(msg);
		}
	}
	
	public void pushView(View view) {
		if(viewStack.size() > 0) {
			View last = (View)viewStack.peek();
			last.clearFocus();
		}
		viewStack.push(view);
		setContentView(view);
		view.requestFocus();
	}
	
	
	@Override
	public void onBackPressed() {
		// A null result means only one view is left, so back leaves the screen; the countdown is
		// stopped first so it cannot fire an auto-login after finish.
		View view = popView();
		if(view == null) {
			handler.removeCallbacks(countdownTask);
			onLoginCancelled();
			finish();
		}else {
			setContentView(view);
			view.requestFocus();
		}
	}
	
	@Override
	public void onClick(View v) {
		String username, password;
		int id = v.getId();
		// Navigation buttons push a new view and register this activity as its listener, so this
		// same switch handles the pushed view's buttons.
		switch (id) {
		case R.id.btn_switch_login:
			resetView = new ChangePasswordView(this);
			resetView.setSubmitListener(this);
			pushView(resetView);
			break;
		case R.id.text_regist:
			regView = new RegisterView(this);
			regView.setClickListener(this);
			pushView(regView);
			break;
		case R.id.text_forgot:
			RecoverPasswordView recoverView = new RecoverPasswordView(this, "www.sdk-portal.example", MiridorService.serverUrl);
			recoverView.setClickListener(this);
			pushView(recoverView);
			break;
		case R.id.text_service:
			AgreementView agreementView = new AgreementView(this);
			agreementView.setBackListener(this);
			pushView(agreementView);
			break;
		case R.id.btn_login:
			username = accountView.getAccount();
			password = accountView.getPassword();
			// Checked in order: missing name, missing password, name rules, password rules,
			// network; the first failure shows its message and returns without starting a task.
			if (username == null) {
				accountView.setError("请输入用户名!");
				return;
			} else if (password == null) {
				accountView.setError("请输入密码!");
				return;
			} else {
				// The validators return a pair: first says whether the value passes, second is the
				// message to show when it does not.
				Pair<Boolean, String> p = AccountUtils.validateUsername(username);
				if(p.first) {
					p = AccountUtils.validatePassword(password);
					if(p.first) {
						if(!HttpClientFactory.isNetworkAvailable(this)) {
							AccountUtils.showToast(this, "网络连接失败，请检查网络设置");
							return;
						}
						LoginTask loginTask = new LoginTask(this, this, username, password);
						loginTask.execute();
					} else {
						accountView.setError(p.second);
						return;
					}
				} else {
					accountView.setError(p.second);
					return;
				}
			}
			break;
		case R.id.btn_register:
			// regView is assigned only when the register view is pushed, so this button belongs to
			// that view.
			username = regView.getAccount();
			password = regView.getPassword();
			if (username == null) {
				regView.setMessage("请输入用户名。");
				return;
			}else if (password == null) {
				regView.setMessage("请输入密码");
				return;
			} else {
				Pair<Boolean, String> p = AccountUtils.validateUsername(username);
				if(p.first) {
					p = AccountUtils.validatePassword(password);
					if(p.first) {
						if(!HttpClientFactory.isNetworkAvailable(this)) {
							AccountUtils.showToast(this, "网络连接失败，请检查网络设置");
							return;
						}
						RegisterTask registerTask = new RegisterTask(this, this, username, password);
						registerTask.execute();
					} else {
						regView.setMessage(p.second);
						return;
					}
				} else {
					regView.setMessage(p.second);
					return;
				}
			}
			break;
		case R.id.btn_cancel:
			// Drops the quick-login view and stops its countdown before showing the account form,
			// so no automatic login starts afterwards. Example: stack [quick] becomes [form].
			viewStack.pop();
			handler.removeCallbacks(countdownTask);
			pushView(accountView);
			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_reset:
			username = resetView.getAccount();
			
			String oldPassword = resetView.getOldPassword();
			String newPassword = resetView.getNewPassword();
			// Unlike login and register, this form also treats an empty string as missing, and
			// both the old and new passwords must pass the password rules.
			if (username == null || "".equals(username)) {
				resetView.setTip("请输入用户名。");
				return;
			}else if (oldPassword == null || "".equals(oldPassword)) {
				resetView.setTip("请输入密码");
				return;
			}else if (newPassword == null || "".equals(newPassword)) {
				resetView.setTip("请输入新密码");
				return;
			} else {
				Pair<Boolean, String> p = AccountUtils.validateUsername(username);
				if(p.first) {
					p = AccountUtils.validatePassword(oldPassword);
					if(p.first) {
						p = AccountUtils.validatePassword(newPassword);
						if(p.first) {
							if(!HttpClientFactory.isNetworkAvailable(this)) {
								AccountUtils.showToast(this, "网络连接失败，请检查网络设置");
								return;
							}
							ModifyPasswordTask modifyTask = new ModifyPasswordTask(this, this, username, oldPassword, newPassword);
							modifyTask.execute();
						} else {
							resetView.setTip(p.second);
							return;
						}
					} else {
						resetView.setTip(p.second);
						return;
					}
				} else {
					resetView.setTip(p.second);
					return;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkLogger.log("LoginActivity onCreate");
		getIntent().getBooleanExtra("isAlpha", true);
		accountView = new LoginView(this);
		accountView.setClickListener(this);
		// With a saved session the form is prefilled and kept aside for cancel, while the
		// quick-login view is shown and the first countdown tick is scheduled one second later.
		if(MiridorService.currentUser != null) {
			accountView.setPassword(MiridorService.currentUser.getPassword());
			accountView.setAccount(MiridorService.currentUser.getFyId());
			quickLoginView = new AutoLoginView(this);
			quickLoginView.setCancelClickListener(this);
			pushView(quickLoginView);
			handler.postDelayed(countdownTask, 1000);
		} else {
			pushView(accountView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkLogger.log("LoginActivity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkLogger.log("LoginActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkLogger.log("LoginActivity onResume");
	}
	
}
