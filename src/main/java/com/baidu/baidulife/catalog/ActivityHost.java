/*
 * Contract for an object that exposes its host Activity and whether it is resumed.
 */
package com.baidu.baidulife.catalog;

import android.app.Activity;

public interface ActivityHost {
    Activity getHostActivity();

    boolean isResumed();
}
