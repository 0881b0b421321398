/*
 * Four lifecycle notifications: show, hide, reset and dismiss.
 */
package com.baidu.baidulife.game.callback;

public interface GameCallback {
	public void onShow();

	public void onHide();

	public void onReset();
	
	public void onDismiss();
}
