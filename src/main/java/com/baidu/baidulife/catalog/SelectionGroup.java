/*
 * Holds a list of views and installs one shared SelectionClickListener on each at construction. It
 * forwards selection changes to a single SelectionListener.
 */
package com.baidu.baidulife.catalog;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectionGroup {
    private View.OnClickListener clickListener;
    SelectionListener listener;
    ArrayList<View> views;

    /**
     * Click handlers are bound only here, so views added to the list afterwards get none.
     */
    public SelectionGroup(ArrayList<View> arrayList) {
        this.views = arrayList;
        this.clickListener = new SelectionClickListener(this);
        bindClickListeners();
    }

    private void bindClickListeners() {
        if (this.views != null && this.views.size() != 0) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setOnClickListener(this.clickListener);
            }
        }
    }

    public final void setListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    /**
     * Enables or disables every view, and a null or empty list does nothing. The Boolean is
     * unboxed, so passing null would throw.
     */
    protected final void setAllEnabled(Boolean bool) {
        if (this.views != null && this.views.size() != 0) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setEnabled(bool);
            }
        }
    }
}
