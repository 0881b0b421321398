/*
 * Data holder with the same count and result fields as GameResult, but without the voucher fields.
 */
package com.baidu.baidulife.game.bean;

/**
 * 游戏结果概要。
 */
public class GameSummary implements GameKeepAttr {

    public int errno;
    public int result;
    public int game_nums;
    public int draw_nums;
    public int threshold;
}
