/*
 * Drives the gallery's auto-scroll loop: each message with what == 1 advances the gallery by one
 * item and queues the next message after the gallery's interval. It reads the gallery's enabled
 * and touch flags on every tick, so the loop stops when either flag blocks it.
 */
package com.baidu.baidulife.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/** 自动滚动 */
final class AutoScrollHandler extends Handler {

    final AutoScrollGallery gallery;

    AutoScrollHandler(AutoScrollGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (gallery.autoScrollEnabled && !gallery.isTouching && gallery != null) {
                    // A simulated right D-pad press moves the gallery to the next item.
                    gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                    // Dropping any pending message 1 before reposting keeps a single chain of
                    // ticks alive. When the check above fails, nothing is queued and the loop ends
                    // until another message 1 is sent.
                    gallery.autoScrollHandler.removeMessages(1);
                    gallery.autoScrollHandler.sendEmptyMessageDelayed(1, gallery.autoScrollInterval);
                }
                break;
            }
        }
    }

}
