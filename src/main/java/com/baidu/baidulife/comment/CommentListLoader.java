/*
 * Turns each parsed CommentListResponse page into a LoadResult for the pull-to-refresh controller,
 * fetching pages through the given service with the requests the page loader builds.
 */
package com.baidu.baidulife.comment;

import com.baidu.baidulife.groupon.CommentItem;
import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

final class CommentListLoader extends CachedDataCommand {
    final CommentListFragment fragment;

    CommentListLoader(CommentListFragment commentListFragment,
                      Listener mapiService, PageLoader pageLoader) {
        super(mapiService, pageLoader);
        fragment = commentListFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected LoadResult buildResult(Object data, int start) {
        CommentListResponse responseData = (CommentListResponse) data;
        // Any non-zero errno yields null instead of a result; with errno 0, null entries are
        // dropped from the list.
        if (responseData.errno == 0) {
            List<CommentItem> comments = new ArrayList<CommentItem>();
            CommentItem[] items = responseData.list;
            for (CommentItem item : items) {
                if (item != null) {
                    comments.add(item);
                }
            }
            boolean hasMore = responseData.hasMore();
            // The last argument is true only for the page starting at index 0.
            LoadResult result = buildResult(comments, hasMore, start == 0);
            return result;
        } else {
            return null;
        }
    }
}
