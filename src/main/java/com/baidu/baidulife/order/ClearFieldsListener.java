/*
 * Back-button listener for the bind screen: hides the soft keyboard for each of the three inputs,
 * then leaves the page through goBack.
 */
package com.baidu.baidulife.order;

import android.view.View;

final class ClearFieldsListener implements View.OnClickListener {
    final BindPhoneFragment fragment;

    ClearFieldsListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideSoftInput(fragment.formerPhoneInput);
        fragment.hideSoftInput(fragment.newPhoneInput);
        fragment.hideSoftInput(fragment.vcodeInput);
        fragment.goBack();
    }
}
