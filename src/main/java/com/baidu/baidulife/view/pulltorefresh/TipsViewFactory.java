package com.baidu.baidulife.view.pulltorefresh;

import android.view.View;
import android.view.ViewGroup;

/**
 * 此接口用于为BDPullToRefreshListView指定返回相应状态的子view。
 * 
 */
public interface TipsViewFactory {
    /**
     * 此方法通过传入的{@link TipsViewType}返回相应状态的子view。
     * 
     * @return 相应状态的子view
     */
    View createTipsView(TipsViewType tipsViewType, ViewGroup superView);
}
