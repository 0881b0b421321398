/*
 * Per-page selection state. It holds the category id and title taken from the arguments, the popup
 * filter values, the load state of the filter config request, a dirty flag and the saved list
 * scroll position. Each catalog, area or sort list change resets the scroll position to 0.
 */
package com.baidu.baidulife.home.classified;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.catalog.CatalogState;
import com.baidu.baidulife.catalog.LoadState;

import java.util.HashMap;
import java.util.Map;

final class ClassifiedState extends CatalogState {
    private final String categoryOneId;
    private final String categoryTwoId;
    boolean dirty = false;
    /**
     * Load state of the filter config request, written by GrouponPagingLoader and
     * GrouponRequestCallback.
     */
    LoadState loadState = LoadState.NOT_LOAD;
    final Map<String, String> filters = new HashMap<String, String>();
    final String categoryId;
    final String title;
    /**
     * -1 means no position has been recorded, and onResume skips restoring then.
     */
    int scrollPosition = -1;
    /**
     * categoryId prefers the second-level id when it is non-empty and not "-1". For example, one
     * "5" with two "-1" gives "5", and two "12" gives "12". Without arguments every id is "-1" and
     * the title is null.
     */
    ClassifiedState(Bundle args) {
        if (null == args) {
           categoryId = "-1";
           categoryOneId = "-1";
           categoryTwoId = "-1";
           title = null;
        } else {
            categoryOneId = args.getString("category_one_id");
            categoryTwoId = args.getString("category_two_id");
            if (!TextUtils.isEmpty(categoryTwoId) && !"-1".equals(categoryTwoId)) {
                categoryId = categoryTwoId;
            } else {
                categoryId = categoryOneId;
            }
            title = args.getString("name");
        }
    }

    @Override
    protected void onFirstCatalogsChanged() {
        scrollPosition = 0;
    }

    @Override
    protected void onAreasChanged() {
        scrollPosition = 0;
    }

    @Override
    protected void onSortItemsChanged() {
        scrollPosition = 0;
    }
}
