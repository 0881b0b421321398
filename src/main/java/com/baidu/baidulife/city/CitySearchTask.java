/*
 * Filters a city list by a search keyword and posts the matches to the owner's handler with
 * message code 5. A keyword made only of ASCII letters is lowercased and matched as a prefix of
 * each city's spellname. Any other keyword is matched as a substring of the city name. Both paths
 * start from position 2 and skip null entries and entries with an empty cityname.
 */
package com.baidu.baidulife.city;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidulife.common.util.BackgroundCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

final class CitySearchTask implements BackgroundCallback, Callable {
    final CityTaskManager owner;

    private List cityList;
    private Map pinyinIndex;
    private String keyword;

    public CitySearchTask(CityTaskManager manager, List list, Map map,
            String str) {
        this.owner = manager;
        this.cityList = list;
        this.pinyinIndex = map;
        this.keyword = str;
    }

    /**
     * Returns true for an empty string, since the loop has nothing to reject; such a keyword then
     * takes the spellname path, where startsWith with an empty prefix accepts every city that
     * reaches it.
     */
    private static Boolean isLetters(String str) {
        for (char c : str.toCharArray()) {
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按中文名字模糊查询
     */
    private List filterByCityName() {
        List list = new ArrayList();
        // The first two positions are never searched, and a list shorter than three yields no
        // matches.
        if (this.cityList.size() >= 3) {
            for (int i = 2; i < this.cityList.size(); i++) {
                City city = (City) this.cityList.get(i);
                if (city != null) {
                    // contains is case-sensitive and matches anywhere, so a keyword found in the
                    // middle of a name still counts.
                    if ((!TextUtils.isEmpty(city.cityname))
                            && (city.cityname.contains(this.keyword)))
                        list.add(city);
                }
            }
        }
        return list;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(Object obj) {
        List list = (List) obj;
        Message message = new Message();
        message.what = 5;
        message.obj = list;
        this.owner.mHandler.sendMessage(message);
    }

    @Override
    public final void onError() {
    }

    @Override
    public final Object call() {
        if (isLetters(this.keyword)) {
            List list = new ArrayList();
            if ((this.cityList.size() >= 3) && (isLetters(this.keyword))) {
                // Only the keyword is lowercased; spellname is compared as stored, so a spellname
                // with uppercase letters would not match.
                String lowerKeyword = this.keyword.toLowerCase();
                for (int i = 2; i < this.cityList.size(); i++) {
                    City city = (City) this.cityList.get(i);
                    if (city != null) {
                        if ((!TextUtils.isEmpty(city.cityname))
                                && (city.spellname.startsWith(lowerKeyword)))
                            list.add(city);
                    }
                }
                return list;
            }
        } else {
            return filterByCityName();
        }

        // Reached only when the keyword is all letters but the list has fewer than three entries.
        return new ArrayList();
    }
}
