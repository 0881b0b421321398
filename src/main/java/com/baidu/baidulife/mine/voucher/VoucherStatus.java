/*
 * The three voucher states. Each holds the server id that is sent as voucherstatus and stored in
 * VoucherInfo, the view id of its tab label, its display text, and two statistics string ids.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.R;

enum VoucherStatus {

    UNUSED(2, R.id.voucher_status_unused, R.string.voucher_status_unused,
            R.string.stat_my_center_voucher_not_use_id,
            R.string.stat_my_center_voucher_not_use_name),
    USED(3, R.id.voucher_status_used, R.string.voucher_status_used,
            R.string.stat_my_center_voucher_used_id,
            R.string.stat_my_center_voucher_used_name),
    EXPIRED(4, R.id.voucher_status_expired, R.string.voucher_status_expired,
            R.string.stat_my_center_voucher_expired_id,
            R.string.stat_my_center_voucher_expired_name);

    final int id;

    final int action;

    final int text;

    final int statId;

    final int statName;

    VoucherStatus(int id, int action, int text, int statId, int statName) {
        this.id = id;
        this.action = action;
        this.text = text;
        this.statId = statId;
        this.statName = statName;
    }

    /**
     * Linear search by server id. An id that matches no state, such as 1 or 5, returns null, so
     * callers must check the result.
     */
    public static VoucherStatus fromId(int id) {
        VoucherStatus[] values = values();
        for (VoucherStatus voucherStatus : values) {
            if (voucherStatus.id == id) {
                return voucherStatus;
            }
        }
        return null;
    }
}
