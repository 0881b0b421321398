/*
 * Builds the POST request for one page of the voucher list for a given status. loadPage sends the
 * page number as startindex, the page size as maxresults and the status's server id as
 * voucherstatus, and expects a VoucherDetailResponse in reply.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 代金券列表请求发起
 *
 */
final class VoucherListRequest extends PageLoader {
    final VoucherListFragment fragment;
    /**
     * Must be non-null when loadPage runs, since its id is read there.
     */
    VoucherStatus status;

    public VoucherListRequest(VoucherListFragment fragment, VoucherStatus status) {
        super();
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public final RequestSpec loadPage(int page, int count) {
        Map<String, String> params = new HashMap<String, String>();
        // Wrapping the value in a StringBuilder yields the same text as String.valueOf; for
        // example, page 2, count 20 and UNUSED send "2", "20" and "2".
        params.put("startindex", new StringBuilder(String.valueOf(page)).toString());
        params.put("maxresults", new StringBuilder(String.valueOf(count)).toString());
        params.put("voucherstatus", new StringBuilder(String.valueOf(status.id)).toString());

        return RequestBuilder.buildPost(UrlBuilder.build("/promov1/account/voucherlist", null),
                VoucherDetailResponse.class, params);
    }
}
