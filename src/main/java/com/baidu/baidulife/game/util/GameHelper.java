/*
 * Static helpers that map a played-game count onto one of five gear levels using
 * GameConfig.gear_times. They also build either the loading or the failure GameProgressDialog for
 * a Context, throwing IllegalArgumentException when the Context is null.
 */
package com.baidu.baidulife.game.util;

import android.content.Context;

import com.baidu.baidulife.game.bean.GameConfig;
import com.baidu.baidulife.game.widget.GameProgressDialog;

/**
 * 游戏辅助类。
 */
public final class GameHelper {

    /**
     * 获取当前档次。
     */
    public static int getGearIndex(double gameNums, GameConfig result) {
        // A missing config, or fewer than five gear_times entries, falls back to gear 0, as does
        // any count below gear_times[0]. For example, with gear_times {5,10,20,40,80}, a count of
        // 12 returns 2, and 45 returns 4 because gear_times[4] is never read.
        if (result == null || result.gear_times == null || result.gear_times.length < 5
                || gameNums >= 0 && gameNums < result.gear_times[0]) {
            return 0;
        }
        if (gameNums >= result.gear_times[0] && gameNums < result.gear_times[1]) {
            return 1;
        }
        if (gameNums >= result.gear_times[1] && gameNums < result.gear_times[2]) {
            return 2;
        }
        if (gameNums >= result.gear_times[2] && gameNums < result.gear_times[3]) {
            return 3;
        }
        if (gameNums >= result.gear_times[3]) {
            return 4;
        }
        // This is reached only when no range matched, such as with a negative count against
        // non-negative thresholds, or when the thresholds are not ascending.
        return 0;
    }

    /**
     * 创建进度对话框。
     */
    public static GameProgressDialog getDataManager(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("Context is null");
        }
        return GameProgressDialog.createLoadingDialog(ctx);
    }

    /**
     * 创建进度对话框。
     */
    public static GameProgressDialog getCachedDataManager(Context ctx) {
        if (ctx == null) {
            throw new IllegalArgumentException("Context is null");
        }
        // Unlike getDataManager, this builds the failure-style dialog rather than the loading one.
        return GameProgressDialog.createFailDialog(ctx);
    }
}
