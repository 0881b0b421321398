/*
 * Hosts the game view and its pause popup. setupViews sets the layout and lets the base class bind
 * the shared views. It then registers a stop callback as the result listener, hides the rules
 * button, gives the game view a timer callback and wires the popup's continue and exit buttons to
 * a single listener. The back key, onPause and onDestroy each cancel the timer task, the Timer and
 * any pending restartTask, then call mainView.start(). Back always shows the pause popup, while
 * onPause shows it only if stopGame has not set skipPauseMenu. Sound is released on pause and set
 * up again on resume.
 */
package com.baidu.baidulife.game.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.util.SoundManager;
import com.baidu.baidulife.game.view.GameMainView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity belongs to the game, showing all functions
 * 
 */
public class GameMainActivity extends GameBaseActivity {
	GameMainView mainView;
	ImageView scoreSImage, scoreAImage, scoreBImage, scoreCImage,
			scoreFImage;// score pic
	TextView timeTextView;
	PopupWindow pausePopup;
	Timer gameTimer;
	Runnable restartTask;
	TimerTask timerTask;
	Handler handler = new Handler();
	private View pauseDialogView;
	private LotteryStateCheck gameListener;
	double elapsedTime;
	/**
	 * Set only by stopGame, so that pauses after the game ends stop showing the menu. Nothing
	 * shown here sets it back to false.
	 */
	boolean skipPauseMenu = false;
	
	/**
	 * show the popup menu which contains the play status
	 */
	final void showPauseMenu() {
		// If the popup is already up, it is dismissed and shown again so that it is re-anchored
		// and made focusable once more.
		if (!pausePopup.isShowing()){ 
			pausePopup.setFocusable(true);
			pausePopup.showAsDropDown(anchorLayout);
			pausePopup.update();
		}else{
			pausePopup.dismiss();
			pausePopup.setFocusable(true);
			pausePopup.showAsDropDown(anchorLayout);
			pausePopup.update();
		}
	}
	
	private View.OnClickListener pauseClickListener;

	/**
	 * 游戏结束，离开时不再弹出暂停菜单
	 */
	static void stopGame(GameMainActivity activity) {
		// Static helper that takes the activity, so a caller holding only that reference can set
		// the flag.
		activity.skipPauseMenu = true;
	}

	@Override
	protected final void setupViews() {
		setContentView(R.layout.game_main_activity);
		super.setupViews();
		// Passed through the base class so that its resultListener points at this callback.
		gameListener = new GameMainStopCallback(this);
		super.setResultListener(gameListener);
		// Hides the rules button, although the base class has still built the rules popup.
		super.hideRegButton();
		
		scoreFImage = (ImageView) this.findViewById(R.id.scoreFImg);
		scoreCImage = (ImageView) this.findViewById(R.id.scoreCImg);
		scoreBImage = (ImageView) this.findViewById(R.id.scoreBImg);
		scoreAImage = (ImageView) this.findViewById(R.id.scoreAImg);
		scoreSImage = (ImageView) this.findViewById(R.id.scoreSImg);
		timeTextView = (TextView) this.findViewById(R.id.timeText);

		mainView = (GameMainView) this.findViewById(R.id.gameMainView);
		mainView.setListener(new GameMainTimerCallback(this));

		pauseDialogView = LayoutInflater.from(this).inflate(R.layout.game_pause_dialog, null);

		Button continueButton = (Button) pauseDialogView.findViewById(R.id.continueButton);
		Button exitButton = (Button) pauseDialogView.findViewById(R.id.exitButton);
		pauseClickListener= new GameMainButtonListener(this, continueButton, exitButton);
		continueButton.setOnClickListener(pauseClickListener );
		exitButton.setOnClickListener(pauseClickListener);
		// Created without focus. showPauseMenu makes it focusable each time before showing it.
		pausePopup = new PopupWindow(pauseDialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		if (pausePopup != null && pausePopup.isShowing()) {
			pausePopup.dismiss();
		}
		
		// The TimerTask and the Timer are both cancelled and restartTask is removed from the
		// handler, so no tick or restart fires after teardown.
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (gameTimer != null) {
			gameTimer.cancel();
		}

		if (handler != null) {
			handler.removeCallbacks(restartTask);
		}
		
		// Called before recycleResources, following the same call order used in onPause and the
		// back-key handler.
		mainView.start();
		mainView.recycleResources();
		
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pauses play the same way onPause does but always shows the menu, whatever
		// skipPauseMenu is. Returning false leaves the event unconsumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			mainView.start();
			if(timerTask != null){
				timerTask.cancel();
			}
			if(gameTimer != null){
				gameTimer.cancel();
			}
			if(handler != null){
				handler.removeCallbacks(restartTask);
			}
			showPauseMenu();
		}
		return false;
	}
	
	@Override
	protected void onPause() {
		if(timerTask != null){
			timerTask.cancel();
		}
		if(gameTimer != null){
			gameTimer.cancel();
		}
		if(handler != null){
			handler.removeCallbacks(restartTask);
		}
		mainView.start();
		// After the game has ended, leaving the screen skips the pause menu.
		if(!skipPauseMenu){
			showPauseMenu();
		}
		
		// Released here and rebuilt in onResume through reset, initialize and playMusic, so each
		// resume starts sound from a fresh state.
		SoundManager.release();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SoundManager.reset();
		SoundManager.initialize(this);
		SoundManager.playMusic();
	}
}
