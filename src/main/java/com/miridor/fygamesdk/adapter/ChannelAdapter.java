/*
 * Feeds a list with channel codes parsed from a comma-separated string, one ChannelItemView per
 * code. getView reuses the recycled row when given one, then sets its name and icon from the code;
 * getItem returns the code string itself and the item id is just the position.
 */
package com.miridor.fygamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miridor.fygamesdk.util.ImageLoader;

public class ChannelAdapter extends BaseAdapter {

	public String getChannel(int i) {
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
		ChannelItemView itemView;
		if(view != null) {
			itemView = (ChannelItemView)view;
		} else {
			itemView = new ChannelItemView(this, context);
		}
		// Only codes "1", "2" and "3" set a name and icon; other codes clear both.
		if(channels[i].equals("1")){
			itemView.nameView.setText("中国移动");
			itemView.iconView.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_cm.png"));
		} else if(channels[i].equals("2")){
			itemView.nameView.setText("中国电信");
			itemView.iconView.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_ct.png"));
		}else if(channels[i].equals("3")){
			itemView.nameView.setText("中国联通");
			itemView.iconView.setBackgroundDrawable(ImageLoader.loadDrawable(context, "ico_cu.png"));
		} else {
			itemView.nameView.setText("");
			itemView.iconView.setBackgroundDrawable(null);
		}
		return itemView;
	}
	
	private String channels[];
	private Context context;

	public ChannelAdapter(String codes, Context context) {
		// Splitting "1,3" gives "1" and "3"; spaces are kept, so "1, 3" yields " 3", which matches
		// no known code and shows a blank row, and an empty string gives one blank row.
		channels = codes.split(",");
		this.context = context;
	}
}
