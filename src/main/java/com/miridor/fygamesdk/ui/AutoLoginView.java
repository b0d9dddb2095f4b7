/*
 * Builds a fixed-width card that announces an automatic login, shows a countdown number and offers
 * a cancel button. The layout is built once in the constructor. The countdown starts at "3" and is
 * exposed as a public field, since nothing in this class changes it. The view registers itself as
 * the cancel button's click listener and forwards clicks to the listener passed to
 * setCancelClickListener, so cancelling does nothing until one is set.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;

/**
 * 自动登录界面
 */
public class AutoLoginView extends LinearLayout implements View.OnClickListener {
	

	private Context context;
	public TextView countdownText;
	
	public AutoLoginView(Context context) {
		super(context);
		this.context = context;
		buildLayout();
	}

	private void buildLayout(){
		setGravity(Gravity.CENTER);
		// The card is 231 units wide, scaled to the screen by DimenUtil.scaleToScreen, and its
		// height follows the content.
		LayoutParams layoutParams = new LayoutParams(DimenUtil.scaleToScreen(context,231), LayoutParams.WRAP_CONTENT);
		
		LinearLayout bodyView = new LinearLayout(context);
		bodyView.setBackgroundDrawable(GradientView.createHorizontalGradient(0xFFF4F4F4, 7, 230));
		bodyView.setOrientation(LinearLayout.VERTICAL);
		
		addView(bodyView,layoutParams);
		
		LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fillParams.topMargin = DimenUtil.dp(context, 10);
		fillParams.gravity = Gravity.CENTER;
		
		TextView title = new TextView(context);
		title.setText("正在自动登陆！");
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(18);
		
		// This overwrites the 10 dp margin set above, so the title and the countdown, which share
		// this params object, both get a 3 dp top margin.
		fillParams.topMargin = DimenUtil.dp(context, 3);
		bodyView.addView(title,fillParams);
		
		countdownText = new TextView(context);
		countdownText.setText("3");
		countdownText.setTextColor(Color.BLUE);
		countdownText.setTextSize(30);
		countdownText.setGravity(Gravity.CENTER);
		
		bodyView.addView(countdownText,fillParams);
		
		Button cancelButton = new Button(context);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setText("取  消");
		cancelButton.setOnClickListener(this);
		cancelButton.setId(R.id.btn_cancel);
		cancelButton.setTextColor(Color.WHITE);
		cancelButton.setTextSize(22);
		cancelButton.setBackgroundDrawable(AccountUtils.buildColorStateDrawable(context, 0xFFFE8340, 0xFFDF6431, 7));
		cancelButton.setPadding(DimenUtil.dp(context, 15), DimenUtil.dp(context, 3), DimenUtil.dp(context, 15), DimenUtil.dp(context, 3));
		
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.gravity = Gravity.CENTER;
		buttonParams.bottomMargin = DimenUtil.dp(context, 10);
		bodyView.addView(cancelButton,buttonParams);
	}

	
	private View.OnClickListener cancelClickListener;
	
	public void setCancelClickListener(View.OnClickListener cancelClickListener) {
		this.cancelClickListener = cancelClickListener;
	}


	/**
	 * This view is the listener only for the cancel button, so every click arriving here is a
	 * cancel; with no listener set it is ignored.
	 */
	public void onClick(View view) {
		if (cancelClickListener!=null) cancelClickListener.onClick(view);
	}
}
