/*
 * Whenever the popup window is dismissed, clears the selected state of every tab view in the
 * attacher's shared list, so tab highlighting follows the popup's visibility.
 */
package com.baidu.baidulife.catalog;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Iterator;

final class AttacherDismissListener implements PopupWindow.OnDismissListener {
    final PopupAttacher attacher;

    AttacherDismissListener(PopupAttacher popupAttacher) {
        this.attacher = popupAttacher;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // A null or empty list leaves nothing to clear.
        if (attacher.views == null || attacher.views.size() == 0) {
            return;
        }
        Iterator it = attacher.views.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setSelected(false);
        }
    }
}
