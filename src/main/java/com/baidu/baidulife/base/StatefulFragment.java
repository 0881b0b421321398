/*
 * Base fragment that places a subclass's content inside the shared fragment_base layout with a
 * title bar and an error image, and switches between content, no-data, error and blank states. The
 * root and content views are created once and reused on later onCreateView calls. The fragment
 * registers as its own title bar change listener, so attachTitleBar applies getTitleBarParam to
 * the title bar. onStart builds or rebinds a TitleBarAnimator on the scroll container, and onStop
 * resets that container's top margin and gravity. Pages opened from a push report the push record
 * in initContent.
 */
package com.baidu.baidulife.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.push.PushMessage;
import com.baidu.baidulife.view.ExtendedTitleBarHost;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarAnimator;
import com.baidu.baidulife.view.TitleBarChangeListener;
import com.baidu.baidulife.view.TitleBarChangeRegistry;
import com.baidu.baidulife.view.TitleBarController;
import com.baidu.baidulife.view.TitleBarHost;

public abstract class StatefulFragment extends BaseFragment implements
        TitleBarChangeListener, ExtendedTitleBarHost, TitleBarChangeRegistry {
    /**
     * Hidden at creation; shown with the nodata or error icon by setState.
     */
    private ImageView errorImage;
    /**
     * Drives the title bar view found inside rootView.
     */
    private TitleBarController titleBarView;
    private ViewGroup rootView;
    private View contentView;
    /**
     * Stays null until the first onStart, so addTitleBarHost, removeTitleBarHost and
     * isTitleBarShowing expect onStart to have run.
     */
    private TitleBarAnimator scrollDelegate;

    /**
     * Tries scrollable_container inside rootView first, then the fragment's view, then rootView
     * itself. onStop casts the result's layout params to FrameLayout.LayoutParams, so its parent
     * must be a FrameLayout.
     */
    private ViewGroup getScrollContainer() {
        ViewGroup scrollContainer = (ViewGroup) rootView
                .findViewById(R.id.scrollable_container);
        if (scrollContainer == null) {
            scrollContainer = (ViewGroup) getView();
        }
        if (scrollContainer == null) {
            scrollContainer = rootView;
        }
        return scrollContainer;
    }

    /**
     * Searches only the subclass content, not the title bar or error image.
     */
    protected final View findView(int resId) {
        return contentView.findViewById(resId);
    }

    /**
     * A null return makes onCreateView call goBack and return no view.
     */
    protected abstract View createView(LayoutInflater inflater,
            ViewGroup container);

    /**
     * Ignored when getSafeActivity is null; it needs contentView and errorImage from onCreateView.
     * NONE hides both views.
     */
    public final void setState(PageState state) {
        Activity activity = getSafeActivity();
        if (activity != null) {
            switch (state) {
            case CONTENT:
                contentView.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                break;
            case NO_DATA:
                contentView.setVisibility(View.GONE);
                errorImage.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.icon_nodata));
                errorImage.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                contentView.setVisibility(View.GONE);
                errorImage.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.icon_error));
                errorImage.setVisibility(View.VISIBLE);
                break;
            case NONE:
                contentView.setVisibility(View.GONE);
                errorImage.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * A null host is ignored. A null title parameter hides the title_bar view; otherwise the view
     * is shown and given the parameter.
     */
    @Override
    public final void onTitleBarChanged(TitleBarHost host) {
        if (host != null) {
            TitleBar titleParam = host.getTitleBarParam();
            if (titleParam == null) {
                View titleBar = this.rootView.findViewById(R.id.title_bar);
                titleBar.setVisibility(View.GONE);
            } else {
                View titleBar = this.rootView.findViewById(R.id.title_bar);
                titleBar.setVisibility(View.VISIBLE);
                titleBarView.setTitleBarParam(titleParam);
            }
        }
    }

    /**
     * Reacts only to this fragment itself, showing the title bar through the animator.
     */
    @Override
    public final void addTitleBarHost(ExtendedTitleBarHost host) {
        if (this == host)
            scrollDelegate.show();
    }

    /**
     * Re-registers this fragment as the listener and refreshes the title bar on every view
     * creation. The push record is reported only when "frompush" is the value of that argument and
     * a push_obj is present.
     */
    protected void initContent() {
        super.setTitleBarChangeListener(this);
        attachTitleBar();
        Bundle args = getArguments();
        if (null != args) {
            String from = args.getString("frompush");
            PushMessage msg = (PushMessage) args.getSerializable("push_obj");
            if (null != msg && "frompush".equals(from)) {
                PushController.getInstance(App.getInstance()).reportPushRecord(
                        msg, true);
            }
        }
    }

    /**
     * Reacts only to this fragment itself, hiding the title bar through the animator.
     */
    @Override
    public final void removeTitleBarHost(ExtendedTitleBarHost host) {
        if (this == host)
            scrollDelegate.hide();
    }

    protected final View getContent() {
        return contentView;
    }

    protected final View getRootLayout() {
        return rootView;
    }

    /**
     * Falls back to the application context when the activity is gone or no longer valid.
     */
    public final LayoutInflater getInflater() {
        Activity activity = getSafeActivity();
        return activity != null ? LayoutInflater.from(activity) : LayoutInflater.from(App.getInstance());
    }

    @Override
    public final boolean isTitleBarShowing() {
        return scrollDelegate.isVisible();
    }

    /**
     * Does nothing if no listener was set or its weak reference has been cleared; usually the
     * listener is this fragment, so this ends in onTitleBarChanged.
     */
    @Override
    public final void attachTitleBar() {
        if (getTitleBarHolder().listener != null) {
            TitleBarChangeListener listener = (TitleBarChangeListener) getTitleBarHolder().listener.get();
            if (listener != null) {
                listener.onTitleBarChanged(this);
            }
        }
    }

    /**
     * Hides this fragment's own title bar first, then forwards to the listener only if it also
     * implements TitleBarChangeRegistry.
     */
    @Override
    public final void onTitleBarHidden() {
        removeTitleBarHost(this);
        if (getTitleBarHolder().listener != null) {
            TitleBarChangeListener listener = (TitleBarChangeListener) getTitleBarHolder().listener.get();
            if (listener != null && TitleBarChangeRegistry.class.isInstance(listener)) {
                ((TitleBarChangeRegistry) listener).removeTitleBarHost(this);
            }
        }
    }

    /**
     * Shows this fragment's own title bar first, then forwards to the listener only if it also
     * implements TitleBarChangeRegistry.
     */
    @Override
    public final void onTitleBarShown() {
        addTitleBarHost(this);
        if (getTitleBarHolder().listener != null) {
            TitleBarChangeListener listener = (TitleBarChangeListener) getTitleBarHolder().listener.get();
            if (listener != null && TitleBarChangeRegistry.class.isInstance(listener)) {
                ((TitleBarChangeRegistry) listener).addTitleBarHost(this);
            }
        }
    }

    /**
     * The first call inflates fragment_base; later calls reuse rootView after detaching it from
     * its previous parent. The TitleBarHost check always passes, because BaseFragment implements
     * TitleBarHost.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base,
                    container, false);
            titleBarView = new TitleBarController(this.rootView);
            if (TitleBarHost.class.isInstance(this)) {
                this.setTitleBarChangeListener(this);
            }
            errorImage = (ImageView) rootView
                    .findViewById(R.id.img_error_base_fragment);
            errorImage.setVisibility(View.GONE);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        if (contentView == null) {
            contentView = createView(inflater, container);
            // rootView stays cached, but the page is left and no view is returned.
            if (contentView == null) {
                goBack();
                return null;
            }
            // The content reuses the error image's layout params, so both sit in the same place in
            // the root layout.
            ViewGroup.LayoutParams lp = errorImage.getLayoutParams();
            // Insert the content just before the error image, or at the end if it is missing
            int id = rootView.getChildCount();
            for (int i = 0; i < rootView.getChildCount(); i += 1) {
                if (errorImage == rootView.getChildAt(i)) {
                    id = i;
                    break;
                }
            }
            rootView.addView(contentView, id, lp);
        }
        // Runs on every onCreateView, including reuse of a cached view, so subclass initContent
        // code must tolerate repeated calls.
        initContent();
        getActivity();

        return rootView;
    }

    /**
     * The animator is created once. On later starts it is pointed at the current scroll container,
     * which may be a new view, and then toggled.
     */
    @Override
    public void onStart() {
        super.onStart();
        attachTitleBar();
        if (scrollDelegate == null) {
            scrollDelegate = new TitleBarAnimator(this, getScrollContainer());
        } else {
            scrollDelegate.setView(getScrollContainer());
        }
        scrollDelegate.toggle();
    }

    /**
     * Clears any top margin and gravity on the scroll container when the page stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getScrollContainer()
                .getLayoutParams();
        lp.topMargin = 0;
        lp.gravity = 0;
        getScrollContainer().setLayoutParams(lp);
    }
}
