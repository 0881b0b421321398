/*
 * A plain holder for one coupon list entry, where every value, including counts, star and
 * distance, is kept as a string.
 */
package com.baidu.baidulife.coupon;

import com.baidu.baidulife.common.KeepAttr;

public final class PromoSummary implements KeepAttr{
    public String poiname;
    public String poiid;
    public String promoname;
    public String promoid;
    public String promodownloadnum;
    public String picurl;
    public String picid;
    public String star;
    public String distance;
    public String promonum;
}
