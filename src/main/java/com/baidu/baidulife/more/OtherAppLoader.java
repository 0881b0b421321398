/*
 * Converts an AppListResponse into a single LoadResult page of AppInfo entries for the
 * pull-to-refresh machinery. Only the listener and the page loader go to CachedDataCommand.
 */
package com.baidu.baidulife.more;

import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an AppListResponse into a single-page LoadResult. The outer fragment argument is not
 * kept.
 */
final class OtherAppLoader extends CachedDataCommand {

    OtherAppLoader(final OtherAppFragment outer, final Listener listener,
            final PageLoader pageLoader) {
        super(listener, pageLoader);
    }



    @Override
    protected final LoadResult buildResult(final Object input, final int pageID) {
        AppListResponse results = null;
        // Null input and a non-zero errno both give a null result. errno 0 with null or empty data
        // gives an empty page instead.
        if (null != input) {
            results = (AppListResponse) input;
            LoadResult result = null;
            if (results != null && results.errno == 0) {
                List<Object> entries = new ArrayList<Object>();
                if (results.data != null && results.data.length > 0) {
                    for (AppInfo item : results.data) {
                        // Null slots in data are skipped, so the page holds only non-null AppInfo
                        // objects.
                        if (item != null) {
                            entries.add(item);
                        }
                    }
                }

                // No further page is ever offered. The last argument is true only when pageID is
                // 0.
                final boolean hasMore = false;
                result = buildResult(entries, hasMore, pageID == 0);
            }
            return result;
        }
        return null;
    }
}
