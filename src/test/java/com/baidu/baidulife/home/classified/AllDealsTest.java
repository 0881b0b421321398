/*
 * Checks that the all-deals list of 北京 pages through each deal exactly once. The home list is
 * scrolled to reach the link to the full list. That list is scrolled to its end twice, then its
 * Groupon rows are counted and their ids collected. Both counts must equal the total the test
 * server reports for city 131.
 */
package com.baidu.baidulife.home.classified;

import static com.baidu.baidulife.home.HomeTabTest.home;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.baidulife.AppRunner;
import com.baidu.baidulife.common.model.Groupon;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AllDealsTest {
    @Test
    public void theAllDealsListOfACityPagesToEachOfItsDealsOnce() throws Exception {
        AppRunner app = home();
        try {
            // The link to the full list sits below the home list, so that list is scrolled to its
            // end first.
            toEnd(app);
            app.touch("更多团购请看分类");
            toEnd(app);
            toEnd(app);
            // The list searched for is the first shown one in the window, not a hidden one behind
            // it.
            ListView list = list(app.current.getWindow().getDecorView());
            Set<String> ids = new HashSet<String>();
            int rows = 0;
            for (int i = 0; i < list.getCount(); i++) {
                // Other items in the adapter are not counted as rows.
                if (list.getItemAtPosition(i) instanceof Groupon) {
                    rows++;
                    ids.add(((Groupon) list.getItemAtPosition(i)).groupon_id);
                }
            }
            // maxresults=200 asks for the whole list in one response, whose total field is the
            // number expected.
            URL all = new URL(app.server.base() + "/promov1/subject/citysubject?cityid=131&maxresults=200");
            int total = JsonParser.parseReader(new InputStreamReader(all.openStream(), "UTF-8")).getAsJsonObject()
                    .get("total").getAsInt();
            assertEquals(total, rows);
            // Equal sizes mean no id repeats. For example, 20 rows with 19 distinct ids would fail
            // here.
            assertEquals(rows, ids.size());
        } finally {
            app.stop();
        }
    }

    /** The shown list scrolled to its last row, as a fling to the end would leave it. */
    private static void toEnd(AppRunner app) {
        ListView list = list(app.current.getWindow().getDecorView());
        // Selecting count - 1 brings the last item on screen.
        list.setSelection(list.getCount() - 1);
        app.settle();
    }

    private static ListView list(View view) {
        // The search is depth-first, so the first shown ListView in child order is returned and
        // hidden lists are passed over. It returns null when none is found.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
