/*
 * Base for stateful pages that show a standard title bar with a back button, own an image loader
 * for their lifetime, and report page views to StatService. When initContent runs, it registers
 * the fragment as its own title-bar change listener and attaches the bar. If the fragment was
 * opened from a push notification, it also reports that push. The image loader is created on first
 * use and is stopped and unregistered in onDetach.
 */
package com.baidu.baidulife.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.imagedownloader.ImageLoaderManager;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.push.PushMessage;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class ImageLoaderFragment extends StatefulFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Produces no view here; subclasses such as GrouponDetailFragment override this to inflate
        // their own layout.
        return null;
    }

    @Override
    protected void initContent() {
        // The listener is registered before attachTitleBar runs, so the attach step can reach this
        // fragment as its listener.
        super.setTitleBarChangeListener(this);
        attachTitleBar();
        // 点击push通知，上报动作统计
        Bundle args = getArguments();
        if (args != null) {
            String from = args.getString("frompush");
            PushMessage msg = (PushMessage)args.getSerializable("push_obj");
            // The push record is sent only when the "frompush" argument equals exactly "frompush"
            // and a PushMessage was also passed under "push_obj"; if either is missing, nothing is
            // reported.
            if ((from != null) && from.equals("frompush") && (msg != null)) {
                PushController.getInstance(App.getInstance()).reportPushRecord(msg, true);
            }
        }
    }

    @Override
    public boolean onBackKey() {
        return false;
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        // Falls back to the app name only when getPageName returns null; an empty page name is
        // used as the title as it is.
        builder.setTitle(getPageName() != null ? getPageName() : App.getInstance().getString(R.string.app_name));
        // The back button calls goBack through BackClickListener2, and the right button is left
        // without an icon or a handler.
        builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener2(this));
        builder.setRightButton(0, null);
        return builder.build();
    }

    private ImageLoader imageLoader;
    
    /**
     * Created on first call and then reused until onDetach releases it.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoaderManager.createImageLoader(App.getInstance());
        }
        return imageLoader;
    }
    
    @Override
    public void onDetach() {
        // The loader is stopped and unregistered before super.onDetach runs; because the field is
        // cleared, a later reattach gets a new loader.
        if (imageLoader != null) {
            imageLoader.stop();
            ImageLoaderManager.unregisterImageLoader(imageLoader);
            imageLoader = null;
        }
        super.onDetach();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Page stats are paired: onPageEnd here matches the onPageStart in onResume, and both use
        // the same non-empty page name.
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
