/*
 * Supplies the popup content for a tapped tab view; returning null leaves the popup unchanged.
 */
package com.baidu.baidulife.catalog;

import android.view.View;

public interface ViewProvider {
    View provideView(View view);
}
