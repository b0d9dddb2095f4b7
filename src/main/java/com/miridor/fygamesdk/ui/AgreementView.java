/*
 * Builds a full-screen white user-agreement page entirely in code. The page has a title bar with a
 * back button and a centered title, then an orange divider, then a loading block above a WebView
 * that fetches the agreement page. The constructor runs buildLayout once, which creates every
 * child and starts the load. AgreementWebClient then shows or hides the loading block as pages
 * start and finish. Callers attach the back action through setBackListener once construction has
 * returned.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miridor.fygamesdk.R;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;

public class AgreementView extends LinearLayout {

	/**
	 * Kept so buildLayout, which runs from the constructor, can create every child view with the
	 * same context.
	 */
	private Context context;
	/**
	 * Assigned in buildLayout, which the constructor runs, so it is already set by the time
	 * setBackListener can be called.
	 */
	private ImageView backButton;

	public AgreementView(Context context) {
		super(context);
		this.context = context;
		buildLayout();
	}

	/**
	 * Appends children without removing any existing ones, so each extra call beyond the
	 * constructor's adds another full copy of the page.
	 */
	public void buildLayout() {

		// 背景
		LinearLayout bg = new LinearLayout(context);
		bg.setOrientation(LinearLayout.VERTICAL);
		bg.setBackgroundColor(Color.WHITE);
		addView(bg, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 顶部标题
		RelativeLayout titleBarLayout = new RelativeLayout(context);
		titleBarLayout.setBackgroundDrawable(GradientView.createVerticalGradient(Color.WHITE, 0xffeeecec, 1, 0));
		titleBarLayout.setPadding(0, DimenUtil.dp(context, 10), 0,
				DimenUtil.dp(context, 10));
		bg.addView(titleBarLayout);

		backButton = new ImageView(context);
		// The id lets a listener passed to setBackListener recognise this button by v.getId(), the
		// same way RecoverPasswordView checks R.id.btn_back.
		backButton.setId(R.id.btn_back);
		backButton.setBackgroundDrawable(AccountUtils.buildImageStateDrawable(context,
				"sdk_game_back_nor.png", "sdk_game_back_sel.png"));

		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The back button is vertically centered with a 15dp left margin, while the title is
		// centered in the whole bar on its own, so the button's width never shifts the title.
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = DimenUtil.dp(context, 15);
		titleBarLayout.addView(backButton, backParams);

		LinearLayout titleTextLayout = new LinearLayout(context);
		titleTextLayout.setGravity(Gravity.CENTER);

		TextView tvTitle = new TextView(context);

		tvTitle.setText("用户协议");
		tvTitle.setTextSize(22);
		tvTitle.setTextColor(0xff5a5a5a);

		titleTextLayout.addView(tvTitle);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBarLayout.addView(titleTextLayout, titleParams);

		// A TextView with only a background color acts as a 2dp-tall orange rule under the title
		// bar.
		TextView line = new TextView(context);
		line.setBackgroundColor(0xfffe8340);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimenUtil.dp(context, 2));
		bg.addView(line, lineParams);

		// 加载中
		WebView contentView = new WebView(context);
		WebSettings settings = contentView.getSettings();
		// With JavaScript off, the agreement page is rendered as static content.
		settings.setJavaScriptEnabled(false);
		ScrollView contentContainer = new ScrollView(context);

		contentContainer.addView(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		LinearLayout loadingLayout = new LinearLayout(context);

		ProgressBar loadingBar = new ProgressBar(context);

		loadingBar.setInterpolator(context, android.R.anim.linear_interpolator);
		loadingBar.setVisibility(View.VISIBLE);

		TextView loadingText = new TextView(context);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setText("正在加载中...");

		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.addView(loadingBar);
		loadingLayout.addView(loadingText);

		// The loading block is added before the content and with MATCH_PARENT height, so while
		// visible it fills the space under the divider. Once the web client sets it GONE, the
		// ScrollView holding the WebView takes that space.
		bg.addView(loadingLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		bg.addView(contentContainer, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The client is set before loadUrl so that the first page's start and finish callbacks
		// reach it and toggle the loading block.
		contentView.setWebViewClient(new AgreementWebClient(this, loadingLayout));
		contentView.loadUrl("https://sdk.gamesdk.example/api/html/view/agreement.html");
	}

	/**
	 * Replaces any earlier listener on the back button.
	 */
	public void setBackListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
}
