/*
 * Posted by GrouponDetailFragment when its arguments can't be used: it shows the data_error toast
 * and then leaves the page through goBack.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class DataErrorRunnable implements Runnable {
    final GrouponDetailFragment owner;

    DataErrorRunnable(GrouponDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.showToast(App.getInstance().getString(R.string.data_error));
        owner.goBack();
    }
}
