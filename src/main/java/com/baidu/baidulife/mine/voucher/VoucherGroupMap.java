/*
 * Keeps one VoucherGroup per VoucherStatus for the list fragment, plus the selected status, which
 * starts as UNUSED. The constructor fills the map with a group for every status. getCurrentGroup
 * returns the group for the selected status and recreates it if it is missing.
 */
package com.baidu.baidulife.mine.voucher;

import java.util.HashMap;
import java.util.Map;

/**
 * 维护总的数据和各个分页的映射关系
 *
 */
final class VoucherGroupMap {
    final VoucherListFragment fragment;
    // 当前选中的状态
    VoucherStatus status = VoucherStatus.UNUSED;
    final Map groupsByStatus;

    VoucherGroupMap(VoucherListFragment fragment) {
        this.fragment = fragment;
        status = VoucherStatus.UNUSED;
        groupsByStatus = new HashMap<VoucherStatus, VoucherGroup>();
        VoucherStatus[] values = VoucherStatus.values();
        for (VoucherStatus status : values) {
            groupsByStatus.put(status, new VoucherGroup(status));
        }
    }

    // 取当前状态对应的分页，缺失时重新创建
    static VoucherGroup getCurrentGroup(VoucherGroupMap map) {
        VoucherStatus status = map.status;
        // A null selected status is rejected rather than used as a map key.
        if (status == null) {
            throw new IllegalArgumentException("status is null");
        }
        // The map is raw, so the value is cast. A missing entry is replaced by a fresh group,
        // whose page is back at -1.
        VoucherGroup group = (VoucherGroup) map.groupsByStatus.get(status);
        if (group == null) {
            map.groupsByStatus.remove(status);
            group = new VoucherGroup(status);
            map.groupsByStatus.put(status, group);
        }
        return group;
    }
}
