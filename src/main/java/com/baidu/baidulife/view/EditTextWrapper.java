/*
 * Wraps a container's input field and clear button. The constructor finds both views by id and
 * wires the click and text listeners, then the wrapper keeps the button's visibility and the
 * shared enabled flag in step with the text.
 */
package com.baidu.baidulife.view;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.baidulife.R;

/**
 * EditText包装类
 */
public final class EditTextWrapper {

    final EditText editText;
    final View clearButton;
    /**
     * Read by ClearClickListener, so clicks on the clear button do nothing while this is false.
     */
    boolean enabled = true;

    private ClearButtonWatcher watcher;

    public EditTextWrapper(View container) {
        // EditText
        editText = (EditText) container.findViewById(R.id.edit_text_input);
        // 清除
        clearButton = container.findViewById(R.id.edit_text_clear);

        // Both ids must exist in the container; a missing view fails fast with
        // IllegalArgumentException rather than a later NullPointerException.
        if (editText == null) {
            throw new IllegalArgumentException("Cannot find EditText: R.id.edit_text_input");
        }
        if (clearButton == null) {
            throw new IllegalArgumentException("Cannot find View: R.id.edit_text_clear");
        }

        clearButton.setOnClickListener(new ClearClickListener(this));
        watcher = new ClearButtonWatcher(this);
        editText.addTextChangedListener(watcher);
    }

    public final EditText getEditText() {
        return editText;
    }

    public final void setHint(int resId) {
        this.editText.setHint(resId);
    }

    public final void addWatcher(TextWatcher w) {
        // A null watcher is silently ignored. Watchers are added alongside the internal one, never
        // replacing it.
        if (w != null) {
            this.editText.addTextChangedListener(w);
        }
    }
    
    public final void setText(CharSequence text) {
        this.editText.setText(text);
    }

    /**设置可用性*/
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            editText.setEnabled(true);
            clearButton.setEnabled(true);
        } else {
            editText.setEnabled(false);
            clearButton.setEnabled(false);
        }
        
        // Visibility is recomputed here because enabling does not fire a text change. For example,
        // enabling with "abc" shows the button, while disabling hides it even when text is
        // present.
        if (this.enabled && editText.getText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * 
     * @return 文本
     */
    public final String getText() {
        // Leading and trailing whitespace is removed, so "  a " returns "a" and spaces-only input
        // returns "".
        return this.editText.getText().toString().trim();
    }
    
}
