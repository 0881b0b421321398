/*
 * Checks a home category's deal list. The food list is narrowed by area, reordered by price and
 * filtered to two-person sets. The hotel list is then filtered to hourly rooms. Each check reads
 * the whole screen's text, so the presence, absence and order of deal titles show the list's
 * contents.
 */
package com.baidu.baidulife.home.classified;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassifiedGrouponTest {
    @Test
    public void aHomeCategoryListsItsDealsByAreaSortAndFilter() {
        AppRunner app = home();
        try {
            app.tap("美食");
            String food = app.text();
            assertTrue(food, food.contains("全部区域") && food.contains("国贸日式料理双人刺身套餐")
                    && food.contains("五道口自助午餐单人"));
            assertFalse(food, food.contains("KTV"));
            // The area menu opens on districts first, then the places inside one: 海淀区, then 中关村.
            app.tap("全部区域");
            app.tap("海淀区");
            app.tap("中关村");
            String area = app.text();
            assertTrue(area, area.contains("中关村") && area.contains("蜀香火锅双人套餐"));
            assertFalse(area, area.contains("国贸日式料理") || area.contains("五道口自助"));
            app.tap("离我最近");
            app.tap("价格最高");
            String sorted = app.text();
            // Highest price first puts the 3-4 person set, then the two-person set, then the 100元
            // voucher.
            assertTrue(sorted, sorted.indexOf("蜀香火锅3-4人套餐") < sorted.indexOf("蜀香火锅双人套餐")
                    && sorted.indexOf("蜀香火锅双人套餐") < sorted.indexOf("蜀香火锅100元代金券"));
            app.tap("筛选");
            app.tap("双人餐");
            // The filter choices take effect only after 确定.
            app.tap("确定");
            String pair = app.text();
            assertTrue(pair, pair.contains("蜀香火锅双人套餐"));
            assertFalse(pair, pair.contains("蜀香火锅3-4人套餐") || pair.contains("蜀香火锅100元代金券"));
            // Back leaves the food list, so the hotel category can be opened from the home.
            app.back();
            app.tap("酒店");
            app.tap("筛选");
            app.tap("钟点房");
            app.tap("确定");
            String hotel = app.text();
            // The hotel filter page is titled 酒店筛选, and the hourly filter keeps the 4-hour room
            // but drops the one-night room.
            assertTrue(hotel, hotel.contains("酒店筛选") && hotel.contains("国贸商务酒店钟点房4小时"));
            assertFalse(hotel, hotel.contains("国贸商务酒店大床房1晚") || hotel.contains("KTV"));
        } finally {
            app.stop();
        }
    }
}
