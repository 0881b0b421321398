/*
 * Base for fragments whose view is built once by createView and then reused. Later onCreateView
 * calls detach the cached view from its old parent before returning it, and initContent runs on
 * every call.
 */
package com.baidu.baidulife.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContentFragment extends BaseFragment {
    public View contentView;

    /**
     * contentView stays null until the first onCreateView, so this must not be called earlier.
     */
    protected final View findView(int resId) {
        return contentView.findViewById(resId);
    }

    protected abstract View createView(LayoutInflater inflater,
            ViewGroup container);

    protected abstract void initContent();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = createView(inflater, container);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        initContent();
        getActivity();

        return contentView;
    }
}
