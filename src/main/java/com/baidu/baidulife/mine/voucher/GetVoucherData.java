/*
 * Payload of a voucher-claim reply; get_voucher_alert is the text toasted to the user.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.KeepAttr;

/**
 * 红包领取结果
 *
 */
public final class GetVoucherData implements KeepAttr {
    public int bind_success;
    public String get_voucher_alert;
}
