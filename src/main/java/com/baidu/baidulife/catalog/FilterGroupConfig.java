/*
 * One parsed filter group (title, request key, default choice and key/value options).
 * toPopupFilter converts it into a FilterItem for the popup filter UI.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.view.popup.CompoundFilterConfig;
import com.baidu.baidulife.view.popup.FilterItem;
import com.baidu.baidulife.view.popup.FilterOption;

public final class FilterGroupConfig implements KeepAttr {
    public String defaultkey;
    public KeyValuePair[] list;
    public String searchkey;
    public String title;

    public final FilterItem toPopupFilter() {
        FilterItem filterItem = new FilterItem();
        // defaultkey must be numeric: "2" selects option index 2, while non-numeric text makes
        // Long.valueOf throw NumberFormatException.
        if (CompoundFilterConfig.isNonEmpty(this.defaultkey)) {
            filterItem.selectedIndex = Long.valueOf(this.defaultkey).intValue();
        }
        // A missing title or search key becomes an empty string rather than null.
        if (CompoundFilterConfig.isNonEmpty(this.title)) {
            filterItem.title = this.title;
        } else {
            filterItem.title = "";
        }
        if (CompoundFilterConfig.isNonEmpty(this.searchkey)) {
            filterItem.key = this.searchkey;
        } else {
            filterItem.key = "";
        }
        if (this.list != null) {
            filterItem.options = new FilterOption[this.list.length];
            // Each pair's key becomes the visible label and its value the submitted value; a null
            // list leaves the options unassigned.
            for (int i = 0; i < this.list.length; i++) {
                filterItem.options[i] = new FilterOption();
                filterItem.options[i].label = this.list[i].key;
                filterItem.options[i].value = this.list[i].value;
            }
        }
        return filterItem;
    }
}
