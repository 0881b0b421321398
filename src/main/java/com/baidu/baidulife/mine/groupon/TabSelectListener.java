/*
 * On each tab change it leaves edit mode, swaps in that tab's page, rebuilds the title bar and
 * sends a stat for the selected tab.
 */
package com.baidu.baidulife.mine.groupon;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.TabChangeListener;

final class TabSelectListener implements TabChangeListener {

    TabSelectListener(final MyGrouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int index, boolean fromTouch) {
        // Cleared before attachTitleBar so the new tab's title bar starts out of edit mode.
        fragment.editMode = false;

        FragmentManager manager = fragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // index must fall within pages, which holds three entries.
        transaction.replace(R.id.my_pg_content_list_fragment,
                fragment.pages[index]);
        transaction.commit();

        fragment.attachTitleBar();

        // The stat index comes from the tab group's current index, not from the index argument,
        // and selects from the four-entry stat arrays.
        int current = fragment.tabGroup.getCurrentIndex();
        Context context = App.getInstance();
        final String id = context
                .getString(MyGrouponFragment.paidStatIds[current]);
        final String page = context.getString(MyGrouponFragment.paidStatNames[current]);
        StatHelper.sendStat(id, context.getString(R.string.mine_page_my_tg), page, null);
    }

    final MyGrouponFragment fragment;
}
