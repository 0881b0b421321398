/*
 * Builds the GET request for one page of comments. Each call sends a usage stat, then builds the
 * list URL from the promo base URL, the paging window and, when set, the fragment's grouponId; the
 * reply is parsed as CommentListResponse.
 */
package com.baidu.baidulife.comment;

import android.content.Context;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

final class CommentListRequestFactory extends PageLoader {

    final CommentListFragment fragment;

    CommentListRequestFactory(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RequestSpec loadPage(int startIndex, int maxResults) {
        Context context = App.getInstance();
        // The stat is sent on every page load, later pages included.
        StatHelper.sendStat(context
                        .getString(R.string.stat_id_comment_list),
                context.getString(R.string.stat_cate_comment_list),
                context.getString(R.string.stat_ext_comment_list), null);
        StringBuilder builder = new StringBuilder(AppConfig.getInstance().getPromoUrl());
        builder.append("/promov1/ugc/list").append("?");
        builder.append("startIndex").append("=").append(startIndex);
        builder.append("&").append("maxResults").append("=")
                .append(maxResults);
        // Example: startIndex 0, maxResults 20 and grouponId 123 give the promo URL followed by
        // /promov1/ugc/list?startIndex=0&maxResults=20&tuanId=123; a null or empty id leaves
        // tuanId out.
        if ((fragment.grouponId != null) && (fragment.grouponId.length() > 0)) {
            builder.append("&").append("tuanId").append("=")
                    .append(fragment.grouponId);
        }
        String url = builder.toString();
        return RequestBuilder.buildGet(url, Priority.DISABLED, CommentListResponse.class);
    }
}
