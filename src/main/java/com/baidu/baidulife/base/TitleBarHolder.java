/*
 * Holds the title bar change listener as a weak reference; it is null until
 * BaseFragment.setTitleBarChangeListener is called.
 */
package com.baidu.baidulife.base;

import java.lang.ref.WeakReference;

public final class TitleBarHolder {
    public WeakReference listener;

    private TitleBarHolder() {
        listener = null;
    }

    TitleBarHolder(byte b) {
        this();
    }
}
