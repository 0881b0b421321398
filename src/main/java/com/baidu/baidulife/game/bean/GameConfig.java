/*
 * Data holder for a lottery game's setup; GameHelper.getGearIndex reads gear_times from it and
 * needs at least five entries in ascending order.
 */
package com.baidu.baidulife.game.bean;

/**
 * 游戏配置参数类。
 */
public class GameConfig implements GameKeepAttr {

    public int errno;
    public int game_nums;
    public int lottery_id;
    public String name;
    public String[] rule;
    public int threshold;
    public int gear;
    public int draw_nums;
    public int[] gear_times;
    public long start_time;
    public long end_time;
}
