/*
 * Handles taps in the recharge-amount grid: it marks the tapped cell selected, clears every other
 * cell, and writes the tapped amount into the owning RechargeCardView's pay info.
 */
package com.miridor.fygamesdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.miridor.fygamesdk.adapter.PriceItemView;

class AmountClickListener implements AdapterView.OnItemClickListener {

    AmountClickListener(RechargeCardView cardView) {
        this.cardView = cardView;
    }

    private final RechargeCardView cardView;

    @Override
    public void onItemClick(AdapterView parent, View clicked, int position, long id) {
        for (int i = 0; i < parent.getCount(); i++) {
            PriceItemView item = (PriceItemView) parent.getChildAt(i);
            if (position == i) {
                item.select();

                // The item is a numeric string, so "50" becomes 50.0; a string that is not a
                // number makes Double.valueOf throw.
                cardView.cardInfo.setMoney(Double.valueOf((String) parent.getItemAtPosition(position)));
            } else {
                item.deselect();
            }
        }
    }

}
