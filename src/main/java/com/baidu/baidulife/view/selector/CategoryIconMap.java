/*
 * Map from String group values to drawable resource ids, filled once in the constructor.
 * MultiSelector exposes one instance as defaultIcons for first-level row icons.
 */
package com.baidu.baidulife.view.selector;

import com.baidu.baidulife.R;

import java.util.HashMap;

final class CategoryIconMap extends HashMap {
	private static final long serialVersionUID = 8717746971667000496L;
	CategoryIconMap() {
		super();
		// Keys are Strings, so a lookup only matches a group value that is an equal String; an
		// Integer value finds no icon.
		this.put("-1", R.drawable.icon_category_all);
		this.put("1", R.drawable.icon_category_dinner);
		this.put("2", R.drawable.icon_category_entertainment);
		this.put("6", R.drawable.icon_category_female);
		this.put("10503", R.drawable.icon_category_hotel);
		this.put("3", R.drawable.icon_category_life);
		this.put("10406", R.drawable.icon_category_lottery);
		this.put("10202", R.drawable.icon_category_movie);
		this.put("5", R.drawable.icon_category_travel);
	}
}
