/*
 * Drives the hot-word area of the search home fragment through numbered handler messages, reading
 * and writing the fragment's fields directly, so it must run on the UI thread that owns those
 * views. Message 1 sizes the hot-word layout. Messages 2 to 4 form a swap cycle. Message 2 buzzes,
 * disables the layout and flies it out. Message 3 lays the words out again and sends message 4
 * through the fragment's handler13. Message 4 flies the layout back in and stops the vibration.
 * Any other message code does nothing.
 */
package com.baidu.baidulife.search;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;

final class SearchHomeHandler extends Handler
{
    final SearchHomeFragment activity;

    public SearchHomeHandler(SearchHomeFragment fragment)
    {
        activity = fragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            Logger2.debug("SearchHomeFragment", "handleMessage");
            if (activity.hotWordWrapLayout != null)
            {
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)activity.hotWordWrapLayout.getLayoutParams();
                // The height becomes the larger of hotWordMaxHeight and totalHeight. With a max of
                // 300 and content of 450 it gives 450; with content of 200 it gives 300.
                if (activity.hotWordMaxHeight >= activity.hotWordWrapLayout.totalHeight)
                {
                    layoutparams.height = activity.hotWordMaxHeight;
                } else
                {
                    layoutparams.height = activity.hotWordWrapLayout.totalHeight;
                }
                activity.hotWordWrapLayout.setLayoutParams(layoutparams);
                return;
            }
            break;
        case 2:
            // It vibrates only when there are hot brands and the search home is visible. The
            // pattern waits 100 ms and then vibrates for 400 ms, and -1 means the pattern does not
            // repeat.
            if (activity.hotBrands != null && activity.hotBrands.length > 0 && activity.searchHomeVisible)
            {
                long al[] = (new long[] {
                    100L, 400L
                });
                if (activity.vibrator != null)
                {
                    activity.vibrator.vibrate(al, -1);
                }
            }
            if (activity.hotWordWrapLayout != null)
            {
                activity.hotWordWrapLayout.setEnabled(false);
            }
            activity.shakeSent = true;
            Animation animation = AnimationUtils.loadAnimation(App.getInstance().getApplicationContext(), R.anim.fly_out_to_left);
            // Fill-after keeps the layout in its flown-out position once the animation ends,
            // instead of snapping back.
            animation.setFillAfter(true);
            animation.setFillBefore(false);
            animation.setAnimationListener(new AnimationEndNotifier(this));
            if (activity.hotWordWrapLayout != null)
            {
                activity.hotWordWrapLayout.startAnimation(animation);
                return;
            }
            break;
        case 3:
            activity.layoutHotWords();
            // The words are laid out and a relayout is requested before message 4 is queued, so
            // the fly-in starts with the new content.
            activity.hotWordWrapLayout.requestRelayout();
            Message message1 = new Message();
            message1.what = 4;
            activity.handler13.sendMessage(message1);
            break;

        case 4:
            Animation animation1 = AnimationUtils.loadAnimation(App.getInstance().getApplicationContext(), R.anim.fly_in_from_right);
            animation1.setFillAfter(true);
            animation1.setFillBefore(true);
            animation1.setAnimationListener(new SearchBarAnimationListener(this));
            if (activity.hotWordWrapLayout != null)
            {
                activity.hotWordWrapLayout.startAnimation(animation1);
            }
            if (activity.vibrator != null)
            {
                // This stops any vibration from message 2 that is still running.
                activity.vibrator.cancel();
            }
            return;
        }
    }
}
