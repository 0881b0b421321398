/*
 * Envelope of a voucher-claim reply: error number, message and the claim payload, which may be
 * null.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.common.KeepAttr;

/**
 * 红包领取返回结果
 *
 */
public class GetVoucherResponse implements KeepAttr {
    public int errno;
    public String errmsg;
    public GetVoucherData data;
}
