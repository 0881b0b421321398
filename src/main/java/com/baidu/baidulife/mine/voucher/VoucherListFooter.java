/*
 * Footer of the voucher list: the base loading view for the loading state, and one no-data view
 * for every other tips type.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.pulltorefresh.LoadingStateView;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;

/**
 * 代金券列表底部
 *
 */
final class VoucherListFooter extends LoadingStateView {
    final VoucherListFragment fragment;
    private View emptyView;
    public VoucherListFooter(VoucherListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final View createTipsView(TipsViewType type, ViewGroup parent) {
        if (TipsViewType.LOADING == type) {
            return super.createTipsView(type, parent);
        }
        // The empty view is inflated once and returned for every non-loading type; making it
        // clickable makes it consume taps on itself.
        if (emptyView == null) {
            emptyView = fragment.getInflater().inflate(R.layout.voucher_view_no_data, parent, false);
            emptyView.setClickable(true);
        }
        return emptyView;
    }

}
