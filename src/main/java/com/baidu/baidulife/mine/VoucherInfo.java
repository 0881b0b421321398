/*
 * Plain data holder for voucher details: whether a voucher can be taken, plus the button text and
 * the account tip text.
 */
package com.baidu.baidulife.mine;

import com.baidu.baidulife.common.KeepAttr;

final class VoucherInfo implements KeepAttr {
	public int can_get;
	public String get_voucher_button;
	public String get_voucher_account_tips;
}
