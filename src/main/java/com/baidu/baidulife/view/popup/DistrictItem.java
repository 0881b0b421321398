/*
 * Wraps one District as a SelectorGroup whose children are BusinessItems built from its business
 * array, so a two-level selector can show districts and their business areas. The child list is
 * built once in the constructor and exposed read-only. Index lookups outside the list return null
 * instead of throwing.
 */
package com.baidu.baidulife.view.popup;

import com.baidu.baidulife.city.Business;
import com.baidu.baidulife.city.District;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 二级树形结构SelectorGroup,区域列表实现区域，包含若干商圈
 * */
public final class DistrictItem implements SelectorGroup {

    /**
     * Read-only wrapper: add or remove calls on it throw UnsupportedOperationException.
     */
    public final List businesses;
    public String districtId;
    public String districtName;

    /**
     * 从District构造item
     * @param district 区域数据
     */
    public DistrictItem(District district) {
        districtId = district.districtid;
        districtName = district.districtname;
        List items = new ArrayList();
        // A null business array gives an empty list, not a null one.
        if (district.business != null) {
            for (Business business : district.business) {
                items.add(new BusinessItem(business));
            }
        }
        businesses = Collections.unmodifiableList(items);
    }

    /**
     * 获取指定索引的商圈
     * @param index 索引
     * @return 商圈，索引越界时为null
     */
    public final BusinessItem getBusinessAt(int index) {
        return businesses != null && index >= 0 && index < businesses.size()
                ? (BusinessItem) businesses.get(index) : null;
    }

    /**
     * @return 子项列表
     */
    @Override
    public final List getItems() {
        return businesses;
    }

    /**
     * 获取指定索引的子项
     * @param index 索引序号
     * @return
     */
    @Override
    public final SelectorItem getItemAt(int index) {
        return getBusinessAt(index);
    }

    /**
     * @return 区域名称
     */
    @Override
    public final String getLabel() {
        return districtName;
    }

    /**
     * @return 区域ID
     */
    @Override
    public final Object getValue() {
        return districtId;
    }
}
