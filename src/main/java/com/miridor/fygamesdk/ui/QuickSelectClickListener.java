/*
 * Handles taps on the quick-select grid. The tapped price string is copied into the owner's amount
 * input, and the grid's children are walked so the tapped cell is selected and every other cell is
 * deselected.
 */
package com.miridor.fygamesdk.ui;

import android.view.View;
import android.widget.AdapterView;
import com.miridor.fygamesdk.adapter.PriceItemView;

class QuickSelectClickListener implements AdapterView.OnItemClickListener {
	final RechargeAmountView owner;
	QuickSelectClickListener(RechargeAmountView rechargeView) { owner = rechargeView; }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String money = (String)parent.getItemAtPosition(position);
		for (int i = 0; i < parent.getCount(); i++) {
			PriceItemView item = (PriceItemView)parent.getChildAt(i);
			if (position == i ) {
				item.select();
				owner.amountInput.setText(money);
			} else {
				item.deselect();
			}
		}
	}
}
