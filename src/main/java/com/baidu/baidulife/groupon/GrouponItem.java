/*
 * Serializable data holder for one groupon entry, with its image, brand tag, title, price,
 * distance, id and a percentage.
 */
package com.baidu.baidulife.groupon;

import com.baidu.baidulife.common.KeepAttr;

import java.io.Serializable;

/**
 * 团购信息
 * 
 */
public final class GrouponItem implements KeepAttr, Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3569866727006464408L;

    public String groupon_image;

    public String groupon_brandtag;

    public String groupon_title;

    public String s;

    public String groupon_price;

    public String groupon_distance;

    /**
     * 商品id
     */
    public String groupon_id;

    public double groupon_percentage;
}
