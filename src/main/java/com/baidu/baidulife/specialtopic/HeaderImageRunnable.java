/*
 * Adds the topic header to the list and loads the topic picture into it at a size based on the
 * screen width. SpecialTopicDataParser posts this on the fragment's handler when a response
 * carries a picture URL.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.common.model.ImageInfo;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class HeaderImageRunnable implements Runnable {
    final SpecialTopicDetailFragment fragment;

    private final ImageInfo topicItem;

    HeaderImageRunnable(SpecialTopicDetailFragment fragment, ImageInfo topicItem) {
        this.fragment = fragment;
        this.topicItem = topicItem;
    }

    @Override
    public void run() {
        // The check keeps the header from being added twice when a later page or refresh posts
        // this runnable again; the adapter is refreshed only when the header was newly added.
        if (!fragment.adapter.containsHeaderView(fragment.headerView)) {
            fragment.adapter.addHeaderView(fragment.headerView);
            fragment.refresher.refreshAdapter();
        }
        // The height is half the screen width; for example, 720 px wide gives 360 px tall. The
        // size goes into the image URL.
        int imgHeight = (int) (fragment.screenWidth / 2.0f);
        fragment.imageOptions = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().build();

        String headerUrl = ImageUrlBuilder.build(topicItem.url, fragment.screenWidth, imgHeight, 90);
        fragment.getImageLoader().displayImage(headerUrl, fragment.headerImage,
                fragment.imageOptions);
    }
}
