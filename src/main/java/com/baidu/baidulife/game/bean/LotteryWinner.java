/*
 * Final data holder for one winner entry; WinnerListResult holds these in its winner_list array.
 */
package com.baidu.baidulife.game.bean;

/**
 * 奖品类。
 */
public final class LotteryWinner implements GameKeepAttr {

    public int pass_uid;
    public int lottery_id;
    public int denomination;
    public String voucher_no;
    public int create_time;
    public String user_name;
}
