/*
 * Empties the wrapped input on click, but only while the wrapper is enabled.
 */
package com.baidu.baidulife.view;

import android.view.View;

/** 清空点击 */
final class ClearClickListener implements View.OnClickListener {

    final EditTextWrapper wrapper;

    ClearClickListener(EditTextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        if (wrapper.enabled) {
            // Setting empty text makes ClearButtonWatcher hide the button.
            wrapper.editText.setText("");
        }
    }

}
