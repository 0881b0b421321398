/*
 * Supplies the refund page's starting URL from the REFUND_URL argument and its title from the
 * fragment's page name.
 */
package com.baidu.baidulife.order;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.base.WebParams;

final class RefundWebPage extends WebParams {
    final RefundFragment fragment;

    final String refundUrl;

    protected RefundWebPage(RefundFragment fragment, Bundle bundle) {
        // Java requires super first, so the null check can only come after WebParams has received
        // the bundle.
        super(bundle);
        this.fragment = fragment;
        if (bundle == null) {
            throw new IllegalArgumentException("Bundle is null");
        }

        refundUrl = bundle.getString("REFUND_URL");
        // A missing or empty REFUND_URL throws at construction, so createParams fails instead of
        // loading an empty page.
        if (TextUtils.isEmpty(refundUrl)) {
            throw new IllegalArgumentException("REFUND_URLis null");
        }
    }

    @Override
    protected String getDefaultUrl() {
        return refundUrl;
    }

    @Override
    protected String getTitle() {
        return fragment.getPageName();
    }

}
