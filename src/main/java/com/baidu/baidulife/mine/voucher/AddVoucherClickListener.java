/*
 * Handles the title bar's add button: it logs a statistics event, then shows the add-voucher page
 * in either the game container or the normal container.
 */
package com.baidu.baidulife.mine.voucher;

import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;

final class AddVoucherClickListener implements View.OnClickListener {

    final VoucherListFragment fragment;

    AddVoucherClickListener(VoucherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatHelper.sendStatFromResources(App.getInstance(),
                R.string.stat_my_center_voucher_add_id,
                R.string.mine_page_my_voucher,
                R.string.stat_my_center_voucher_add_name);

        // The page is reused while this field is set. VoucherListFragment.onResume reads its
        // result and clears the field, so each later visit gets a new instance.
        if (fragment.addVoucherFragment == null) {
            fragment.addVoucherFragment = new VoucherAddFragment();
        }

        if (!fragment.fromGame) {
            fragment.replaceFragment(fragment.addVoucherFragment, R.id.frame_root, true, null);
        } else {
            fragment.replaceFragment(fragment.addVoucherFragment, R.id.frame_root_game, true, null);
        }
    }
}
