/*
 * Model for one voucher: its code, its password and a numeric status.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.common.KeepAttr;

public final class VoucherInfo
    implements KeepAttr
{

    public VoucherInfo()
    {
    }

    public String code;
    public String passwd;
    public long status;
}
