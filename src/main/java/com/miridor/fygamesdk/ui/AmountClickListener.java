package com.miridor.fygamesdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.miridor.fygamesdk.adapter.PriceItemView;

class AmountClickListener implements AdapterView.OnItemClickListener {

    AmountClickListener(RechargeCardView view) {
        this.view = view;
    }

    private final RechargeCardView view;

    @Override
    public void onItemClick(AdapterView parent, View arg1, int position, long arg3) {
        // Uses the same one-child-per-item rule as the operator grid.
        for (int i = 0; i < parent.getCount(); i++) {
            PriceItemView view = (PriceItemView) parent.getChildAt(i);
            if (position == i) {
                view.select();

                // The item must be a numeric string; "50" stores 50.0, and anything else throws
                // NumberFormatException.
                this.view.cardInfo.setMoney(Double.valueOf((String) parent.getItemAtPosition(position)));
            } else {
                view.deselect();
            }
        }
    }

}
