/*
 * Shows the outcome of a lottery draw, read from the GAME_LOTTERY_RESULT extra: code 0 means a
 * voucher was won and code 1 means no prize. onCreate plays the draw sound and then calls
 * setupViews. setupViews sets the layout before the base class binds the shared views, then styles
 * the icon, the tips and two buttons. The play-again button is enabled only while the shared
 * currentGame still has plays below its threshold, and tapping it finishes this screen. The
 * voucher button opens Game2VoucherListActivity.
 */
package com.baidu.baidulife.game.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.widget.Sprite;
import com.baidu.baidulife.game.util.SoundManager;

/**
 * Result of lottery draw, can choose if go to check the voucher or draw again
 * 
 */
public class GameLotteryResultActivity extends GameBaseActivity implements View.OnClickListener{
	
	private LinearLayout goDjqLayout;
	private LinearLayout lotteryLayout;
	private TextView resultText;
	private TextView gameNumberText;
	private ImageView resultIcon;
	private TextView tipText1;
	private TextView tipText2;
	/**
	 * Stays -1 until setupViews reads the intent. A missing key yields 1, the no-prize case. Any
	 * value other than 0 or 1 leaves the icon and tips unset.
	 */
	private int lotteryResult = -1;
	
	AnimationDrawable resultAnimation;

	@Override
	protected final void setupViews(){
		setContentView(R.layout.game_lottery_result_activity);
		// The content view must be set before super.setupViews, which looks up the back, rules and
		// anchor views in it.
		super.setupViews();
		
		resultIcon = (ImageView) findViewById(R.id.iconImg);
		tipText1 = (TextView) findViewById(R.id.gfsTip1);
		tipText2 = (TextView) findViewById(R.id.gfsTip2);
		goDjqLayout = (LinearLayout) findViewById(R.id.goDjqLayout);
		goDjqLayout.setOnClickListener(this);
		lotteryLayout = (LinearLayout) findViewById(R.id.lotteryResultLayout);
		lotteryLayout.setOnClickListener(this);
		resultText = (TextView) findViewById(R.id.lotteryResultText);
		gameNumberText = (TextView) findViewById(R.id.startGameNumberText);
		if(currentGame != null){
			// Example: with threshold 3 and game_nums 1, the button reads play again and the
			// counter text is formatted with 2 remaining plays.
			if(currentGame.game_nums < currentGame.threshold){
				lotteryLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_btn));
				resultText.setText(getResources().getString(R.string.game_game_again));
				gameNumberText.setText(String.format(getResources().getString(R.string.start_game_number_text), (currentGame.threshold-currentGame.game_nums)));
				gameNumberText.setVisibility(View.VISIBLE);
			}else{
				lotteryLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_disable_btn));
				lotteryLayout.setEnabled(false);
				resultText.setText(getResources().getString(R.string.start_game_disable_text));
				resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				gameNumberText.setVisibility(View.GONE);
			}
		}else{
			// With no current game, the button is disabled exactly as it is when the plays are
			// used up.
			lotteryLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_disable_btn));
			lotteryLayout.setEnabled(false);
			resultText.setText(getResources().getString(R.string.start_game_disable_text));
			resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			gameNumberText.setVisibility(View.GONE);
		}
		
		Intent getResultIntent = getIntent();
		if (getResultIntent != null) {
			Bundle extBundle = getResultIntent.getExtras();
			if(extBundle != null){
				lotteryResult = extBundle.getInt("GAME_LOTTERY_RESULT", 1);
				switch (lotteryResult) {
				case 0: // voucher won
					// RGB_565 stores 2 bytes per pixel instead of 4, and purgeable shareable input
					// lets the system reclaim the decoded voucher image.
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					Bitmap bm = Sprite.decodeResource(this, R.drawable.game_daijinquan, opt);
					BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
					resultIcon.setBackgroundDrawable(bd);
					Animation animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.game_djq);  
					resultIcon.setAnimation(animation);
					// With fillAfter set to false, the icon does not keep the animation's final
					// transform once the animation ends.
					animation.setFillAfter(false);
					animation.start();
					tipText1.setText(getResources().getString(R.string.game_lottery_result_success_tip1));
					tipText2.setText(getResources().getString(R.string.game_lottery_result_success_tip2));
					goDjqLayout.setVisibility(View.VISIBLE);
					break;
				case 1: // no prize
					resultIcon.setBackgroundResource(R.drawable.game_start_perfume);
					// The background resource is a frame animation, and its drawable is kept in
					// resultAnimation. The task receives this activity and is posted 10 ms later,
					// so it runs after onCreate has returned.
					resultAnimation = (AnimationDrawable) resultIcon.getBackground();
		        	Handler handler = new Handler();
		        	handler.postDelayed(new MarqueeStartTask(this), 10);
		        	tipText1.setText(getResources().getString(R.string.game_lottery_result_fail_tip1));
					tipText2.setText(getResources().getString(R.string.game_lottery_result_fail_tip2));
					goDjqLayout.setVisibility(View.GONE);
					break;
				}
			}
		}
	}
	
	@Override
	public void onClick(View clickView) {
		if(clickView == goDjqLayout){
			// This screen stays on the back stack, so going back from the voucher list returns
			// here.
			Intent intent = new Intent(this, Game2VoucherListActivity.class);
			startActivity(intent);
		}
		
		if(clickView == lotteryLayout){
			// Finishing returns to the previous activity in the stack, which is how play again is
			// reached.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sound starts before the views are built, so it plays as the screen opens.
		SoundManager.playSound(R.raw.game_lottery_draw);
		setupViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
