/*
 * Base for pages whose title bar is built inside their content view and slides in and out with
 * scrolling. onTitleBarChanged builds a TitleBarController over the scroll container and gives it
 * this fragment's bar settings. attachTitleBar does the same and then passes the change on to the
 * listener kept by getTitleBarHolder. A TitleBarAnimator, created in onStart, shows or hides the
 * bar and calls back onTitleBarShown or onTitleBarHidden. Those callbacks update this fragment
 * and, when the listener is also a TitleBarChangeRegistry, forward the same call to it. onStop
 * clears the layout offsets the bar had applied to the scroll container.
 */
package com.baidu.baidulife.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.view.ExtendedTitleBarHost;
import com.baidu.baidulife.view.TitleBarAnimator;
import com.baidu.baidulife.view.TitleBarChangeListener;
import com.baidu.baidulife.view.TitleBarChangeRegistry;
import com.baidu.baidulife.view.TitleBarController;
import com.baidu.baidulife.view.TitleBarHost;

/**
 * 有TitleBar的页面基类
 */
public abstract class TitleBarFragment extends ImageLoaderBaseFragment implements
        ExtendedTitleBarHost, TitleBarChangeRegistry {

    private TitleBarController titleBar;
    private TitleBarAnimator scrollController;

    /**
     * Prefers the child with id scrollable_container and otherwise uses the whole content view;
     * either way the result must be a ViewGroup.
     */
    private ViewGroup getScrollContainer() {
        View scrollContainer = contentView.findViewById(R.id.scrollable_container);
        if (scrollContainer == null) {
            scrollContainer = contentView;
        }
        return (ViewGroup) scrollContainer;
    }

    @Override
    public final void replaceFragment(BaseFragment fragment, int viewID, boolean isFinish,
            Bundle args) {
        if (fragment != null) {
            // 替换子fragment时，使用getParentFragment()的fragmentmanager
            FragmentManager fm = getParentFragment().getFragmentManager();
            if (fm == null) {
                Logger2.info("BaseFragment", "getFragmentManager is null");
                return;
            }
            FragmentTransaction ft = fm.beginTransaction();
            if (args != null) {
                fragment.setArguments(args);
            }
            ft.replace(viewID, fragment);
            final String message = "replace " + fragment.getClass().getCanonicalName();
            Logger2.info("BaseFragment", message);
            // The transaction goes on the back stack only when isFinish is true, under this
            // class's simple name, so pressing back returns to this page.
            if (isFinish) {
                ft.addToBackStack(getClass().getSimpleName());
            }
            // Committing while allowing state loss and then running pending transactions makes the
            // swap take effect right away, even after state has been saved.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    @Override
    public final void onTitleBarChanged(TitleBarHost host) {
        // Reacts only to changes from this fragment itself; the controller is made once and then
        // only receives new bar settings.
        if (this == host) {
            if (titleBar == null) {
                titleBar = new TitleBarController(getScrollContainer());
            }
            titleBar.setTitleBarParam(host.getTitleBarParam());
        }
    }

    @Override
    public final void addTitleBarHost(ExtendedTitleBarHost host) {
        if (this == host) {
            // scrollController is created in onStart, so this call and removeTitleBarHost depend
            // on onStart having already run.
            scrollController.show();
        }
    }

    @Override
    protected void initContent() {
        attachTitleBar();
    }

    @Override
    public final void removeTitleBarHost(ExtendedTitleBarHost host) {
        if (this == host) {
            scrollController.hide();
        }
    }

    @Override
    public final boolean isTitleBarShowing() {
        // Reports the animator's visibility, which is only available once onStart has created the
        // animator.
        return scrollController.isVisible();
    }

    @Override
    public final void attachTitleBar() {
        // Updates this fragment's own bar first, then notifies the holder's listener; that
        // listener is read through a reference whose get may return null, and in that case it is
        // skipped.
        this.onTitleBarChanged(this);
        if (getTitleBarHolder().listener != null) {
            TitleBarChangeListener listener = (TitleBarChangeListener) getTitleBarHolder().listener.get();
            if (listener != null) {
                listener.onTitleBarChanged(this);
            }
        }
    }

    @Override
    public final void onTitleBarShown() {
        // When the bar is shown, this calls removeTitleBarHost, which hides it through
        // scrollController, and then makes the same call on a registry listener; onTitleBarHidden
        // does the reverse through addTitleBarHost.
        this.removeTitleBarHost(this);
        if (getTitleBarHolder().listener != null) {
            TitleBarChangeListener listener = (TitleBarChangeListener) getTitleBarHolder().listener.get();
            if (listener != null && (listener instanceof TitleBarChangeRegistry)) {
                ((TitleBarChangeRegistry) listener).removeTitleBarHost(this);
            }
        }
    }

    @Override
    public final void onTitleBarHidden() {
        this.addTitleBarHost(this);
        if (getTitleBarHolder().listener != null) {
            TitleBarChangeListener listener = (TitleBarChangeListener) getTitleBarHolder().listener.get();
            if (listener != null && (listener instanceof TitleBarChangeRegistry)) {
                ((TitleBarChangeRegistry) listener).addTitleBarHost(this);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        attachTitleBar();
        
        // The animator is built only once per fragment instance, and each later start toggles it.
        if (scrollController == null) {
            scrollController = new TitleBarAnimator(this, getScrollContainer());
        }
        scrollController.toggle();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The cast expects the scroll container's parent to use FrameLayout parameters. Resetting
        // the top margin and gravity removes any offset the title bar left behind.
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) getScrollContainer()
                .getLayoutParams();
        fp.topMargin = 0;
        fp.gravity = Gravity.NO_GRAVITY;
        getScrollContainer().setLayoutParams(fp);
    }
}
