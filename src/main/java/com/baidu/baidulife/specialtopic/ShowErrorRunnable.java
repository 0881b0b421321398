/*
 * Shows a data error toast, then leaves through the fragment's goBack, which honours enableback;
 * createView posts this when the topic argument is missing or of the wrong type.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class ShowErrorRunnable implements Runnable {
    final SpecialTopicDetailFragment fragment;

    ShowErrorRunnable(SpecialTopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String data_error = App.getInstance().getResources().getString(R.string.data_error);
        fragment.showToast(data_error);
        fragment.goBack();
    }
}
