/*
 * Shows the home page's special topic tiles from the topics array that the fragment sets. Each
 * tile's ImageView sits in its root view's tag. The picture is sized to the fragment's topic width
 * and height and loaded with topicOptions. The tile's shadow button gets a
 * SpecialTopicClickListener for its position.
 */
package com.baidu.baidulife.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.specialtopic.SpecialTopic;

final class SpecialGrouponAdapter extends BaseAdapter {
	final HomeFragment2 owner;

	SpecialTopic[] topics;

	private SpecialGrouponAdapter(HomeFragment2 f) {
		super();
		owner = f;
	}

	SpecialGrouponAdapter(HomeFragment2 f, byte unused) {
		this(f);
	}

	@Override
	public final int getCount() {
		return topics != null ? topics.length : 0;
	}

	@Override
	public final Object getItem(int position) {
		// With null topics this returns null, matching a count of zero.
		return topics != null ? topics[position] : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SpecialTopic topic;
		ImageView image;
		View ret = convertView;
		if (ret == null) {
			ret = View.inflate(HomeFragment2.getAppContext(),
					R.layout.layout_special_groupon, null);
			image = (ImageView) ret
					.findViewById(R.id.special_groupon_image);
			ret.setTag(image);
		}

		topic = topics[position];
		image = (ImageView) ret.getTag();
		// A topic without a picture URL still goes through the loader, with null and the same
		// options.
		if (topic.subject_pic_url != null) {
			final String imageUrl = ImageUrlBuilder.build(topic.subject_pic_url, HomeFragment2.topicImageWidth,
					HomeFragment2.topicImageHeight, 90);
			Logger2.log("test", "specialgroupon url=" + imageUrl);
			owner.getImageLoader().displayImage(imageUrl, image,
					owner.topicOptions);
		} else {
			owner.getImageLoader().displayImage(null, image,
					owner.topicOptions);
		}
		// The listener looks the topic up again by position in the fragment's grouponAdapter, not
		// in this instance's array.
		ret.findViewById(R.id.special_groupon_btn_shadow).setOnClickListener(
				new SpecialTopicClickListener(this, position));
		return ret;
	}

}
