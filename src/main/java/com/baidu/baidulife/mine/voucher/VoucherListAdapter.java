package com.baidu.baidulife.mine.voucher;

import android.app.Activity;
import android.view.View;

import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

/**
 * 代金券列表适配器
 *
 */
final class VoucherListAdapter extends HeaderFooterAdapter {
    final VoucherListFragment fragment;

    VoucherListAdapter(VoucherListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final View getItemView(int position, View convertView, Object item, int viewType) {
        VoucherInfo ticket = (VoucherInfo) item;
        // No row is built when the fragment has no activity.
        final Activity activity = fragment.getSafeActivity();
        if(null == activity){
            return null;
        }

        // Reuses a recycled row (not the claim header, whose view type a row takes once it is gone);
        // bind resets all its fields.
        final VoucherListItemView view = !(convertView instanceof VoucherListItemView)
                ? new VoucherListItemView(activity) : (VoucherListItemView) convertView;
        view.bind(ticket);
        return view;
    }
}
