/*
 * Shows a titleless dialog telling the user the charge was submitted, with a single confirm
 * button. Everything is built in the constructor. The button hands off to ConfirmClickListener,
 * which reads the activity field to report a result and close the host activity.
 */
package com.miridor.fygamesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;

class ChargeSuccessDialog extends Dialog {

	private LinearLayout container;

	/**
	 * Package-visible because ConfirmClickListener reads it to set the pay result and to finish
	 * the activity.
	 */
	Activity activity;

	private Drawable background;

	private StateListDrawable buttonBackground;

	public ChargeSuccessDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		// A transparent window background means only the container's own gradient background is
		// drawn, not the default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Window features must be requested before content is added, which is why this comes
		// before the setContentView call at the end of the constructor; Android throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (container == null) {
			container = new LinearLayout(this.activity);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setGravity(Gravity.CENTER);

			if (background == null) {
				background = GradientView.createHorizontalGradient(0xfff4f4f4, 7, 230);
			}

			container.setBackgroundDrawable(background);

			container.setPadding(DimenUtil.dp(this.activity, 10),
					DimenUtil.dp(this.activity, 10), DimenUtil.dp(this.activity, 10),
					DimenUtil.dp(this.activity, 10));

			TextView textView = new TextView(activity);
			textView.setTextSize(18);
			textView.setTextColor(0xff2a2a2a);
			// The message text is wrapped in a view with 15dp side margins and a 5dp top margin.
			textView.setText("充值信息已经提交，请稍后留意游戏，一般1-10分钟内到账。如未到账，请联系官方客服，祝您游戏愉快！");

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = DimenUtil.dp(activity, 15);
			params.leftMargin = DimenUtil.dp(activity, 15);
			params.topMargin = DimenUtil.dp(activity, 5);

			container.addView(textView, params);

			Button confirmButton = new Button(activity);

			if (buttonBackground == null) {
				buttonBackground = AccountUtils.buildColorStateDrawable(this.activity, 0xff009be5,
						0xff148bcc, 7);
			}

			confirmButton.setBackgroundDrawable(buttonBackground);

			// A fresh params object is created because the text view keeps the one it was given,
			// and changing that object would change the text view's margins too.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			confirmButton.setText("确  定");
			confirmButton.setTextColor(0xffffffff);
			confirmButton.setTextSize(18);

			// 25dp above the button separates it from the message, and 10dp below it keeps it
			// clear of the container's edge.
			params.topMargin = DimenUtil.dp(activity, 25);
			params.bottomMargin = DimenUtil.dp(this.activity, 10);

			// Dismissing the dialog and finishing the activity both happen in
			// ConfirmClickListener, not here.
			confirmButton.setOnClickListener(new ConfirmClickListener(this));

			confirmButton.setPadding(DimenUtil.dp(this.activity, 20),
					DimenUtil.dp(this.activity, 8), DimenUtil.dp(this.activity, 20),
					DimenUtil.dp(this.activity, 8));
			container.addView(confirmButton, params);
		}
		this.setContentView(container);
	}
}
