/*
 * Builds one price row: the value and a "元" unit in 20sp text, centred with vertical padding.
 * select paints both texts in the accent colour on the selected nine-patch; deselect uses the
 * normal nine-patch and picks pale grey text when the adapter's highlight flag is set, black
 * otherwise.
 */
package com.miridor.fygamesdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miridor.fygamesdk.util.DimenUtil;
import com.miridor.fygamesdk.util.ImageLoader;

public class PriceItemView extends LinearLayout {
	
	public PriceItemView(PriceAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		initView();
	}

	public void deselect() {
		// 高亮
		if (adapter.highlight) {
			unitView.setTextColor(0xffc4c4c4);
			valueView.setTextColor(0xffc4c4c4);
		} else {
			unitView.setTextColor(0xff000000);
			valueView.setTextColor(0xff000000);
		}
		setBackgroundDrawable(ImageLoader.loadNinePatch(context,"input_bg_nor.9.png"));
	}

	public void select() {
		unitView.setTextColor(0xff8c3f15);
		valueView.setTextColor(0xff8c3f15);
		setBackgroundDrawable(ImageLoader.loadNinePatch(context,"input_bg_sel.9.png"));
	}

	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		// The value and the "元" unit sit side by side in the middle.
		setGravity(Gravity.CENTER);
		// 加padding
		setPadding(0, DimenUtil.dp(context, 5), 0,
				DimenUtil.dp(context, 5));
		valueView = new TextView(context);
		// 20
		valueView.setTextSize(20F);
		LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(valueView, valueParams);
		unitView = new TextView(context);
		unitView.setText("元");
		// 20
		unitView.setTextSize(20F);
		addView(unitView);
		// deselect reads adapter.highlight, so adapter must be assigned before initView runs, as
		// the constructor does.
		deselect();
	}

	final PriceAdapter adapter;
	public TextView valueView;
	public TextView unitView;
	private Context context;

}
