/*
 * Timer task that adds one to its owning GameTimer's second count on each run, skipping runs while
 * the owner is paused.
 */
package com.baidu.baidulife.game.widget;

import java.util.TimerTask;

/**
 * 计时器任务
 * 
 * @see GameTimer
 * 
 */
final class GameTimerTask extends TimerTask {

	GameTimerTask(GameTimer gametimer) {
		owner = gametimer;
	}

	@Override
	public final void run() {
		if (!owner.paused) {
			owner.elapsedSeconds++;
		}
	}

	final GameTimer owner;
}
