/*
 * Shows two ways to recover a lost password under a title bar with a back button. The first gives
 * a link to the website passed in, and the second gives a tel: link to the phone number passed in,
 * with a dashed line between them. The constructor stores website and phone before calling
 * initViews, because the HTML text is built from them. A back-button click goes through this
 * class's onClick to the listener set by setClickListener.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.ui.base.PopupLayout;
import com.miridor.fygamesdk.ui.base.TitleBar;
import com.miridor.fygamesdk.util.DimenUtil;

public class RecoverPasswordView extends PopupLayout implements
		View.OnClickListener {

	private View.OnClickListener clickListener;
	/**
	 * Inserted as they are into both the link targets and the visible link text built in
	 * initViews.
	 */
	private String website, phone;

	public RecoverPasswordView(Context context, String website, String phone) {
		super(context);
		this.website = website;
		this.phone = phone;
		initViews();
	}

	public void initViews() {
		TitleBar titleBar = new TitleBar(this, context, "忘记密码");
		// Only the back button is wired to this view's onClick, and onClick forwards just
		// R.id.btn_back.
		titleBar.backButton.setOnClickListener(this);
		headerLayout.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(DimenUtil.dp(context, 20), DimenUtil.dp(context, 10),
				DimenUtil.dp(context, 20), DimenUtil.dp(context, 15));
		layout.setOrientation(LinearLayout.VERTICAL);
		listContainer.addView(layout, p);

		TextView tv = new TextView(context);
		tv.setId(0x1212);
		// LinkMovementMethod makes the anchor links in the HTML respond to taps; without it they
		// render but do nothing.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(Html
				.fromHtml("<font color='#5a5a5a'><b>方式一:</b></font><br>"
						+ "<font color='#5a5a5a'>如您已绑定邮箱或设置相应的密保问题，可手机或电脑登陆,</font>"
						+ "<a href='http://" + this.website + "'><font color='#007aff'>"
						+ this.website + "</font></a>"
						+ "<font color='#5a5a5a'>"
						+ "选择“忘记密码->邮箱重置/密保重置”重新设置密码</font>"));
		tv.setTextSize(16);
		layout.addView(tv);

		TextView line = new TextView(context);
		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		p.topMargin = DimenUtil.dp(context, 3);
		p.bottomMargin = DimenUtil.dp(context, 3);
		// A LINE-shaped drawable with 5dp dashes and 2dp gaps draws a dashed 1dp rule, with 3dp of
		// margin above and below it.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.LINE);
		drawable.setStroke(DimenUtil.dp(context, 1), 0xff5a5a5a,
				DimenUtil.dp(context, 5), DimenUtil.dp(context, 2));
		line.setBackgroundDrawable(drawable);
		layout.addView(line, p);

		TextView tv2 = new TextView(context);
		tv2.setId(0x1213);
		tv2.setMovementMethod(LinkMovementMethod.getInstance());
		tv2.setText(Html
				.fromHtml("<font color='#5a5a5a'><b>方式二:</b></font><br>"
						+ "<font color='#5a5a5a'>如您未绑定邮箱或者设置相应密保问题，可致电官方客服电话</font>"
						+ "<a href='tel:" + this.phone + "'><font color='#007aff'>"
						+ this.phone + "</font></a>"
						+ " <font color='#5a5a5a'>,验证相应资料找回密码。</font>"));
		tv2.setTextSize(16);
		layout.addView(tv2);
	}

	@Override
	public void onClick(View v) {
		// Forwards only back-button clicks, and drops them while no listener is set.
		switch (v.getId()) {
		case R.id.btn_back:
			if (this.clickListener != null) {
				this.clickListener.onClick(v);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Replaces any earlier listener; passing null makes onClick ignore back clicks.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
