package com.miridor.fygamesdk.ui;

import android.view.MotionEvent;
import android.view.View;
import com.miridor.fygamesdk.adapter.PriceAdapter;

class AmountTouchListener implements View.OnTouchListener {
	final RechargeAmountView owner;
	AmountTouchListener(RechargeAmountView rechargeView) { owner = rechargeView; }

	/**
	 * Each touch swaps in a fresh adapter with an empty current amount, when there is a channel.
	 * Returning false lets the EditText still handle focus and the cursor.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		if (owner.channel != null)
			owner.quickGrid.setAdapter(new PriceAdapter(owner.channel.getMoneySet(), "", owner.context,owner.readOnly));
		return false;
	}
}
