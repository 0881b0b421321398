/*
 * Ticks once per period on GameMainView's scheduler, adding GameConstants.maxMultiplier to
 * scrollOffset and minMultiplier to elapsedTime2, which advanceScene reads for its speed.
 */
package com.baidu.baidulife.game.view;

import java.util.TimerTask;

import com.baidu.baidulife.game.util.GameConstants;

final class GameScrollTask extends TimerTask {
	final GameMainHandler mainHandler;
	
	GameScrollTask(GameMainHandler mainHandler) {
		this.mainHandler = mainHandler;
	}
	
	public final void run() {
		mainHandler.mainView.scrollOffset += GameConstants.maxMultiplier;
		mainHandler.mainView.elapsedTime2 += GameConstants.minMultiplier;
	}
}
