package com.baidu.baidulife.view.detail;

import android.view.LayoutInflater;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A module is a special view as a part of a list item.<br>
 * @see {@link ListItemBinder}, {@link ViewBuilder}, {@link ViewHolder}
 */

public interface ItemModule {

	/**
	 * Inflate additional layout, assemble view.
	 * @param inflater
	 * @param holder
	 */
	
	public abstract InflatedView createView(LayoutInflater inflater, ViewHolder holder);
	
	/**
	 * Bind data to view.
	 * @param owner The value of {@link ListItemBinder#getOwner()}.
	 * @param holder Holder of the views created by {@link #createView(LayoutInflater, ViewHolder)}.
	 * @param item Currently data.
	 */
	
	public abstract void bindView(Object owner, ViewHolder holder, Object item, ImageLoader loader);
	
}
