/*
 * Holds one promotion item of a special topic, either a coupon or a groupon as chosen by
 * choice_type, and is Serializable. Its interface methods read the raw fields directly:
 * groupon_new drives hasMore, reservability needs both the groupon type and the reservation flag,
 * discounts come from the discount array, and the start time is choice_start.
 */
package com.baidu.baidulife.specialtopic;

import com.baidu.baidulife.common.KeepAttr;
import com.baidu.baidulife.common.model.Discount;
import com.baidu.baidulife.common.model.Discounted;
import com.baidu.baidulife.common.model.HasMore;
import com.baidu.baidulife.common.model.Reservable;
import com.baidu.baidulife.common.model.Timed;

import java.io.Serializable;

/**
 * 团购特价项的实体类
 */
public final class GrouponChoice implements KeepAttr, HasMore, Discounted, Reservable,
        Timed, Serializable {
    private static final long serialVersionUID = 2456093565210823771L;
    // 团购 = groupon, 抵用券 = coupon
    public static final int TYPE_COUPON = 0;
    public static final int TYPE_GROUPON = 1;
    
    // 特卖精选id
    public String choice_id;
    // 分类
    public String catgory_id;
    // 开始时间
    public long choice_start;
    // 结束时间
    public long choice_end;
    // 标题
    public String choice_title;
    // 描述
    public String choice_desc;
    // 图片
    public String choice_pic;
    public String businessDistrictID;
    public String cityID;
    /**
     * 最新标记， 默认 0 不是最新，1 是最新
     */
    public int groupon_new = 0;
    /**
     * 预约,默认 1 为可预约 
     */
    public int groupon_reservation = 1;
    
    // 统计参数
    public String s;
    
    public String choice_price;
    public String choice_rebate;
    public String regular_price;
    public String businessDistrictName;
    public float level;
    public int choice_type;
    public int choice_num;
    public Discount[] discount;
    
    @Override
    public final boolean hasMore() {
        // Returns true only when groupon_new is exactly 1; the default 0 and any other value give
        // false.
        return 1 == this.groupon_new;
    }

    @Override
    public final boolean isReservable() {
        // Both conditions must hold, so a coupon (type 0) is never reservable, even with the
        // default reservation flag of 1.
        return 1 == this.choice_type && 1 == this.groupon_reservation;
    }

    @Override
    public final boolean hasDiscount() {
        // A null array and an empty array both count as no discount, so callers can branch on this
        // before touching the array.
        return discount != null && discount.length != 0;
    }

    @Override
    public final Discount[] getDiscounts() {
        return discount;
    }

    @Override
    public final long getStartTime() {
        return choice_start;
    }
}
