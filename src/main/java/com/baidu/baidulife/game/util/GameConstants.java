/*
 * Mutable static settings shared across the game package. GameLog checks debugEnabled, and the
 * other fields hold a sound-stream count, chance and multiplier values, and relative request paths
 * for the lottery endpoints. No field is final, so any code can change a value at runtime and
 * every later reader sees the new value.
 */
package com.baidu.baidulife.game.util;

public final class GameConstants {

    /**
     * 日志开关。默认为关闭。
     */
    public static boolean debugEnabled = false;
    public static int maxSoundStreams = 8;

    public static float lowChance = 0.0011f;
    public static float midChance = 0.0012f;
    public static float highChance = 0.0024f;
    public static float bonusChance = 0.0030f;
    public static float jackpotChance = 0.0035f;

    public static float lowChanceAlt = 0.0011f;
    public static float midChanceAlt = 0.0012f;

    public static float maxMultiplier = 8.000f;
    public static float minMultiplier = 1.000f;

    /**
     * 初始化抽奖。
     */
    public static String initLotteryUrl = "/promov1/account/initlottery";

    /**
     * 发送抽奖日志。
     */
    public static String sendLotteryLogUrl = "/promov1/account/sendlotterylog";

    /**
     * 取得游戏获奖名单。
     */
    public static String getLotteryWinnerUrl = "/promov1/account/getlotterywinner";

    /**
     * 开始抽奖。
     */
    public static String startLotteryUrl = "/promov1/account/startlottery";
}
