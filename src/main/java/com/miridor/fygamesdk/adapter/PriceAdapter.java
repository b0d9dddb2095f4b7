/*
 * Feeds a list of prices parsed from a comma-separated string, one PriceItemView per price.
 * getView reuses a recycled row and marks it selected only when its text equals the current price
 * exactly; the highlight flag is read by PriceItemView to choose the deselected colour.
 */
package com.miridor.fygamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miridor.fygamesdk.util.SdkLogger;

public class PriceAdapter extends BaseAdapter {

	public String getPrice(int i) {
		return prices[i];
	}

	public int getCount() {
		return prices.length;
	}

	public Object getItem(int i) {
		return getPrice(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		PriceItemView itemView;
		if (view != null)
			itemView = (PriceItemView) view;
		else
			itemView = new PriceItemView(this, context);
		// Plain string equality: "10" and "10.00" do not match, and a null current price selects
		// no row.
		if (prices[i].equals(currentPrice)) // 当前价格高亮
			itemView.select();
		else
			itemView.deselect();
			
		itemView.valueView.setText(prices[i]);
		return itemView;
	}

	public PriceAdapter(String priceList, String curPrice, Context context,
			boolean highlight) {
		SdkLogger.log("curPrice-->" + curPrice);
		prices = priceList.split(",");
		this.highlight = highlight;
		// 记录当前充值价格信息
		currentPrice = curPrice;
		this.context = context;
	}

	private String prices[];
	boolean highlight;
	private String currentPrice;
	private Context context;
}
