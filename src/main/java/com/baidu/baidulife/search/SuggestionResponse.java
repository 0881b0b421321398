/*
 * Reply to the suggestion request: an array of items and a start index that defaults to 0.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.common.model.BaseResponse;

public class SuggestionResponse extends BaseResponse {

    public SuggestionItem[] data;

    public int startindex=0;
}
