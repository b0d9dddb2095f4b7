/*
 * Builds one row of the pay-type list: the pay name on the left taking the spare width, and a
 * check image on the right inside its own container. select shows the check, colours the text and
 * fills the background; deselect hides the check, greys the text and makes the background
 * transparent. PayTypeAdapter and the item click listener switch rows through these two methods.
 */
package com.miridor.fygamesdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.ImageLoader;

public class PayTypeItemView extends LinearLayout {

	public PayTypeItemView(PayTypeAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		initView();
	}

	public void deselect() {
		// GONE rather than INVISIBLE, so a deselected row frees the check's width for the name.
		checkView.setVisibility(View.GONE);
		nameView.setTextColor(0xff8c8c8c);
		setBackgroundColor(0x00ffffff);
	}

	public void select() {
		checkView.setVisibility(View.VISIBLE);
		nameView.setTextColor(0xff8c3f15);
		setBackgroundColor(0xfff3c5ac);
	}
	
	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		
		setPadding(DimenUtil.dp(context, 10), DimenUtil.dp(context, 5), 0,
				DimenUtil.dp(context, 5));

		nameView = new TextView(context);
		// 20
		nameView.setTextSize(20F);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.gravity = Gravity.CENTER;
		// Weight 1 lets the name take all width the check container leaves over, pushing the check
		// to the right edge.
		nameParams.weight = 1.0F;
		addView(nameView, nameParams);
		
		LinearLayout checkContainerView = new LinearLayout(context);//里面放打勾图片
		checkContainerView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// It wraps its width and fills the row height.
		addView(checkContainerView, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		checkView = new ImageView(context);
		checkView.setBackgroundDrawable(ImageLoader.loadDrawable(context,"triangle_point.png"));
		LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkParams.gravity = Gravity.CENTER;
		checkContainerView.addView(checkView, checkParams);
		
		
		
		deselect();
		
	}

	final PayTypeAdapter adapter;
	public ImageView checkView;
	public TextView nameView;
	private Context context;

}
