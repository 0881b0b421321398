/*
 * Reads and checks the web page settings for SpecialTopicActivity from its bundle: the page url,
 * which becomes the default URL, and the enableback flag.
 */
package com.baidu.baidulife.specialtopic;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.WebParams;

final class SpecialTopicWebParam extends WebParams {
    final SpecialTopicActivity activity;
    private final String url;
    final boolean enableBack;

    SpecialTopicWebParam(SpecialTopicActivity activity, Bundle bundle) {
        super(bundle);
        this.activity = activity;
        // A null bundle or an empty url throws IllegalArgumentException, so the page cannot be
        // built without a URL.
        if (bundle == null) {
            throw new IllegalArgumentException("bundle is null");
        }
        url = bundle.getString("url");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is null");
        }
        // A missing key reads as 0, so only an explicit 1 enables the return to the home page.
        int enableBack = bundle.getInt("enableback");
        if (enableBack == 1) {
            this.enableBack = true;
        } else {
            this.enableBack = false;
        }
    }

    @Override
    protected String getDefaultUrl() {
        return url;
    }

    @Override
    protected String getTitle() {
        return App.getInstance().getString(R.string.specail_detail);
    }
}
