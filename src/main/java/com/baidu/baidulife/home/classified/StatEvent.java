/*
 * Statistics events used by FilterPopupListener. Each pairs a string resource for the event id
 * with one for its name, and both are resolved with getString before sending.
 */
package com.baidu.baidulife.home.classified;

import com.baidu.baidulife.R;

enum StatEvent {
    DIALOG(R.string.stat_home_multiple_id, R.string.stat_home_multiple_name),
    MEISHI(R.string.stat_home_multiple_meishi_id, R.string.stat_home_multiple_meishi_name),
    JIUDIAN(R.string.stat_home_multiple_jiudian_id, R.string.stat_home_multiple_jiudian_name),
    NEW(R.string.stat_home_multiple_new_id, R.string.stat_home_multiple_new_name),
    MIANYUYUE(R.string.stat_home_multiple_mianyuyue_id, R.string.stat_home_multiple_mianyuyue_name);


    int id, name;

    StatEvent(int id, int name) {
        this.id = id;
        this.name = name;
    }

}
