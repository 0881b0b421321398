/*
 * Counts seconds on a background Timer: after start, a task adds one to elapsedSeconds each second
 * unless paused. Both fields are volatile because the timer thread uses them.
 */
package com.baidu.baidulife.game.widget;

import java.util.Timer;

public final class GameTimer {
	volatile long elapsedSeconds;
	volatile boolean paused = false;

	private Timer timer;

	/**
	 * 开始计时
	 */
	public final void start() {
		this.timer = new Timer();
		this.timer.schedule(new GameTimerTask(this), 1000, 1000);
	}

	/**
	 * 计时结束
	 */
	public final void stop() {
		if (this.timer != null)
			this.timer.cancel();
	}

	/**
	 * 暂停
	 */
	public final void pause() {
		this.paused = true;
	}

	/**
	 * 继续计时
	 */
	public final void resume() {
		this.paused = false;
	}
}
