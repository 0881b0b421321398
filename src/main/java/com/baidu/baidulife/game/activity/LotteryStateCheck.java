/*
 * Single-method interface for asking an implementor whether it has finished.
 */
package com.baidu.baidulife.game.activity;

public interface LotteryStateCheck {
	public abstract boolean isFinished();
}
