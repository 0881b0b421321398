/*
 * Stand-in for the share dialog's text box touch listener (unnamed.ContentTouchListener): it hands
 * the touches to the dialog's gesture detector and lets the text box handle them too.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.cloudsdk.social.share.ui.ShareDialog;

public class ContentTouchListener implements View.OnTouchListener {

    private final ShareDialog dialog;

    public ContentTouchListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ShareDialog.getGestureDetector(dialog).onTouchEvent(event);
        return false;
    }
}
