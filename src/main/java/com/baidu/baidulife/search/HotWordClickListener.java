/*
 * Handles a tap on one hot-word view. It halts shake detection and vibration, sends a stat with
 * the tapped word and the current hot-word page, then replaces frame_root with a
 * GrouponSearchFragment that carries the word and a SearchParams. A null shakeListener or vibrator
 * is skipped.
 */
package com.baidu.baidulife.search;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.StatHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a groupon search for the tapped hot word. Any exception in this handler is logged.
 */
final class HotWordClickListener implements View.OnClickListener {
    
    final SearchHomeFragment fragment;

    HotWordClickListener(SearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View currentView) {
        try {
            // Shake detection stops first so that onShake, which checks isRunning, cannot post its
            // message while the search screen opens.
            if (fragment.shakeListener != null) {
                fragment.shakeListener.stop();
            }
            if (fragment.vibrator != null) {
                fragment.vibrator.cancel();
            }
            Context context = App.getInstance();
            String baseId = context.getString(R.string.stat_id_hot_brand_click);
            String category = context
                    .getString(R.string.stat_category_search);
            String baseExt = context
                    .getString(R.string.stat_ext_hot_brand_click);
            Map<String, String> exts1 = new HashMap<String, String>();
            // The cast holds for views made by layoutHotWords, which are TextViews; a
            // ClassCastException or any other failure is caught and logged below.
            exts1.put("HotBrandKey", ((TextView) currentView).getText().toString());
            // The page index is 1 when the words start from the first entry, and it grows by one
            // for each later page laid out.
            exts1.put("HotBrandKeyAtPage", fragment.hotWordPageIndex+"");

            // 发送热词统计
            StatHelper.sendStat(baseId, category, baseExt, exts1);
            SearchParams params = new SearchParams();
            
            params.refer = App.getInstance().getString(R.string.search_home);
            
            Bundle arguments = new Bundle();
            // The keyword is the view's displayed text, which is the hotBrands entry set in
            // layoutHotWords.
            arguments.putString("ARG_KEY_WORD", ((TextView) currentView).getText().toString());

            arguments.putSerializable("INFOBEAN", params);

            fragment.replaceFragment(new GrouponSearchFragment(), R.id.frame_root, true, arguments);
        } catch (Exception e) {
            Log.e("HotWordClickListener", "Failed to open search for hot word", e);
        }
    }
}
