/*
 * Feeds the pay-type list from a PayChannel array, one PayTypeItemView per channel showing its pay
 * name.
 */
package com.miridor.fygamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miridor.fygamesdk.model.PayChannel;

public class PayTypeAdapter extends BaseAdapter {

	public PayChannel getChannel(int i) {
		return channels[i];
	}

	@Override
	public int getCount() {
		return channels.length;
	}

	@Override
	public Object getItem(int i) {
		return getChannel(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		PayTypeItemView itemView;
		if (view != null) {
			itemView = (PayTypeItemView) view;
		} else {
			itemView = new PayTypeItemView(this, context);
		}
		// Rows are recycled, so each is reset to deselected before the channel with payId 1 is
		// marked; without the reset a reused row could keep an old highlight.
		itemView.deselect();
		if (channels[i].getPayId() == 1){
			itemView.select();
		}
		itemView.nameView.setText(channels[i].getPayName());
		return itemView;
	}

	private PayChannel channels[];
	private Context context;

	public PayTypeAdapter(PayChannel[] channels, Context context) {
		this.channels = channels;
		this.context = context;
	}
}
