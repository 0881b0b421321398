/*
 * Stand-in for the share dialog's text box gestures (unnamed.ContentGestureListener): a downward
 * fling hides the keyboard.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.cloudsdk.social.share.ui.ShareDialog;

public class ContentGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final ShareDialog dialog;

    public ContentGestureListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (velocityY > 0) {
            ShareDialog.getInputMethodManager(dialog).hideSoftInputFromWindow(
                    ShareDialog.getContentEditText(dialog).getWindowToken(), 0);
        }
        return false;
    }
}
