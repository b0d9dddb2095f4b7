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
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		PriceItemView priceitemview;
		if (view != null)
			priceitemview = (PriceItemView) view;
		else
			priceitemview = new PriceItemView(this, context);
		// This is an exact string match with the current price, so "10" and "10.0" differ. Only
		// the match is selected here.
		if (prices[i].equals(currentPrice)) // 当前价格高亮
			priceitemview.select();
		else
			priceitemview.deselect();
			
		priceitemview.valueView.setText(prices[i]);
		return priceitemview;
	}

	public PriceAdapter(String s, String curPrice, Context context1,
			boolean highlight) {
		SdkLogger.log("curPrice-->" + curPrice);
		prices = s.split(",");
		this.highlight = highlight;
		// 记录当前充值价格信息
		currentPrice = curPrice;
		context = context1;
	}

	private String prices[];
	/**
	 * Package-visible so that PriceItemView.deselect can read it.
	 */
	boolean highlight;
	private String currentPrice;
	private Context context;
}
