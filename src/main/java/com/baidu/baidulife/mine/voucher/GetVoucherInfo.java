/*
 * Data holder with an integer can_get value and two text fields, for tips and for a button label.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.KeepAttr;

public final class GetVoucherInfo
        implements KeepAttr {

    public int can_get;

    public String get_voucher_account_tips;

    public String get_voucher_button;

}
