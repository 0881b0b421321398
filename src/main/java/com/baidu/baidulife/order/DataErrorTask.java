/*
 * Posted to the order page's handler when its arguments are missing or malformed; it shows a
 * data-error toast and then leaves the page.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

/**
 * 数据错误处理类
 */
final class DataErrorTask implements Runnable {

    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     *            订单fragment
     */
    DataErrorTask(final OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showToast(App.getInstance().getString(R.string.data_error));
        fragment.goBack();

    }
}
