/*
 * Checks the Nearby tab reached from the home. It lists deals nearest first. The category menu
 * then narrows them to 火锅, and the sort menu reorders them by price.
 */
package com.baidu.baidulife.home;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.baidulife.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class NearbyTest {
    @Test
    public void tabListsTheClosestDealsAndFiltersThemByCategoryAndSort() {
        AppRunner app = home();
        try {
            app.tap("附近");
            String near = app.text();
            assertTrue(near, near.contains("附近团购") && near.contains("全部分类") && near.contains("离我最近"));
            // The order on screen is read as the order in the text, so under nearest-first the
            // hotel comes before the buffet.
            assertTrue(near, near.indexOf("国贸商务酒店") < near.indexOf("五道口自助餐厅"));
            app.tap("全部分类");
            app.tap("美食");
            app.tap("火锅");
            String hotpot = app.text();
            assertTrue(hotpot, hotpot.contains("火锅") && hotpot.contains("蜀香火锅双人套餐"));
            assertFalse(hotpot, hotpot.contains("国贸商务酒店"));
            // The sort menu is opened by tapping its current label, 离我最近, and then choosing
            // another.
            app.tap("离我最近");
            app.tap("价格最低");
            String cheap = app.text();
            // Lowest price first puts the 100元 voucher above the two-person set.
            assertTrue(cheap, cheap.contains("价格最低")
                    && cheap.indexOf("蜀香火锅100元代金券") < cheap.indexOf("蜀香火锅双人套餐"));
        } finally {
            app.stop();
        }
    }
}
