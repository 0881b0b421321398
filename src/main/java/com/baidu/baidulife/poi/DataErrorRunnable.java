/*
 * Shows a data-error toast, then leaves the detail screen through the fragment's goBack.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class DataErrorRunnable implements Runnable {
    final PoiDetailFragment fragment;

    DataErrorRunnable(PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showToast(App.getInstance().getString(R.string.data_error));
        fragment.goBack();
    }

}
