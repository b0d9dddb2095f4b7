package com.miridor.fygamesdk;

import android.view.View;
import android.widget.AdapterView;

import com.miridor.fygamesdk.adapter.PayTypeItemView;
import com.miridor.fygamesdk.model.PayChannel;
import com.miridor.fygamesdk.ui.RechargeAmountView;
import com.miridor.fygamesdk.ui.RechargeCardView;
import com.miridor.fygamesdk.util.SdkLogger;

/**
 * Switches the payment content when a pay channel row is tapped.
 */
class PayTypeClickListener implements AdapterView.OnItemClickListener {
	
	final PayActivity activity;
	
	PayTypeClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PayChannel channel = (PayChannel)parent.getItemAtPosition(position);
		// Marks only the tapped row as selected and clears the other rows on screen; child i
		// shows the item at the first visible position plus i.
		for(int i = 0; i < parent.getChildCount(); i ++) {
			PayTypeItemView item = (PayTypeItemView)parent.getChildAt(i);
			if (position == parent.getFirstVisiblePosition() + i) {
				item.select();
			} else {
				item.deselect();
			}
		}
		SdkLogger.log("getPayType---->" + channel.getPayType());
		// Type 1 builds a RechargeAmountView kept as amountView, and type 2 a RechargeCardView
		// kept as cardView. Each tap builds a fresh view, and other types leave the content
		// unchanged.
		switch (channel.getPayType()) {
		case 1:
			SdkLogger.log("getPayType---->" + channel.getPayType());
			activity.amountView = new RechargeAmountView(activity, channel,activity.payInfo, activity.lockInput);
			activity.amountView.setConfirmClickListener(activity);
			activity.channelView.setContent(activity.amountView);
			break;
		case 2:
			activity.cardView = new RechargeCardView(activity, channel,activity.payInfo, activity.lockInput);
			activity.cardView.setSubmitListener(activity);
			activity.channelView.setContent(activity.cardView);
			break;
		default:
			break;
		}
	}
	
}
