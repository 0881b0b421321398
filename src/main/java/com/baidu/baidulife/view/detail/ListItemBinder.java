/*
 * Builds and recycles list rows. getView inflates a shared row layout once per recycled view, lets
 * each module from a ModuleBuilder add its view into one of the row's containers, and stores
 * everything in a ViewHolder set as the row's tag. On every call, reuse included, it refreshes the
 * corners, the icon and each module for the current item, then calls onBindExtra. Subclasses
 * supply the image URL and loader, and may override createBuilder to register modules and the size
 * getters to resize the icon. The owner is held weakly; once it is gone, getView hands back
 * convertView untouched.
 */
package com.baidu.baidulife.view.detail;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ListItemBinder {
	
	/**
	 * Held weakly so the binder does not keep its owner (such as a Fragment or Activity passed on
	 * to modules) alive. getOwner and getView may therefore see null after collection.
	 */
	private final WeakReference ownerRef;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * A copy of what createBuilder returns, made on the first getView. Later changes to the
	 * returned builder do not reach it.
	 */
	private ModuleBuilder builder;
	
	public ListItemBinder(Object owner) {
		this(owner, createDefaultOptions());
	}
	
	public ListItemBinder(Object owner, DisplayImageOptions displayOptions) {
		// A null owner is rejected at once, while null options fall back to the defaults.
		if(null == owner)
			throw new NullPointerException("null == owner");
		
		ownerRef = new WeakReference(owner);
		
		if(null == displayOptions)
			displayOptions = createDefaultOptions();
		
		this.displayOptions = displayOptions;
	}
	
	protected abstract String getImageUrl(Object item);
	
	protected abstract ImageLoader getImageLoader();
	
	/**
	 * The null checks let row layouts without bottom corner images still work.
	 */
	protected static void setCornerVisibility(ViewHolder holder, int visibility) {
		if(null != holder.bottomLeftCorner) {
			holder.bottomLeftCorner.setVisibility(visibility);
		}
		if(null != holder.bottomRightCorner) {
			holder.bottomRightCorner.setVisibility(visibility);
		}
	}
	
	/**
	 * Called at the end of getView, after every module has bound. It receives getView's layout
	 * argument as viewType, which getView uses nowhere else.
	 */
	protected void onBindExtra(ViewHolder holder, Object item, int position, int viewType) {
		// Override this method to add custom logic
	}
	
	/**
	 * Subclasses override this to register modules. The default builder is empty, so rows then
	 * show only the base layout and icon.
	 */
	protected ModuleBuilder createBuilder() {
		return new ModuleBuilder(this);
	}
	
	/**
	 * Stub and empty-URI images use the list placeholder, cached in memory and on disk. App must
	 * already be initialized.
	 */
	private static DisplayImageOptions createDefaultOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_list_item)
			.showImageForEmptyUri(R.drawable.icon_list_item)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
		
		return options;
	}
	
	/**
	 * Icon size in pixels: the recommended icon size unless a subclass shows another.
	 */
	protected int getImageWidth() {
		return (int) App.getInstance().getResources().getDimension(R.dimen.icon_width_rcommend);
	}
	
	protected int getImageHeight() {
		return (int) App.getInstance().getResources().getDimension(R.dimen.icon_height_rcommend);
	}
	
	protected final Object getOwner() {
		return ownerRef.get();
	}
	
	/**
	 * Creates or reuses the list item view and binds the item to every module.
	 */
	
	public final View getView(Object item, int layout, LayoutInflater inflater, int position, View convertView) {
		// The owner may have been collected. With no owner or no item, nothing is bound and
		// convertView, possibly null, is returned.
		Object owner = ownerRef.get();
		if(null == owner || null == item)
			return convertView;
		
		ViewHolder holder;
		
		View view;
		
		// Copied once, so every row this binder creates has the same module set, and a recycled
		// row always matches the modules that bind it.
		if(null == builder)
			builder = createBuilder().copy();
		
		if (convertView == null) {
			
			// Inflated without a parent. Modules then add their views into the containers looked
			// up below.
			view = inflater.inflate(R.layout.list_item_common_simple, null);
			
			holder = new ViewHolder();
			holder.item = item;
			holder.container = (ViewGroup)view;
			// Holder for basic view
			holder.dataContainer = (ViewGroup)view.findViewById(R.id.list_item_data_container);
			holder.topLeftCorner = (ImageView)view.findViewById(R.id.list_item_top_left_corner);
			holder.topRightCorner = (ImageView)view.findViewById(R.id.list_item_top_right_corner);
			holder.bottomLeftCorner = (ImageView)view.findViewById(R.id.list_item_bottom_left_corner);
			holder.bottomRightCorner = (ImageView)view.findViewById(R.id.list_item_bottom_right_corner);
			holder.divider = (ImageView)view.findViewById(R.id.list_item_divider);
			holder.leftContainer = (FrameLayout)view.findViewById(R.id.list_item_left_container);
			holder.bottomContainer = (FrameLayout)view.findViewById(R.id.list_item_bottom_container);
			holder.iconContainer = (FrameLayout)view.findViewById(R.id.list_item_icon_container);
			holder.icon = (ImageView)view.findViewById(R.id.list_item_icon);
			holder.detailContainer = (FrameLayout)view.findViewById(R.id.list_item_detail_container);
			// Insert top container right after the data container
			for(ItemModule module : (List<ItemModule>) builder.topModules) {
				InflatedView inflated = module.createView(inflater, holder);
				holder.container.addView(inflated.view, holder.container.indexOfChild(holder.dataContainer) + 1, inflated.params);
			}
			// Create detail container
			for(ItemModule module : (List<ItemModule>) builder.detailModules) {
				InflatedView inflated = module.createView(inflater, holder);
				holder.detailContainer.addView(inflated.view, inflated.params);
			}
			// Create icon container
			for(ItemModule module : (List<ItemModule>) builder.iconModules) {
				InflatedView inflated = module.createView(inflater, holder);
				holder.iconContainer.addView(inflated.view, inflated.params);
			}
			// Create extra icon container
			for(ItemModule module : (List<ItemModule>) builder.extraIconModules) {
				InflatedView inflated = module.createView(inflater, holder);
				holder.iconContainer.addView(inflated.view, inflated.params);
			}
			// Create left container
			for(ItemModule module : (List<ItemModule>) builder.leftModules) {
				InflatedView inflated = module.createView(inflater, holder);
				holder.leftContainer.addView(inflated.view, inflated.params);
			}
			// Create bottom container
			if(builder.bottomModules.size() > 0) {
				holder.bottomContainer.setVisibility(View.VISIBLE);
				for(ItemModule module : (List<ItemModule>) builder.bottomModules) {
					InflatedView inflated = module.createView(inflater, holder);
					holder.bottomContainer.addView(inflated.view, inflated.params);
				}
			} else {
				holder.bottomContainer.setVisibility(View.GONE);
			}
		} else {
			view = convertView;
			// A recycled view without a ViewHolder tag was not built here, so it is returned as
			// is, without binding.
			if(ViewHolder.class.isInstance(view.getTag())) {
				holder = (ViewHolder) view.getTag();
			} else {
				return view;
			}
		}
		
		// Item and position are refreshed on every call, since a recycled holder still points at
		// the row it showed before.
		holder.item = item;
		holder.position = position;
		view.setTag(holder);
		
		// Top corners are hidden for the first position
        int cornerVisibility;
        // Top corners are hidden only on the first row; every other row shows them.
        if (position == 0) {
            cornerVisibility = View.GONE;
        } else {
            cornerVisibility = View.VISIBLE;
        }
        if (holder.topLeftCorner != null) {
            holder.topLeftCorner.setVisibility(cornerVisibility);
        }
        if (holder.topRightCorner != null) {
            holder.topRightCorner.setVisibility(cornerVisibility);
        }
		// getImageUrl and getImageLoader are asked on every bind, and the loader is fetched again
		// for each module bound below.
		String imageUrl = getImageUrl(item);
		ImageLoader loader = getImageLoader();
		
		// The icon container is sized to the icon plus icon_margin on each side. For example, a
		// 60px icon with a 5px margin gives 70px.
		ViewGroup.LayoutParams layoutParams = holder.iconContainer.getLayoutParams();
        layoutParams.width = (int) (getImageWidth() + 2.0f * App.getInstance().getResources().getDimension(R.dimen.icon_margin));
        layoutParams.height = (int) (getImageHeight() + 2.0f * App.getInstance().getResources().getDimension(R.dimen.icon_margin));
	    holder.iconContainer.setLayoutParams(layoutParams);
		// Without a loader, the icon slot is hidden. With a loader but no URL, the list
		// placeholder is set directly without loading.
		if(null == loader) {
			setIconContainerVisibility(holder, View.GONE);
		} else if(TextUtils.isEmpty(imageUrl)) {
			setIconContainerVisibility(holder, View.VISIBLE);
			
			holder.icon.setImageResource(R.drawable.icon_list_item);
		} else {
			setIconContainerVisibility(holder, View.VISIBLE);
			
			// Non-positive sizes fall back to the recommended size, then each side is capped by
			// its max dimension. For example, a width of 200 with a max of 150 gives 150.
			int width = getImageWidth();
			int height = getImageHeight();
			
			Resources res = App.getInstance().getResources();
			if(width <= 0) {
				width = res.getDimensionPixelSize(R.dimen.icon_width_rcommend);
			}
			
			if(height <= 0) {
				height = res.getDimensionPixelSize(R.dimen.icon_height_rcommend);
			}
			
			final int widthMax = res.getDimensionPixelSize(R.dimen.icon_width_max);
			final int heightMax = res.getDimensionPixelSize(R.dimen.icon_height_max);
			
			width = Math.min(widthMax, width);
			height = Math.min(heightMax, height);
			
			final int quality = 90;
			// The URL built from the size and quality 90 is what gets loaded, not imageUrl itself.
			String url = ImageUrlBuilder.build(imageUrl, width, height, quality);
			
            loader.displayImage(url, holder.icon, displayOptions);
		}
		
		// Bind top container
		for(ItemModule module : (List<ItemModule>) builder.topModules)
			module.bindView(owner, holder, item, getImageLoader());
		// Bind detail container
		for(ItemModule module : (List<ItemModule>) builder.detailModules)
			module.bindView(owner, holder, item, getImageLoader());
		// Bind icon container
		for(ItemModule module : (List<ItemModule>) builder.iconModules)
			module.bindView(owner, holder, item, getImageLoader());
		// Bind extra icon container
		for(ItemModule module : (List<ItemModule>) builder.extraIconModules)
			module.bindView(owner, holder, item, getImageLoader());
		// Bind left container
		for(ItemModule module : (List<ItemModule>) builder.leftModules)
			module.bindView(owner, holder, item, getImageLoader());
		// Bind bottom container
		for(ItemModule module : (List<ItemModule>) builder.bottomModules)
			module.bindView(owner, holder, item, getImageLoader());
		
		// Bind extra logic
		onBindExtra(holder, item, position, layout);
		
		return view;
	}
	
	private static void setIconContainerVisibility(ViewHolder holder, int visibility) {
		holder.iconContainer.setVisibility(visibility);
	}
	
	
	protected static void setDividerVisibility(ViewHolder holder, int visibility) {
	    holder.divider.setVisibility(visibility);
	}

}
