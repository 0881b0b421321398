/*
 * Holds a page's URL choices for WebFragment: subclasses supply the default URL and title, and url
 * is an optional override that is loaded when non-null. A null bundle throws in the constructor,
 * which WebFragment treats as failed setup.
 */
package com.baidu.baidulife.base;

import android.os.Bundle;

public abstract class WebParams {
    private String url;

    protected WebParams(Bundle bundle) {
        if (bundle == null)
            throw new IllegalArgumentException("Fragment Bundle is null");
    }

    protected abstract String getDefaultUrl();

    protected abstract String getTitle();

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
