/*
 * Keeps the presenter's orderNo in step with the phone field: after each edit, it copies the
 * current text of rootView into orderNo. The before-change and on-change hooks do nothing.
 */
package com.baidu.baidulife.order;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher
    implements TextWatcher
{

    PhoneTextWatcher(VoucherListItem voucherlistitem)
    {
        item = voucherlistitem;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        item.parent.orderNo = item.parent.rootView.getText();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    final VoucherListItem item;
}
