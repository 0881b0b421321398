/*
 * Web parameters for TiebaFragment, taken from the arguments that PayWebViewClient builds from a
 * tieba link: a required page URL and an optional title.
 */
package com.baidu.baidulife.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.base.WebParams;

final class TiebaDelegate extends WebParams {

    private final String url;
    
    private final String title;
    
    final TiebaFragment fragment;
    
    /**
     * Throws IllegalArgumentException for a null Bundle or an empty url.
     */
    TiebaDelegate(TiebaFragment fragment, Bundle args) {
        super(args);
        this.fragment = fragment;
        if (args == null)
            throw new IllegalArgumentException("Bundle is null");
        url = args.getString("url");
        if (TextUtils.isEmpty(url))
            throw new IllegalArgumentException("url is null");
        String oriTitle = args.getString("title");
        // A null or empty title falls back to the fragment's show_tieba page name.
        title = TextUtils.isEmpty(oriTitle) ? fragment.getPageName() : oriTitle;
    }

    @Override
    protected String getDefaultUrl() {
        return url;
    }
    
    @Override
    protected String getTitle() {
        return title;
    }

}
