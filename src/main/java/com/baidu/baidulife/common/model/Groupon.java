package com.baidu.baidulife.common.model;

import android.text.TextUtils;

import com.baidu.baidulife.common.KeepAttr;

/**
 * 团购信息
 * 
 */
public final class Groupon implements KeepAttr, HasMore, Discounted,
        Reservable, Timed {
    /**
     * 是否有新团购
     */
    public int      groupon_new          = 0;
    /**
     * 是否允许预定
     */
    public int      groupon_reservation  = 1;

    public String    cn_name;
    public String    poiid;
    public String    poiname;
    public String    distance;
    public int       groupon_num;
    public String    groupon_image;
    /**
     * 团购ID
     */
    public String    groupon_id;
    /**
     * 团购Title
     */
    public String    groupon_title;
    /**
     * 团购价数值
     */
    public String    groupon_price;
    /**
     * 原价数值
     */
    public String    regular_price;

    public String    groupon_rebate;
    public long      groupon_start;
    public long      groupon_end;
    public String    short_depict;
    public String s;

    public String groupon_brandtag;
    /**
     * @Title: hasMore
     * @Description: Check whether this groupon is new.
     * @return <code>true</code> if new; otherwise return <code>false</code>
     */
    @Override
    public boolean hasMore() {
        // In this class hasMore reports the groupon_new flag, not paging.
        return 1 == groupon_new;
    }

    /**
     * @Title: isReservable
     * @Description: Check a entity is reservable or not.
     * @return <code>true</code> if reservable; otherwise return
     *         <code>false</code>
     */
    @Override
    public boolean isReservable() {
        // The field defaults to 1, so the item counts as reservable when the response leaves it
        // unset.
        return 1 == groupon_reservation;
    }

    public float getPriceValue() {
        // A null or empty price yields 0, while non-numeric text yields -1 from getPrice, so
        // callers can tell missing from malformed.
        return TextUtils.isEmpty(groupon_price) ? 0f : getPrice(groupon_price);
    }

    public float getRegularPriceValue() {
        return TextUtils.isEmpty(regular_price) ? 0f : getPrice(regular_price);
    }
    
    /**
     * @Description: Check an entity class has discount information or not.
     * @return <code>true</code> if has; otherwise return <code>false</code>    
     * 
     */
    public boolean hasDiscount() {
        // A null array and an empty array both mean there is no discount.
        return discount != null && discount.length != 0;
    }

    /**
     * @Description: Get this entity class's discount list.
     * @return The discount list.
     */
    public Discount[] getDiscounts() {
        // Returns the array itself, which may be null. Check hasDiscount first.
        return discount;
    } 

    // Returns -1 when the price text is not a number.
    private float getPrice(String priceStr) {
        // Stays -1 when parsing fails, for example with "abc".
        float price = -1f;
        try {
            price = Float.valueOf(priceStr);
        } catch (NumberFormatException e) {

        }
        return price;
    }

    /** 折扣列表 */
    public Discount[] discount;

    public long getStartTime() {
        return groupon_start;
    }
}
