package com.baidu.sapi2.ui.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.baidu.baidulife.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *社交化登录adpater
 *
 */
public class SocialAdapter extends SimpleAdapter {
	private LayoutInflater inflater;
	/**
	 * Same list handed to the superclass; getView reads rows from it directly.
	 */
	private ArrayList data;

	/**
	 * 
	 * @param context  Our context
	 * @param data A List of Maps. Each entry in the List corresponds to one row
	 * @param resource The resource identifier of a layout file that defines the views for this row.
	 * @param from A list of column names that will be added to the Map associated with each item.
	 * @param to The views that should display column in the "from" parameter. 
	 *     			These should all be TextViews. The first N views in this list are given the values of the first N columns in the from parameter.
	 */
	public SocialAdapter(Context context, ArrayList data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.data = data;
		init(context);
	}
	
	private void init(Context context){
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int id) {
		return super.getItemId(id);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; the new ViewHolder tags itself onto this view, so a
			// recycled view yields it again below.
			convertView = inflater.inflate(R.layout.layout_sapi_social_item, null);
			holder = new ViewHolder(this, convertView, position);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row map needs an Integer under "ItemImage"; a missing value fails on unboxing.
		int img =  (Integer) ((HashMap)data.get(position)).get("ItemImage");
		holder.icon.setImageResource(img);
		String txt = (String)((HashMap)data.get(position)).get("ItemText");
		// Text is optional; without it the label is cleared.
		if (null != txt) {
			holder.name.setText(txt);
		} else {
			holder.name.setText("");
		}
		return convertView;
	}

	@Override
	public ViewBinder getViewBinder() {
		return super.getViewBinder();
	}

	@Override
	public void setViewBinder(ViewBinder viewBinder) {
		super.setViewBinder(viewBinder);
	}

}
