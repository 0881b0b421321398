/*
 * Supplies the list controller with one VoucherListLoader per voucher status, building each one on
 * first use and keeping it in holderCache.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.view.pulltorefresh.AutoLoadMarker;
import com.baidu.baidulife.view.pulltorefresh.DelegatingLoader;
import com.baidu.baidulife.view.pulltorefresh.LoadStrategy;

import java.util.HashMap;
import java.util.Map;

final class VoucherAdapterFactory extends
        DelegatingLoader
        implements
        AutoLoadMarker {

    final VoucherListFragment fragment;

    private Map holderCache = new HashMap();

    VoucherAdapterFactory(VoucherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public LoadStrategy createLoader() {
        // The status is read on every call, so the loader follows the status last set in groupMap.
        // Switching back to a tab reuses that tab's loader and request rather than building new
        // ones.
        final VoucherStatus status = fragment.groupMap.status;
        VoucherListLoader loader = (VoucherListLoader) holderCache.get(status);
        if (loader == null) {
            final VoucherListRequest request = new VoucherListRequest(fragment,
                    status);
            loader = new VoucherListLoader(fragment,
                    fragment.getMapiService(), request);
            holderCache.put(status, loader);
        }
        return loader;
    }
}
