/*
 * Filter configuration for one category, which toFilterModel turns into a FilterSection. The
 * category name becomes the section title, and two on/off flags add the prebuilt new and
 * reservation filters. Each group config that is present adds a popup filter converted by
 * FilterGroupConfig.toPopupFilter.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.view.popup.FilterItem;

import java.util.ArrayList;

public final class FilterSetConfig implements KeepAttr {
    public String catg;
    public String groupon_new;
    public String groupon_reservation;
    public FilterGroupConfig package_filter;
    public FilterGroupConfig price_filter;
    public FilterGroupConfig room_filter;
    public FilterGroupConfig stay_filter;

    /**
     * Items come out in a fixed order: new, reservation, package, price, room, stay. For example,
     * groupon_new "1", groupon_reservation "0" and only price_filter set give two items, new then
     * price.
     */
    public final com.baidu.baidulife.view.popup.FilterSection toFilterModel() {
        com.baidu.baidulife.view.popup.FilterSection filterSection = new com.baidu.baidulife.view.popup.FilterSection();
        ArrayList arrayList = new ArrayList();
        if (com.baidu.baidulife.view.popup.CompoundFilterConfig.isNonEmpty(this.catg)) {
            filterSection.title = this.catg;
        } else {
            filterSection.title = null;
        }
        // Only the value "1" enables a flag; any other text, such as "true", leaves the filter
        // out.
        if (com.baidu.baidulife.view.popup.CompoundFilterConfig.isNonEmpty(this.groupon_new) && this.groupon_new.equalsIgnoreCase("1")) {
            arrayList.add(com.baidu.baidulife.view.popup.CompoundFilterConfig.createNewFilter());
        }
        if (com.baidu.baidulife.view.popup.CompoundFilterConfig.isNonEmpty(this.groupon_reservation) && this.groupon_reservation.equalsIgnoreCase("1")) {
            arrayList.add(com.baidu.baidulife.view.popup.CompoundFilterConfig.createReservationFilter());
        }
        if (this.package_filter != null) {
            FilterItem popupFilter = this.package_filter.toPopupFilter();
            // Group filters are tagged type 2, while the flag filters keep whatever type
            // CompoundFilterConfig gave them.
            popupFilter.type = 2;
            arrayList.add(popupFilter);
        }
        if (this.price_filter != null) {
            FilterItem popupFilter2 = this.price_filter.toPopupFilter();
            popupFilter2.type = 2;
            arrayList.add(popupFilter2);
        }
        if (this.room_filter != null) {
            FilterItem popupFilter3 = this.room_filter.toPopupFilter();
            popupFilter3.type = 2;
            arrayList.add(popupFilter3);
        }
        if (this.stay_filter != null) {
            FilterItem popupFilter4 = this.stay_filter.toPopupFilter();
            popupFilter4.type = 2;
            arrayList.add(popupFilter4);
        }
        // Copies the list into an array sized to its count; with no flags or groups the section
        // gets an empty array, not null.
        filterSection.items = new FilterItem[arrayList.size()];
        for (int i = 0; i < filterSection.items.length; i++) {
            filterSection.items[i] = (FilterItem) arrayList.get(i);
        }
        return filterSection;
    }
}
