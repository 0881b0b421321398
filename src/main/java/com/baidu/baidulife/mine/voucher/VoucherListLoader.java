/*
 * Turns each voucher-list reply into a LoadResult for the pull-to-refresh list and updates the
 * fragment around it. buildResult copies the reply's shared usage text and service phone into
 * every voucher, and stores the claim-panel state as string extras. handleSuccess reads those
 * extras back to update the fragment's claim panel. Both success and error hide the loading
 * indicator before the base handling runs.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.CachingLoader;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据加载回调
 *
 */
final class VoucherListLoader extends CachingLoader {
    final VoucherListFragment fragment;

    public VoucherListLoader(VoucherListFragment fragment, Listener callbacks,
                             VoucherListRequest spec) {
        super(callbacks, spec);
        this.fragment = fragment;
    }

    @Override
    protected final LoadResult buildResult(Object response, int page) {
        VoucherDetailResponse res = (VoucherDetailResponse) response;
        List<VoucherInfo> ticketList = new ArrayList<VoucherInfo>();

        VoucherInfo[] tickets = res.voucherlist;
        // A null or empty voucher array gives an empty list rather than an error.
        if (tickets != null && tickets.length != 0) {
            for (VoucherInfo ticket : tickets) {
                // Each voucher gets its own copy of the shared array, so editing one voucher's
                // list leaves the others alone; the reply's use_document must be non-null whenever
                // any voucher is present.
                ticket.use_document = new String[res.use_document.length];
                System.arraycopy(res.use_document, 0,
                        ticket.use_document, 0, res.use_document.length);
                ticket.groupon_service_call = res.groupon_service_call;
                ticketList.add(ticket);
            }
        }

        LoadResult result;
        if (res.get_voucher != null) {
            // Extras go in as key and value string pairs, which handleSuccess reads back by key.
            result = new LoadResult(ticketList, res.hasMore(), page == 0,
                    "can_get", String.valueOf(res.get_voucher.can_get), "get_voucher_button", res.get_voucher.get_voucher_button);
        } else {
            // Without a claim block, can_get is still set, to "0", so it is always present in
            // results built here; get_voucher_button is then absent.
            result = new LoadResult(ticketList, res.hasMore(), page == 0,
                    "can_get", String.valueOf(0));
        }

        return result;
    }

    @Override
    protected final TipsViewType handleSuccess(BDPullToRefreshListView listView, LoadResult result,
                                               LoadType loadType) {
        if (result != null) {
            String canGet = result.getExtra("can_get");
            String button = result.getExtra("get_voucher_button");
            if (null != canGet) {
                // Integer.valueOf throws on non-numeric text; the values built here are always
                // decimal int strings, and button may be null.
                VoucherListFragment.updateGetVoucherPanel(fragment, Integer.valueOf(canGet), button);
            }
        }
        fragment.dismissLoading();
        return super.handleSuccess(listView, result, loadType);
    }

    @Override
    protected final TipsViewType handleError(BDPullToRefreshListView listView, Throwable result,
                                             LoadType type) {
        fragment.dismissLoading();
        return super.handleError(listView, result, type);
    }

}
