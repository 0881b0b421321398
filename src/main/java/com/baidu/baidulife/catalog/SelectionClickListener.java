/*
 * Click handler shared by every view of a SelectionGroup. It keeps at most one view selected and
 * reports each transition to the group's listener.
 */
package com.baidu.baidulife.catalog;

import android.view.View;

import java.util.Iterator;

final class SelectionClickListener implements View.OnClickListener {
    final SelectionGroup group;

    SelectionClickListener(SelectionGroup selectionGroup) {
        this.group = selectionGroup;
    }

    @Override
    public final void onClick(View view) {
        // The first pass records whether any view in the group is currently selected.
        boolean z = false;
        Iterator it = this.group.views.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((View) it.next()).isSelected()) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        // Handles three cases. Tapping the selected view deselects it and calls onHide. Tapping
        // another view while one is selected moves the selection and calls onSelect. Tapping with
        // none selected selects the view and calls onShow.
        if (view.isSelected()) {
            view.setSelected(false);
            if (this.group.listener != null) {
                this.group.listener.onHide();
            }
        } else if (z) {
            // Clears every selected view before selecting the clicked one, leaving a single
            // selection.
            Iterator it2 = this.group.views.iterator();
            while (it2.hasNext()) {
                View view2 = (View) it2.next();
                if (view2.isSelected()) {
                    view2.setSelected(false);
                }
            }
            view.setSelected(true);
            if (this.group.listener != null) {
                this.group.listener.onSelect(view);
            }
        } else {
            view.setSelected(true);
            if (this.group.listener != null) {
                this.group.listener.onShow(view);
            }
        }
    }
}
