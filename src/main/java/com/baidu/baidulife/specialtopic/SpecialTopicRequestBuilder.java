/*
 * Builds the POST request for one page of a special topic's items, sent to the subject detail path
 * on the promo server. fragment.topic must already be set, which createView does before it creates
 * this loader.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

final class SpecialTopicRequestBuilder extends PageLoader {
    final SpecialTopicDetailFragment fragment;

    SpecialTopicRequestBuilder(SpecialTopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RequestSpec loadPage(int fromIndex, int loadCount) {
        StringBuilder url = new StringBuilder(AppConfig.getInstance().getPromoUrl())
        .append("/promov1/subject/subjectdetail");
        // For example, fromIndex 20 and loadCount 10 post startindex "20" and maxresults "10"
        // along with the topic's subject_id, and the reply is parsed as SpecialTopicResponse.
        RequestSpec r = RequestBuilder.buildPost(
                url.toString(),
                SpecialTopicResponse.class,
                "subject_id", fragment.topic.subject_id,
                "startindex", Integer.toString(fromIndex),
                "maxresults", Integer.toString(loadCount));
        return r;
    }
}
