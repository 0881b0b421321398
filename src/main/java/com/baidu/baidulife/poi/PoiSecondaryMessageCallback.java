/*
 * Refreshable that, on refresh, posts a new message with what set to 16 to the fragment's
 * uiHandler. It posts only while recommendationLayout exists; otherwise refresh does nothing at
 * all.
 */
package com.baidu.baidulife.poi;

import android.os.Message;

import com.baidu.baidulife.view.Refreshable;

final class PoiSecondaryMessageCallback implements Refreshable {
    final PoiDetailFragment outer;

    PoiSecondaryMessageCallback(final PoiDetailFragment outer) {
        this.outer = outer;
    }



    @Override
    // Refreshable
    public final void refresh() {

        final PoiDetailFragment fragment = outer;
        if (fragment.recommendationLayout != null) {
            final Message message = new Message();
            message.what = 16;
            fragment.uiHandler.sendMessage(message);
        }
    }
}
