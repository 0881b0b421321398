/*
 * Stand-in for the share dialog's text watcher (unnamed.ContentTextWatcher): it shows how many
 * characters are left after each change of the text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.cloudsdk.social.share.ui.ShareDialog;

public class ContentTextWatcher implements TextWatcher {

    private final ShareDialog dialog;

    public ContentTextWatcher(ShareDialog dialog) {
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
        ShareDialog.getCountView(dialog).setText(String.valueOf(ShareDialog.calculateRemaining(dialog, s)));
    }
}
