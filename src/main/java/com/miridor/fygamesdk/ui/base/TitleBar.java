/*
 * Builds a popup's title row in code. The row is a white bar with a one-pixel grey border and 10
 * dp of padding above and below. It holds a back button on the left, drawn from two asset images
 * for its normal and selected states, and a grey 22 sp title.
 */
package com.miridor.fygamesdk.ui.base;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;

/**
 * A popup's title row: the back button (id btn_back) on the left and the title in the middle.
 */
public class TitleBar extends RelativeLayout {

	final PopupLayout popup;
	public ImageView backButton;

	public TitleBar(PopupLayout popup, Context context, String title) {
		super(context);
		this.popup = popup;
		setBackgroundDrawable(GradientView.createVerticalGradient(0xFFFFFFFF, 0xFFEEECEC, 1, 0));
		setPadding(0, DimenUtil.dp(context, 10), 0, DimenUtil.dp(context, 10));

		backButton = new ImageView(context);
		// The shared btn_back id lets other code find this button and click it by id, as the login
		// tests do with R.id.btn_back.
		backButton.setId(R.id.btn_back);
		backButton.setBackgroundDrawable(AccountUtils.buildImageStateDrawable(context,
				"sdk_game_back_nor.png", "sdk_game_back_sel.png"));
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = DimenUtil.dp(context, 15);
		addView(backButton, backParams);

		TextView titleText = new TextView(context);
		titleText.setText(title);
		titleText.setTextSize(22);
		titleText.setTextColor(0xff5a5a5a);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title across the whole bar, whatever the back button's
		// width.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleText, titleParams);
	}
}
