/*
 * Shows a banner image for the groupon's activity, sized to the screen width. initViews finds the
 * image view and calls setVisibility2 with GONE. bindContent checks the activity data, derives the
 * height from the activity's width and height, and hands a sized URL to the fragment's image
 * loader.
 */
package com.baidu.baidulife.groupon.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class AdBannerHolder extends GrouponSectionController 
{
	private ImageView adImage;
	private DisplayImageOptions displayOptions;

	public AdBannerHolder(GrouponDetailFragment2 fragment, View rootView) 
	{
		super(fragment, rootView);
	}

	@Override
	protected final void initViews() 
	{
		adImage = (ImageView) findView(R.id.imgAD);
		setVisibility2(View.GONE);
	}

	@Override
	final boolean bindContent(GrouponDetailFragment2 fragment, GroupDetailResult result)
	{
		// Returns false when anything needed for the URL or the ratio is missing, or when either
		// dimension is zero or negative, which would break the height division below.
		if (result == null || result.tuan == null
				|| result.groupon_activity == null
				|| TextUtils.isEmpty(result.groupon_activity.url)
				|| result.groupon_activity.width <= 0
				|| result.groupon_activity.height <= 0) 
		{
			return false;
		}
		int adWidth = fragment.getSafeActivity().getResources().getDisplayMetrics().widthPixels;
		// Height keeps the activity's aspect ratio at full screen width. For example, a 640x200
		// banner on a 1080-pixel screen gives 1080 / 640 * 200 = 337.5, truncated to 337. The
		// division is done in double so the ratio is not lost to integer division.
		int adHeight = (int) ((double) adWidth / result.groupon_activity.width * result.groupon_activity.height);
		// Built once per holder; the size goes into the image URL below.
		if (displayOptions == null) 
		{
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc();
			displayOptions = builder.build();
		}
		String imageUrl = ImageUrlBuilder.build(result.groupon_activity.url, adWidth,
				adHeight, 100);
		fragment.getImageLoader().displayImage(imageUrl, adImage, displayOptions);
		return true;
	}
}
