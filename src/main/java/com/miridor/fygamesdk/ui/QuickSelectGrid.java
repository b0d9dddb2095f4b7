package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.widget.GridView;

class QuickSelectGrid extends GridView {
	public QuickSelectGrid(RechargeAmountView rechargeView, Context context) {
		super(context);
		owner = rechargeView;
	}

	/**
	 * A MeasureSpec keeps its size in the low 30 bits, hence MAX_VALUE>>2. Measuring at full
	 * height leaves all scrolling to the outer ScrollView.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge height lets the grid take the full height of all its rows
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
	}
	final RechargeAmountView owner;
}
