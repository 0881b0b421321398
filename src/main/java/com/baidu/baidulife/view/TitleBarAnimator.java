/*
 * Slides a title bar view up out of sight or back down with 500 ms translate animations. Once an
 * animation ends, its listener fixes the final position by setting the view's top margin. Both the
 * owning fragment and the view are held weakly, and the operations do nothing once either has been
 * collected. show and hide record the requested visibility and skip starting when the matching
 * animation is running or the bar already rests at the target margin. toggle applies the recorded
 * visibility directly, without animating.
 */
package com.baidu.baidulife.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;

import java.lang.ref.WeakReference;

/**
 * Animates hiding and showing of a title bar view.
 *
 */
public final class TitleBarAnimator {

    /**
     * The hidden margin is minus this height, so the bar moves up by exactly its own height.
     */
    final int titleBarHeight = (int) App.getInstance().getResources().getDimension(R.dimen.title_bar_height);

    private boolean visible = true;
    private final WeakReference ownerRef;
    private WeakReference viewRef;
    private TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;

    public TitleBarAnimator(BaseFragment owner, View view) {
        super();
        ownerRef = new WeakReference(owner);
        viewRef = new WeakReference(view);
        // Moves the bar up by its height from where it rests; HideAnimationListener then sets the
        // margin to match.
        hideAnimation = new TranslateAnimation(0f, 0f, 0f, -titleBarHeight);
        hideAnimation.setDuration(500);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));

        // Moves the bar down by its height from the hidden position; ShowAnimationListener then
        // sets margin 0.
        showAnimation = new TranslateAnimation(0f, 0f, 0f, titleBarHeight);
        showAnimation.setDuration(500);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
    }


    /** Sets the top margin of the view. */
    void setTopMargin(int topMargin) {
        View view = getView();
        if (view != null) {
            FrameLayout.LayoutParams mgr = (FrameLayout.LayoutParams) view.getLayoutParams();
            mgr.gravity = 0;
            mgr.topMargin = topMargin;
            view.setLayoutParams(mgr);
        }
    }

    /**
     * Returns null once either the owner or the view has been collected.
     */
    final View getView() {
        View ret = null;
        if (null != ownerRef.get()) {
            ret = (View) viewRef.get();
        }
        return ret;
    }

    /**
     * True while the view has any attached animation that has not ended, whichever animation it
     * is.
     */
    private Boolean isAnimating() {
        Boolean ret = false;
        if (null != getView()) {
            Animation animation = getView().getAnimation();
            if (animation != null && !animation.hasEnded()) {
                ret = true;
            }
        }
        return ret;
    }

    public final void show() {
        if (null != getView()) {
            visible = true;
            if (!(isShowAnimationRunning() || isShown())) {
                getView().clearAnimation();
                getView().setAnimation(showAnimation);
                showAnimation.start();
            }
        }
    }

    /**
     * A null view is ignored, and the reference is replaced only when the view differs.
     */
    public final void setView(View view) {
        if (view != null) {
            View tmpView = (View) viewRef.get();
            if (tmpView == null || tmpView != view) {
                viewRef = new WeakReference(view);
            }
        }
    }

    public final void hide() {
        if (getView() != null) {
            visible = false;
            if (!(isHideAnimationRunning() || isHided())) {
                getView().clearAnimation();
                getView().setAnimation(hideAnimation);
                hideAnimation.start();
            }
        }
    }

    private Boolean isHideAnimationRunning() {
        if (null == getView()) {
            return false;
        }
        Animation animation = getView().getAnimation();
        if (animation != null && animation == hideAnimation) {
            if (!animation.hasEnded()) {
                return true;
            }
        }

        return false;
    }

    private Boolean isShowAnimationRunning() {
        if (null == getView()) {
            return false;
        }
        Animation animation = getView().getAnimation();
        if (animation != null && animation == showAnimation) {
            if (!animation.hasEnded()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Counts as hidden only at rest: no running animation and a margin equal to minus the bar
     * height.
     */
    private Boolean isHided() {
        if (getView() == null) {
            return false;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        if (!isAnimating()) {
            if (params.topMargin == -titleBarHeight) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts as shown only at rest: no running animation and a margin of 0.
     */
    private Boolean isShown() {
        if (getView() == null) {
            return false;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView().getLayoutParams();
        if (!isAnimating()) {
            if (params.topMargin == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Jumps straight to the margin for the last requested state, without animation.
     */
    public final void toggle() {
        if (visible) {
            setTopMargin(0);
        } else {
            setTopMargin(0 - titleBarHeight);
        }
    }

    public final boolean isVisible() {
        return visible;
    }

}
