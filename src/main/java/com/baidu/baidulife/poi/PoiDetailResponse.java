/*
 * Response of a POI detail request, bundling the POI, its group deals, promos, movie list and
 * flags. clone produces a partly deep copy.
 */
package com.baidu.baidulife.poi;

import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.baidulife.groupon.GroupDeal;

import java.io.Serializable;

public class PoiDetailResponse extends BaseResponse implements Serializable, Cloneable {

    public PoiInfo poidetail;
    public GroupDeal[] tuan;
    public PromoDetail[] promo;
    public int isattention;
    public int islogin;
    public MovieItem[] movie_list; // 电影Poi信息
    public int movie_book; // 电影Poi是否可订票

    @Override
    public Object clone() {
        return deepCopy();
    }

    /**
     * super.clone copies every field shallowly. poidetail is then replaced by a PoiInfo copy, so
     * it must be non-null. tuan and promo become new arrays that hold the same element objects,
     * and movie_list stays shared with the original.
     */
    private PoiDetailResponse deepCopy() {
        PoiDetailResponse gr = null;
        try {
            gr = (PoiDetailResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error("Clone failed", e);
        }
        gr.poidetail = poidetail.copy();
        if (tuan != null) {
            gr.tuan = tuan.clone();
        }
        if (promo != null) {
            gr.promo = promo.clone();
        }
        return gr;
    }

}
