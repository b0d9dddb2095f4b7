/*
 * Builds one row of the channel list: a horizontal, centred layout with an icon on the left and a
 * 16sp name after it. select and deselect swap the name colour and the nine-patch background
 * between the selected and normal images, while ChannelAdapter writes the public iconView and
 * nameView directly.
 */
package com.miridor.fygamesdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.ImageLoader;

public class ChannelItemView extends LinearLayout {
	
	public ChannelItemView(ChannelAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		initView();
	}

	public void deselect() {
		nameView.setTextColor(0xff000000);
		setBackgroundDrawable(ImageLoader.loadNinePatch(context,"input_bg_nor.9.png"));
	}

	public void select() {
		nameView.setTextColor(0xff8c3f15);
		setBackgroundDrawable(ImageLoader.loadNinePatch(context,"input_bg_sel.9.png"));
		
	}

	// 初始化移动运营商
	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 加padding
		setPadding(DimenUtil.dp(context, 2), DimenUtil.dp(context, 14),
				DimenUtil.dp(context, 2), DimenUtil.dp(context, 14));
		iconView = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(iconView, iconParams);
		nameView = new TextView(context);
		// name 字体大小为16
		nameView.setTextSize(16F);
		addView(nameView);
		// nameView must exist before deselect runs, since deselect sets its colour; every new row
		// thus starts in the normal state.
		deselect();
	}

	final ChannelAdapter adapter;
	public ImageView iconView;
	public TextView nameView;
	private Context context;

}
