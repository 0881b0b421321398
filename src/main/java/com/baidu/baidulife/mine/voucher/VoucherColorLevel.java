/*
 * Maps a voucher face value in fen to the colour resource used for its label and amount.
 */
package com.baidu.baidulife.mine.voucher;

import com.baidu.baidulife.R;

/**
 * 代金券颜色等级
 *
 */
public enum VoucherColorLevel {
    /**
     * Ranges are inclusive and adjacent, so every value from 0 to 10000 falls in exactly one of
     * the first five levels.
     */
    COLOR_1(           0,   500, R.color.voucher_value_color_1),
    COLOR_2(         501,  1000, R.color.voucher_value_color_2),
    COLOR_3(        1001,  2000, R.color.voucher_value_color_3),
    COLOR_4(        2001,  5000, R.color.voucher_value_color_4),
    COLOR_5(        5001, 10000, R.color.voucher_value_color_5),
    COLOR_DEFAULT(Integer.MIN_VALUE, Integer.MAX_VALUE, R.color.bg_press);

    // 最小值，单位：分
    private int min;

    // 最大值，单位：分
    private int max;

    // 颜色资源ID
    int      color;

    VoucherColorLevel(int min, int max, int color) {
        this.min = min;
        this.max = max;
        this.color = color;
    }

    /**
     * Returns the first level in declaration order whose range holds the value; for example, 800
     * fen gives COLOR_2 and 500 gives COLOR_1. Negative values and values above 10000 reach
     * COLOR_DEFAULT, whose range covers every int.
     */
    public static VoucherColorLevel fromValue(int value) {
        VoucherColorLevel[] values = values();
        for (VoucherColorLevel color : values) {
            if (value >= color.min && value <= color.max) {
                return color;
            }
        }
        return COLOR_DEFAULT;
    }
}
