/*
 * Order categories, each carrying its own numeric id apart from its ordinal.
 */
package com.baidu.baidulife.order;

// 订单分类
public enum OrderType {
    /** 全部 */
    ALL(0),
    /** 普通order */
    NORMAL(1),
    /** 秒拍活动 */
    LOTTERY(2),;

    public final int id;

    OrderType(int id) {
        this.id = id;
    }
}
