/*
 * Wraps an error code and an array of LotteryWinner entries.
 */
package com.baidu.baidulife.game.bean;

/**
 * 获奖名单列表。
 */
public class WinnerListResult implements GameKeepAttr {

    public int errno;
    public LotteryWinner[] winner_list;
}
