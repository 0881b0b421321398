/*
 * Builds the paged list request for groupon orders, sent by POST to the pay list path and parsed
 * as OrderListResponse. Filters come from the shared GrouponOrderSource.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

final class GrouponListRequest extends PageLoader {

    final GrouponOrderSource source;

    GrouponListRequest(GrouponOrderSource source) {
        super();
        this.source = source;
    }

    @Override
    public final RequestSpec loadPage(int offset, int size) {
        final Map params = new HashMap<String, String>();
        params.put("startindex", String.valueOf(offset));
        params.put("maxresults", String.valueOf(size));
        // Type and status are both optional filters; either one can be left out on its own.
        if (null != source.type) {
            params.put("type", String.valueOf(source.type.id));
        }
        // Status ids are joined with commas, the first one without a prefix; e.g. statuses with
        // ids 7 and 9 give status=7,9. An empty array sends no status parameter.
        if (source.statuses.length > 0) {
            final StringBuilder statusStrBuilder = new StringBuilder();
            statusStrBuilder.append(source.statuses[0].id);
            for (int i = 1; i < source.statuses.length; ++i) {
                statusStrBuilder.append(',').append(source.statuses[i].id);
            }
            params.put("status", statusStrBuilder.toString());
        }
        return RequestBuilder.buildPost(UrlBuilder.build("/promov1/pay/list", null),
                OrderListResponse.class, params);
    }
}
