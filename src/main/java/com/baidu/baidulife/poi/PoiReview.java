/*
 * One user review; PoiCommentFragment shows content and joins from and date into one line.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.KeepAttr;

public final class PoiReview implements KeepAttr {
    public String content;
    public String from;
    public String date;
}
