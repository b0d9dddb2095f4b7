package com.miridor.fygamesdk.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.GradientView;

/**
 * A centred popup panel: a white rounded box holding a header row and, below it, a vertical list
 * container. Subclasses fill both.
 */
public class PopupLayout extends LinearLayout {

	protected Context context;
	protected LinearLayout headerLayout;
	protected LinearLayout listContainer;

	public PopupLayout(Context context) {
		super(context);
		this.context = context;
		setGravity(Gravity.CENTER);

		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setBackgroundDrawable(GradientView.createHorizontalGradient(0xFFFFFFFF, 7, 0));
		addView(body, DimenUtil.scaleToScreen(context, 300), LayoutParams.WRAP_CONTENT);

		headerLayout = new LinearLayout(context);
		body.addView(headerLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		listContainer = new LinearLayout(context);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		listContainer.setPadding(0, DimenUtil.dp(context, 10), 0, 0);
		body.addView(listContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** A subclass builds its content here, calling it from its own constructor. */
	public void initViews() {
	}
}
