/*
 * Handles the back button in three ways, checked in order: from a game it finishes the host
 * activity, with showBackButton it replaces the page with a new HomeFragment, and otherwise it
 * goes back.
 */
package com.baidu.baidulife.mine.voucher;

import android.view.View;

import com.baidu.baidulife.R;
import com.baidu.baidulife.home.HomeFragment;

final class BackClickListener2 implements View.OnClickListener {

    final VoucherListFragment fragment;

    BackClickListener2(VoucherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fromGame) {
            fragment.getActivity().finish();
        } else if (fragment.showBackButton) {
            HomeFragment fragment2 = new HomeFragment();
            fragment.replaceFragment(fragment2, R.id.frame_root, false, null);
        } else {
            fragment.goBack();
        }
    }
}
