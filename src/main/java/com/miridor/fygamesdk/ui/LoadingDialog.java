/*
 * Titleless loading dialog showing a spinning image above a message; touching outside it does not
 * close it. The constructor builds the layout, calling initAnimation before the image is created
 * so the rotation exists to attach. setMessage then changes the text at any point after
 * construction.
 */
package com.miridor.fygamesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;
import com.miridor.fygamesdk.util.ImageLoader;

public class LoadingDialog extends Dialog {

	private LinearLayout container;
	private Context context;
	private TextView messageView;
	/**
	 * Created by initAnimation; it must exist before the icon's setAnimation call, otherwise the
	 * icon gets no animation.
	 */
	private RotateAnimation rotateAnimation;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;

		// Requested before setContentView below, as Android requires for window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		if (null == container) {
			container = new LinearLayout(this.context);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setGravity(Gravity.CENTER);

			// The large padding, 80dp at the sides and 36dp at top and bottom, sets the box's size
			// around the icon and the text.
			container.setPadding(DimenUtil.dp(this.context, 80),
					DimenUtil.dp(this.context, 36), DimenUtil.dp(this.context, 80),
					DimenUtil.dp(this.context, 36));

			container.setBackgroundDrawable(GradientView.createHorizontalGradient(0xffaaaaaa, 7, 100));

			// 加载动画
			initAnimation();

			ImageView loadIcon = new ImageView(this.context);

			// Attached rather than started; with no start time set, the rotation begins when the
			// icon is first drawn.
			loadIcon.setAnimation(rotateAnimation);

			loadIcon.setBackgroundDrawable(ImageLoader.loadDrawable(this.context, "loading.png"));

			container.addView(loadIcon);

			// 添加提示信息
			messageView = new TextView(this.context);
			messageView.setTextColor(Color.WHITE);
			messageView.setTextSize(16);

			LinearLayout.LayoutParams loadMessageParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			loadMessageParams.topMargin = DimenUtil.dp(context, 10);
			container.addView(messageView, loadMessageParams);
		}

		this.setContentView(container);
		setCanceledOnTouchOutside(false);
	}

	public void initAnimation() {
		// Rotates from 0 to 360 degrees about the image's center, which is 0.5 of its own width
		// and 0.5 of its own height.
		rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Together with the 2000 ms duration below, this gives a steady 180 degrees per second,
		// one full turn every two seconds, restarting at 0 forever.
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setFillEnabled(false);
		rotateAnimation.setDuration(2000);// 设置动画执行时间
		rotateAnimation.setRepeatMode(Animation.RESTART);// 表示动画循环执行
		rotateAnimation.setRepeatCount(Animation.INFINITE);// 表示动画执行次数*-1表示无限循环
		rotateAnimation.setInterpolator(lin);// 速度变化控制（现在是线性变化）
	}

	/**
	 * Can be called any time after construction, because the constructor creates messageView.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}
}
