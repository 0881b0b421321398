/*
 * Paging state for one voucher status; the status must be non-null and page starts at -1.
 */
package com.baidu.baidulife.mine.voucher;

/**
 * 数据分页
 *
 */
final class VoucherGroup {
    private final VoucherStatus status;
    int page = -1;

    VoucherGroup(VoucherStatus status) {
        if (status == null) {
            throw new IllegalArgumentException("status is null");
        }
        this.status = status;
    }
}
