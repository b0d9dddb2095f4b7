/*
 * Grid view that measures itself tall enough to show every row, for use inside a ScrollView.
 */
package com.miridor.fygamesdk.ui;

import android.content.Context;
import android.widget.GridView;

class ExpandedGridView extends GridView {

    public ExpandedGridView(RechargeCardView view, Context context) {
        super(context);
        this.view = view;
    }

    private final RechargeCardView view;

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits in the 30-bit size field of a
     * MeasureSpec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不限制高度，显示全部行
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
