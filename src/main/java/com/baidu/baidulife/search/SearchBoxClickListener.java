/*
 * Opens SearchInputFragment in frame_root with an empty Bundle when the non-focusable title-bar
 * search box is tapped, after marking the search home hidden and cancelling any vibration.
 */
package com.baidu.baidulife.search;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.R;

final class SearchBoxClickListener implements View.OnClickListener {
    
    final SearchHomeFragment fragment;

    SearchBoxClickListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View arg0) {
        fragment.searchHomeVisible = false;
        if (fragment.vibrator != null) {
        	fragment.vibrator.cancel();
        }
        Bundle arguments = new Bundle();
        fragment.replaceFragment(new SearchInputFragment(), R.id.frame_root, true, arguments);
    }
}
