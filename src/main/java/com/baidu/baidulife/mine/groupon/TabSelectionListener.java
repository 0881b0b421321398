/*
 * Mirrors tab selection onto the tab group's label views by toggling their selected state.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.view.TabSelectListener;

final class TabSelectionListener implements TabSelectListener {

    final MyGrouponTabGroup tabGroup;

    TabSelectionListener(MyGrouponTabGroup tabGroup) {
        this.tabGroup = tabGroup;
    }

    @Override
    public final void onTabUnselected(int selection) {
        // selection indexes tabLabels directly, so it must be within that array's bounds.
        tabGroup.tabLabels[selection].setSelected(false);
    }

    @Override
    public final void onTabSelected(int selection) {
        tabGroup.tabLabels[selection].setSelected(true);
    }
}
