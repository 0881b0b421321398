/*
 * Gives content fragments an image loader that is created on first request and can be released
 * explicitly. It also reports page start and page end to StatService as the fragment resumes and
 * pauses, but only when getPageName is non-empty.
 */
package com.baidu.baidulife.base;

import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.imagedownloader.ImageLoaderManager;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ImageLoaderBaseFragment extends ContentFragment {

    private ImageLoader imageLoader;

    public final ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoaderManager.createImageLoader(App.getInstance());
        }
        return imageLoader;
    }

    /**
     * Stops the loader and removes it from ImageLoaderManager, then clears the field so the next
     * getImageLoader call builds a new one. Does nothing if no loader was ever created.
     */
    public void releaseImageLoader() {
        if (imageLoader != null) {
            imageLoader.stop();
            ImageLoaderManager.unregisterImageLoader(imageLoader);
            imageLoader = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.onPageEnd(getActivity(), getPageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getPageName())) {
            StatService.onPageStart(getActivity(), getPageName());
        }
    }

}
