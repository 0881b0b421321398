/*
 * Serializable data holder for one lottery outcome: error code, result, counts, threshold, and any
 * voucher number and denomination.
 */
package com.baidu.baidulife.game.bean;

import java.io.Serializable;

/**
 * 游戏结果类。
 */
public class GameResult implements GameKeepAttr, Serializable {

    public int errno;
    public int result;
    public int game_nums;
    public int draw_nums;
    public int threshold;
    public String voucher_no;
    public int denomination;
}
