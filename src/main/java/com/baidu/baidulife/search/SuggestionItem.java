/*
 * Holds one suggestion's display text and an integer weight.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.common.KeepAttr;

/**
 * 搜索建议项.
 */
public final class SuggestionItem implements KeepAttr {

    public String text;

    public int weight;
}
