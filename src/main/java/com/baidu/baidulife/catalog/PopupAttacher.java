/*
 * Ties a set of tab views to one full-screen drop-down PopupWindow under an anchor view. A
 * SelectionGroup tracks which tab is selected and, through AttacherClickListener, shows or
 * dismisses the popup. The dismiss listener then clears every tab's selection, and an optional
 * touch interceptor dismisses on touches above the anchor. Popup content comes from a ViewProvider
 * set after construction, and showing also needs the weakly held ShowCondition to agree.
 */
package com.baidu.baidulife.catalog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.baidulife.view.InterceptorSetter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PopupAttacher {
    View anchorView;
    ArrayList<View> views;
    private Context context;
    PopupWindow popup;
    /**
     * Held weakly, so the attacher does not keep the condition object alive; once it is collected,
     * the popup is no longer shown.
     */
    private WeakReference<ShowCondition> attacherRef;
    private SelectionGroup selectionGroup;
    private ViewProvider viewProvider;

    public PopupAttacher(Context context, ArrayList<View> arrayList, View view, ShowCondition showCondition, View view2) {
        this.context = context;
        this.views = arrayList;
        this.anchorView = view;
        if (showCondition == null) {
            throw new IllegalArgumentException("SelectorAttacher must not be null!");
        }
        this.attacherRef = new WeakReference<>(showCondition);
        // -1 is MATCH_PARENT for both width and height; the FrameLayout is the container whose
        // child showPopup swaps.
        this.popup = new PopupWindow(new FrameLayout(this.context), -1, -1);
        this.popup.setOnDismissListener(new AttacherDismissListener(this));
        this.selectionGroup = new SelectionGroup(this.views);
        this.selectionGroup.setListener(new AttacherClickListener(this));
        // The interceptor is installed only when the extra view implements InterceptorSetter; a
        // null view is skipped.
        if (view2 != null && InterceptorSetter.class.isInstance(view2)) {
            ((InterceptorSetter) view2).setInterceptor(new AttacherTouchListener(this));
        }
    }

    /**
     * With no provider, or when the provider returns null, nothing changes. Otherwise the content
     * is replaced first, so a popup that is already showing switches in place. The popup is then
     * shown only if the condition object still exists, allows showing, and the popup is not
     * already showing.
     */
    final void showPopup(View view) {
        if (this.viewProvider != null) {
            View provideView = this.viewProvider.provideView(view);
            if (provideView != null) {
                ViewGroup viewGroup = (ViewGroup) this.popup.getContentView();
                viewGroup.removeAllViews();
                viewGroup.addView(provideView);
                if (this.attacherRef != null) {
                    ShowCondition showCondition = this.attacherRef.get();
                    if (showCondition != null && showCondition.canShow() && !this.popup.isShowing()) {
                        this.popup.showAsDropDown(this.anchorView);
                    }
                }
            }
        }
    }

    public final void dismiss() {
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    public final void hide() {
        dismiss();
    }

    /**
     * Returns true only when a showing popup was actually closed.
     */
    public final Boolean dismissIfShowing() {
        if (this.popup == null || !this.popup.isShowing()) {
            return false;
        }
        dismiss();
        return true;
    }

    public final void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * Shows the popup for a view only if it belongs to this group and is already selected.
     */
    public final void onViewSelected(View view) {
        if (this.views.contains(view) && view.isSelected()) {
            showPopup(view);
        }
    }

    /**
     * Disabling closes an open popup, which also clears tab selection through the dismiss
     * listener; enabling only re-enables the tabs and reopens nothing.
     */
    public final void setEnabled(boolean z) {
        if (this.popup != null && !z && this.popup.isShowing()) {
            this.popup.dismiss();
        }
        if (this.selectionGroup != null) {
            this.selectionGroup.setAllEnabled(Boolean.valueOf(z));
        }
    }
}
