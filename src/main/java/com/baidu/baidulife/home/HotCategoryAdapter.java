/*
 * Fills the grid of hot category buttons from the categories array that the owning fragment sets.
 * Each view keeps a HotCategoryHolder in its tag. An icon comes from HotCategoryIconCache when the
 * cache has the built URL, and otherwise through the fragment's image loader. Each button gets a
 * listener for its own position.
 */
package com.baidu.baidulife.home;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.view.ImageViewWithFixedWidthHeightRatio;

//Hot Category的adapter
final class HotCategoryAdapter extends BaseAdapter {
	final HomeFragment2 owner;
	HomeCategory[] categories;

	private HotCategoryAdapter(HomeFragment2 f) {
		super();
		owner = f;
	}

	HotCategoryAdapter(HomeFragment2 f, byte unused) {
		this(f);
	}

	@Override
	public final int getCount() {
		// Null categories count as zero items.
		return categories != null ? categories.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		return categories[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View ret = convertView;
		HomeCategory category;
		if (ret == null) {
			ret = View.inflate(HomeFragment2.getAppContext(),
					R.layout.layout_homepage_hot_category_btn, null);
			HotCategoryHolder holder = new HotCategoryHolder(this, (byte) 0);
			holder.title = (TextView) ret.findViewById(R.id.hot_category_btn_title);
			holder.icon = (ImageViewWithFixedWidthHeightRatio) ret
					.findViewById(R.id.hot_category_btn_icon);
			ret.setTag(holder);
		}

		category = (HomeCategory) getItem(position);
		HotCategoryHolder holder = (HotCategoryHolder) ret.getTag();
		// A missing name shows as a single space.
		holder.title.setText(category.catgname != null ? category.catgname
				: " ");
		String imageUrl = "";
		if (category.logo_url != null) {
			// Builds the sized URL with 90 as width and height. The same string is the key for the
			// icon cache lookup.
			imageUrl = ImageUrlBuilder.build(category.logo_url, 90, 90, 90);
			Bitmap image = HotCategoryIconCache.getInstance().getIcon(imageUrl);
			if (null != image) {
				Logger2.log("test", "preLoad url=" + imageUrl);
				holder.icon.setImageBitmap(image);

			} else {
				Logger2.log("test", "icon null url=" + imageUrl);
				owner.getImageLoader().displayImage(imageUrl, holder.icon,
						owner.iconOptions);
			}
		} else {
			// With no logo, null is still passed to the loader with the same iconOptions.
			owner.getImageLoader().displayImage(null, holder.icon, owner.iconOptions);
		}

		// Binding position 7 empties the whole icon cache, so later binds load icons through the
		// image loader.
		if (7 == position) {
			HotCategoryIconCache.getInstance().clearIcons();
		}

		// A new listener is attached on each bind, so a recycled button reports its current
		// position.
		ret.findViewById(R.id.btn_shadow).setOnClickListener(new HotCategoryClickListener(this, position));
		return ret;
	}
}
