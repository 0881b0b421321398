/*
 * Stand-in for the share dialog's counter watcher (unnamed.CountTextWatcher): a count below zero is
 * shown in red.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.cloudsdk.social.share.ui.ShareDialog;

public class CountTextWatcher implements TextWatcher {

    private final ShareDialog dialog;

    public CountTextWatcher(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean over = s.length() > 0 && s.charAt(0) == '-';
        ShareDialog.getCountView(dialog).setTextColor(over ? Color.RED : Color.parseColor("#a9a9a9"));
    }
}
