/*
 * Turns each special topic response page into a LoadResult for the pull-to-refresh list. When the
 * response has a picture, it also posts the list header update to the fragment's handler.
 */
package com.baidu.baidulife.specialtopic;

import android.text.TextUtils;

import com.baidu.baidulife.view.pulltorefresh.CachedDataCommand;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.PageLoader;
import com.baidu.tuanlib.service.request.Listener;

import java.util.ArrayList;
import java.util.List;

final class SpecialTopicDataParser extends CachedDataCommand {
    final SpecialTopicDetailFragment fragment;

    SpecialTopicDataParser(SpecialTopicDetailFragment fragment, Listener listener, PageLoader pageLoader) {
        super(listener, pageLoader);
        this.fragment = fragment;
    }

    @Override
    protected LoadResult buildResult(Object data, int fromIndex) {
        SpecialTopicResponse resnpose = (SpecialTopicResponse) data;
        LoadResult ret = null;
        // A non-zero errno yields null instead of a result.
        if (resnpose.errno == 0) {
            if (resnpose.subject_pic != null && !TextUtils.isEmpty(resnpose.subject_pic.url)) {
                fragment.handler.post(new HeaderImageRunnable(fragment, resnpose.subject_pic));
            }
            List<Object> promoList = new ArrayList<Object>();
            if (resnpose.subject_promo != null && resnpose.subject_promo.length > 0) {
                GrouponChoice[] subPromoChoice = resnpose.subject_promo;
                for (GrouponChoice item : subPromoChoice) {
                    promoList.add(item);
                }
            }
            // For example, hasMore 1 on a page starting at 0 gives hasNext true and true as the
            // last argument. A null or empty subject_promo still gives a result, with an empty
            // list.
            boolean hasNext = 1 == resnpose.hasMore;
            ret = new LoadResult(promoList, hasNext, fromIndex == 0);
        }
        return ret;
    }
}
