/*
 * Wraps one Business record as a SelectorItem, so generic selector lists show its name as the
 * label and use its id as the value. Both fields are copied once at construction. isUnset treats a
 * null item, or an id of "-1", as unset.
 */
package com.baidu.baidulife.view.popup;

import com.baidu.baidulife.city.Business;

/**
 * 商圈列表实现的Item，实现SelectorItem对外窄接口
 * */
public final class BusinessItem implements SelectorItem {

    public String businessId;
    public String businessName;

    /**
     * 从Business构造Item
     * @param business business数据
     */
    public BusinessItem(Business business) {
        businessId = business.businessid;
        businessName = business.businessname;
    }

    /**
     * @param item
     * @return 商圈item是否为空或ID为"-1"
     */
    public static boolean isUnset(BusinessItem item) {
        return item == null || "-1".equals(item.businessId);
    }

    /**
     * @return 商圈名称
     */
    @Override
    public final String getLabel() {
        return businessName;
    }

    /**
     * @return 商圈ID
     */
    @Override
    public final Object getValue() {
        return businessId;
    }
}
