/*
 * Kept as a row's tag by ListItemBinder. It holds the base row views, the bound item and position,
 * and a map from each module class to that module's own holder object. Modules store into the map
 * in createView and read from it in bindView.
 */
package com.baidu.baidulife.view.detail;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

public final class ViewHolder {
	
	ViewGroup container;
	
	ViewGroup dataContainer;
	
	ImageView topLeftCorner;
	
	ImageView topRightCorner;
	
	ImageView bottomLeftCorner;
	
	ImageView bottomRightCorner;
	
	ImageView divider;
	
	FrameLayout detailContainer;
	
	FrameLayout bottomContainer;
	
	FrameLayout iconContainer;
	
	FrameLayout leftContainer;
	
	Object item;
	
	int position; // Position of the bound item
	
	ImageView icon;
	
	/**
	 * Keyed by module class, so one row holds at most one entry per module class.
	 */
	final HashMap holders;
	
	public ViewHolder() {
		holders = new HashMap();
	}

	public final Object getItem() {
		return item;
	}
	
	public final Object getHolder(Class viewClass) {
		return holders.get(viewClass);
	}
	
	/**
	 * Rejects null and any repeat. Adding a second module of the same class to one row throws
	 * here, and so does registering the same holder object under two keys.
	 */
	public final void putHolder(Class key, Object holder) {
		if(null == key)
			throw new NullPointerException("null == key");
		if(null == holder)
			throw new NullPointerException("null == holder");
		if(holders.containsKey(key))
			throw new IllegalArgumentException("Duplicate key: " + key);
		if(holders.containsValue(holder))
			throw new IllegalArgumentException("Duplicate view: " + holder);
		holders.put(key, holder);
	}
	
	public final int getPosition() {
	    return this.position;
	}
	
}
