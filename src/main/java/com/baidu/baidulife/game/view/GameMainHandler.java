/*
 * Turns three message codes from GameMainView into round changes: 1 calls mainView.start(),
 * cancels and clears the countdown timer, clears ready and recycles images; 2 sets ready and
 * starts GameScrollTask every second; 3 clears ready. Each code also notifies the listener.
 */
package com.baidu.baidulife.game.view;

import android.os.Handler;
import android.os.Message;

final class GameMainHandler extends Handler {
	
	final  GameMainView mainView;
	
	GameMainHandler(GameMainView mainView) {
		this.mainView = mainView;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			mainView.start();
			if (mainView.countdownTimer != null)
				mainView.countdownTimer.cancel();

			mainView.countdownTimer = null;
			mainView.gameListener.onShow();
			mainView.ready = false;
			mainView.recycleResources();
			
			break;
		case 2:
			mainView.gameListener.onReset();
			mainView.ready = true;
			mainView.scheduler.schedule(new GameScrollTask(this), 0, 1000);
			
			break;
		case 3:
			mainView.ready = false;
			mainView.gameListener.onHide();
			break;
		}
		super.handleMessage(msg);
	}
}
