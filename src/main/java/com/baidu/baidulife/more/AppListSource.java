/*
 * Supplies the request for the promoted-app list to the pull-to-refresh pager. The URL is the
 * promo base URL from AppConfig joined with the app-subject path, and the reply is parsed into
 * AppListResponse.
 */
package com.baidu.baidulife.more;

import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

final class AppListSource extends PageLoader {
    final OtherAppFragment otherAppFragment;

    AppListSource(OtherAppFragment frag) {
        super();
        otherAppFragment = frag;
    }

    /**
     * Both page arguments are ignored, so every call builds an identical GET with no paging
     * parameters.
     */
    @Override
    public final RequestSpec loadPage(int arg0, int arg1) {
        return RequestBuilder
                .buildGet(
                        ImageUrlBuilder
                                .join(new String[] {
                                        AppConfig.getInstance()
                                                .getPromoUrl(),
                                        "/promov1/subject/app?" }),
                        Priority.DISABLED, AppListResponse.class);
    }

}
