/*
 * Runs one countdown tick on the fragment's handler: a positive count is shown, decremented and
 * reposted after 1000 ms; at zero the label is restored, vcodeEnabled reset and the button enabled
 * only if the inputs are valid.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class CountdownTask implements Runnable {
    final BindPhoneFragment fragment;

    CountdownTask(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.countdown <= 0) {
            fragment.vcodeButton.setEnabled(this.fragment.isInputValid());
            fragment.vcodeButton.setText(App.getInstance().getString(R.string.get_vcode));
            fragment.vcodeEnabled = true;
        } else {
            fragment.vcodeButton.setText(String.valueOf(fragment.countdown));
            fragment.countdown--;
            fragment.handler.postDelayed(this, 1000);
        }
    }
}
