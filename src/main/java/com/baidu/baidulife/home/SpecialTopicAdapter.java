/*
 * Supplies the rotating banner of special topics from a list that starts empty and is filled
 * through the topics field. Each banner view keeps its ImageView in its tag. Every bind builds a
 * URL sized to the fragment's banner width and height and loads it with bannerOptions.
 */
package com.baidu.baidulife.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.specialtopic.SpecialTopic;
import com.baidu.baidulife.view.ImageViewWithFixedWidthHeightRatio;

import java.util.ArrayList;
import java.util.List;

// 专题轮播adapter
final class SpecialTopicAdapter extends BaseAdapter {
	/**
	 * Raw list; getView casts each element to SpecialTopic, so any other element type fails there.
	 */
	final List topics;
	final HomeFragment2 owner;

	private SpecialTopicAdapter(HomeFragment2 f) {
		super();
		topics = new ArrayList();
		this.owner = f;
	}

	SpecialTopicAdapter(HomeFragment2 f, byte unused) {
		this(f);
	}

	@Override
	public final int getCount() {
		return topics.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position; callers that need a topic must read topics directly.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View tmpConvertView = convertView;
		if (tmpConvertView == null) {
			tmpConvertView = HomeFragment2.getInflater().inflate(
					R.layout.gallery_item_special_topic, null);			
			ImageViewWithFixedWidthHeightRatio imageView = (ImageViewWithFixedWidthHeightRatio) tmpConvertView
					.findViewById(R.id.img_content_special_topic_item);
			imageView.resetRatio();
			// The image view is kept in the tag so recycled views skip the lookup. resetRatio runs
			// only when a view is first inflated.
			tmpConvertView.setTag(imageView);
		}
		
		ImageView bannerImage = (ImageView) tmpConvertView.getTag();
		// Indexes the list directly, so the position must be below topics.size().
		SpecialTopic topic = (SpecialTopic) topics.get(position);
		
		final String sourceUrl = topic.subject_pic_url;
		// Passes 100 as the last builder argument, where the topic tiles and category icons pass
		// 90.
		final String imageUrl = ImageUrlBuilder.build(sourceUrl, HomeFragment2.bannerImageWidth,
				HomeFragment2.bannerImageHeight, 100);
		owner.getImageLoader().displayImage(imageUrl, bannerImage,
				owner.bannerOptions);
		return tmpConvertView;
	}
}
