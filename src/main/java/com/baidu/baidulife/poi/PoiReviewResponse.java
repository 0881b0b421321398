/*
 * Review request result; poireview may be null, which the fragment shows as an empty list.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.model.BaseResponse;

public class PoiReviewResponse extends BaseResponse {
    public PoiReview[] poireview;
}
