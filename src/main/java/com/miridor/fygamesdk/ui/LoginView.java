/*
 * Builds an account login form inside a PopupLayout. It has a logo header, then account and
 * password fields each with an icon and a divider, a red error line, register and login buttons,
 * and change-password and forgot-password links. All four clickable views route through this
 * class's onClick, which forwards them to the listener given to setClickListener. The caller then
 * reads getAccount and getPassword and reports problems through setError. The inherited
 * headerLayout, listContainer and context are used from the constructor onward, so PopupLayout's
 * constructor must have set them.
 */
package com.miridor.fygamesdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.ui.base.PopupLayout;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;
import com.miridor.fygamesdk.util.ImageLoader;

public class LoginView extends PopupLayout implements View.OnClickListener {

	/**
	 * Used for several dividers, paddings and margins alongside the inherited context field.
	 */
	private Activity activity;
	private EditText accountInput;
	private EditText passwordInput;
	private TextView errorView;
	/**
	 * Null until setClickListener is called; while it is null, onClick drops every click.
	 */
	private View.OnClickListener clickListener;

	public LoginView(Activity activity) {
		super(activity);
		this.activity = activity;
		buildLayout();
	}

	private void buildLayout() {
		ImageView logo = new ImageView(context);
		logo.setBackgroundDrawable(ImageLoader.loadDrawable(context, "logo_682.png"));
		// Centering the header places the logo in the middle horizontally, 5dp below its top.
		headerLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = DimenUtil.dp(context, 5);
		headerLayout.addView(logo, p);

		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The form keeps 20dp on each side, so both field rows are as wide as listContainer minus
		// 40dp.
		p.leftMargin = DimenUtil.dp(context, 20);
		p.rightMargin = DimenUtil.dp(context, 20);
		listContainer.addView(form, p);

		// One drawable with a white fill and a 1px light grey stroke serves as the border of both
		// field rows; setStroke takes its width in pixels.
		GradientDrawable border = GradientView.createHorizontalGradient(Color.WHITE, 7, 0);
		border.setStroke(1, 0xffdddddd);

		LinearLayout accountLayout = new LinearLayout(context);

		accountLayout.setBackgroundDrawable(border);
		accountLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
		form.addView(accountLayout, accountParams);

		ImageView accountIcon = new ImageView(context);
		accountIcon.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_account.png"));
		LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		accountIconParams.gravity = Gravity.CENTER_VERTICAL;
		accountIconParams.leftMargin = DimenUtil.dp(context, 8);
		accountIconParams.rightMargin = DimenUtil.dp(context, 8);
		accountLayout.addView(accountIcon, accountIconParams);

		TextView line = new TextView(activity);
		line.setBackgroundColor(0xffd6d6d6);
		// A 1px-wide divider between the icon and the input; MATCH_PARENT height minus its 10dp
		// top and bottom margins leaves 20dp of line in the 40dp row.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lineParams.setMargins(0, DimenUtil.dp(activity, 10), 0,
				DimenUtil.dp(activity, 10));
		accountLayout.addView(line, lineParams);

		accountInput = new EditText(context);
		// Removing the EditText's own background leaves only the row's border visible.
		accountInput.setBackgroundDrawable(null);
		accountInput.setHint("请输入Example平台账号");
		accountInput.setSingleLine();
		accountInput.setPadding(DimenUtil.dp(activity, 10), 0, 0, 0);

		LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// As the only weighted child, the input takes whatever width the icon, its 16dp of margins
		// and the divider leave in the row.
		accountInputParams.weight = 1;
		accountInputParams.gravity = Gravity.CENTER_VERTICAL;
		accountLayout.addView(accountInput, accountInputParams);

		LinearLayout passwordLayout = new LinearLayout(context);
		passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
		passwordLayout.setBackgroundDrawable(border);
		LinearLayout.LayoutParams passwordParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 40));
		// A 15dp gap separates the password row from the account row.
		passwordParams.topMargin = DimenUtil.dp(context, 15);
		form.addView(passwordLayout, passwordParams);

		ImageView passwordIcon = new ImageView(context);
		passwordIcon.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_pw.png"));
		LinearLayout.LayoutParams pwIconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		pwIconParams.gravity = Gravity.CENTER_VERTICAL;
		pwIconParams.leftMargin = DimenUtil.dp(context, 8);
		pwIconParams.rightMargin = DimenUtil.dp(context, 8);
		passwordLayout.addView(passwordIcon, pwIconParams);

		TextView line2 = new TextView(activity);
		line2.setBackgroundColor(0xffd6d6d6);
		LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT);
		line2Params.setMargins(0, DimenUtil.dp(activity, 10), 0,
				DimenUtil.dp(activity, 10));
		passwordLayout.addView(line2, line2Params);

		passwordInput = new EditText(context);
		passwordInput.setBackgroundDrawable(null);
		passwordInput.setHint("请输入密码");
		passwordInput.setSingleLine();
		passwordInput.setInputType(129);
		passwordInput.setPadding(DimenUtil.dp(activity, 10), 0, 0, 0);

		LinearLayout.LayoutParams passwordInputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		passwordInputParams.weight = 1;
		passwordInputParams.gravity = Gravity.CENTER_VERTICAL;
		passwordLayout.addView(passwordInput, passwordInputParams);

		LinearLayout errorLayout = new LinearLayout(context);
		// The 30dp padding here plus errorView's own 15dp padding indents the error text 45dp from
		// listContainer's left edge.
		errorLayout.setPadding(DimenUtil.dp(context, 30), 0, 0, 0);
		LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		errorParams.topMargin = DimenUtil.dp(context, 5);
		listContainer.addView(errorLayout, errorParams);

		// Empty until setError is called.
		errorView = new TextView(context);
		errorView.setPadding(DimenUtil.dp(context, 15), 0, 0, 0);
		errorView.setTextColor(Color.RED);
		errorLayout.addView(errorView);

		LinearLayout loginLayout = new LinearLayout(context);
		loginLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loginParams.topMargin = DimenUtil.dp(activity, 5);
		loginParams.leftMargin = DimenUtil.dp(activity, 25);
		loginParams.rightMargin = DimenUtil.dp(activity, 25);
		loginParams.bottomMargin = DimenUtil.dp(activity, 10);

		listContainer.addView(loginLayout, loginParams);

		Button registButton = new Button(context);
		registButton.setText("注  册");
		registButton.setOnClickListener(this);
		registButton.setTextSize(22);
		// Each clickable view gets an id so onClick can pick out the ones to forward, and so the
		// caller's listener can tell register, login, change password and forgot password apart.
		registButton.setId(R.id.text_regist);
		registButton.setTextColor(0xffffffff);
		registButton.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xfffe8340,
				0xffdf6131, 7));

		registButton.setPadding(0, DimenUtil.dp(activity, 5), 0,
				DimenUtil.dp(activity, 5));
		LinearLayout.LayoutParams registParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both buttons use weight 1 with WRAP_CONTENT width, so after their text widths are met,
		// the leftover width of the row is split evenly between them. The login button's 15dp left
		// margin separates the two.
		registParams.weight = 1;
		loginLayout.addView(registButton, registParams);

		Button loginButton = new Button(context);
		loginButton.setText("登  陆");
		loginButton.setOnClickListener(this);
		loginButton.setId(R.id.btn_login);
		loginButton.setTextColor(0xffffffff);
		loginButton.setTextSize(22);
		loginButton.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xff009be5,
				0xff148bcc, 7));
		loginButton.setPadding(0, DimenUtil.dp(activity, 5), 0,
				DimenUtil.dp(activity, 5));
		LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loginButtonParams.weight = 1;
		loginButtonParams.leftMargin = DimenUtil.dp(activity, 15);
		loginLayout.addView(loginButton, loginButtonParams);

		LinearLayout typeLayout = new LinearLayout(context);
		typeLayout.setOrientation(LinearLayout.HORIZONTAL);
		typeLayout.setPadding(0, 0, 0, DimenUtil.dp(activity, 10));
		// The links sit at the right edge, vertically centered, with 10dp of padding below.
		typeLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		listContainer.addView(typeLayout);

		TextView editPassword = new TextView(context);
		editPassword.setText("修改密码");
		editPassword.setOnClickListener(this);
		// The change-password link is tagged with btn_switch_login, so the listener must check
		// that id to react to this link.
		editPassword.setId(R.id.btn_switch_login);
		editPassword.setTextSize(18);
		editPassword.setTextColor(0xff009be5);
		typeLayout.addView(editPassword);

		TextView line3 = new TextView(activity);
		line3.setBackgroundColor(0xff009be5);
		LinearLayout.LayoutParams line3Params = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A 1px blue separator between the two links, with 10dp on each side.
		line3Params.setMargins(DimenUtil.dp(activity, 10), DimenUtil.dp(activity, 4),
				DimenUtil.dp(activity, 10), DimenUtil.dp(activity, 3));
		typeLayout.addView(line3, line3Params);

		TextView forgotPassword = new TextView(context);
		forgotPassword.setText("忘记密码");
		forgotPassword.setOnClickListener(this);
		forgotPassword.setId(R.id.text_forgot);
		forgotPassword.setTextSize(18);
		forgotPassword.setTextColor(0xff009be5);
		LinearLayout.LayoutParams forgotPasswordParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Keeps the forgot-password link 25dp in from the right edge, matching the buttons' 25dp
		// side margins.
		forgotPasswordParams.rightMargin = DimenUtil.dp(activity, 25);
		typeLayout.addView(forgotPassword, forgotPasswordParams);
	}

	public String getAccount() {
		String account = this.accountInput.getText().toString();

		// Empty input yields null, so callers test for null rather than for an empty string to
		// detect a missing account.
		return ("".equals(account)) || (account == null) ? null : account;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setAccount(String account) {
		this.accountInput.setText(account);
	}

	public String getPassword() {
		String password = this.passwordInput.getText().toString();
		// Returns null for empty input, the same way as getAccount.
		return ("".equals(password)) || (password == null) ? null : password;
	}

	public void setPassword(String password) {
		this.passwordInput.setText(password);
	}

	/**
	 * Passing an empty string clears the error line.
	 */
	public void setError(String message) {
		this.errorView.setText(message);
	}

	@Override
	public void onClick(View v) {
		// Only these four ids are forwarded to the caller's listener; clicks with any other id are
		// ignored.
		switch (v.getId()) {
		case R.id.text_regist:
		case R.id.btn_login:
		case R.id.btn_switch_login:
		case R.id.text_forgot:
			if (this.clickListener != null)
				this.clickListener.onClick(v);
			break;
		}
	}
}
