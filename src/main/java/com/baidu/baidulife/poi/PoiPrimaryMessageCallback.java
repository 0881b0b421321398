/*
 * Refreshable that, on refresh, posts a new message with what set to 15 to the fragment's
 * uiHandler. It posts only once impressionLayout exists, so nothing is queued before that layout
 * is present.
 */
package com.baidu.baidulife.poi;

import android.os.Message;

import com.baidu.baidulife.view.Refreshable;

final class PoiPrimaryMessageCallback implements Refreshable {
    final PoiDetailFragment outer;

    PoiPrimaryMessageCallback(final PoiDetailFragment outer) {
        this.outer = outer;
    }



    @Override
    // Refreshable
    public final void refresh() {

        final PoiDetailFragment fragment = outer;
        if (fragment.impressionLayout != null) {

            final Message message = new Message();
            message.what = 15;
            fragment.uiHandler.sendMessage(message);
        }
    }
}
