/*
 * Shows the result of one game, taken from two intent extras: GAME_RESULT, where 0 means failed
 * and 1 to 4 mean stamps C, B, A and S, and GAME_TIME. setupViews checks these extras before
 * setting the layout and binding views. onCreate then styles the screen for the result code, runs
 * a stamp animation on the result box and plays a fail or success sound. After a failure, the
 * button finishes the screen while the shared currentGame has plays left below its threshold. For
 * any stamp, it logs a stat and opens GameStartLotteryActivity with the same two extras, then
 * finishes.
 */
package com.baidu.baidulife.game.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.game.util.SoundManager;
import com.baidu.baidulife.game.widget.Sprite;

/**
 *Result of current game, can choose if go to draw
 *or try again
 */
public class GameOverActivity extends GameBaseActivity implements View.OnClickListener{
	private RelativeLayout overParent, failParent;
	private LinearLayout resultBox, gfsTipsLayout, dsTipsLayout, lotteryButtonLayout;
	private ImageView resultImage,iconImage;
	private TextView resultTextView, resultSecondText, startButtonText;
	private TextView gameNumberText;
	
	/**
	 * -1 marks a value that has not been read or is invalid. Both stay -1 when the extras are
	 * missing or rejected.
	 */
	private int gameResult = -1;
	private double gameTime = -1;
	
	@Override
	protected final void setupViews(){
		Intent getResultIntent = getIntent();
		if (null != getResultIntent) {
			Bundle extBundle = getResultIntent.getExtras();
			if(extBundle == null) return;
			gameResult = extBundle.getInt("GAME_RESULT", -1);
			gameTime = extBundle.getDouble("GAME_TIME", -1);
			// A missing result key, or a negative time including the -1 default, returns before
			// the layout is set, so no views get bound.
			if(gameResult == -1 || gameTime < 0){
				return;
			}
			
			// The layout must be in place before super.setupViews looks up the shared back, rules
			// and anchor views.
			setContentView(R.layout.game_over_activity);
			super.setupViews();
			
			overParent = (RelativeLayout) this.findViewById(R.id.gameOverParentLayout);
			failParent = (RelativeLayout) this.findViewById(R.id.gameOverFailParentLayout);
			resultBox = (LinearLayout) this.findViewById(R.id.resultLayout);
			resultImage = (ImageView) this.findViewById(R.id.resultImg);
			resultTextView = (TextView) this.findViewById(R.id.resultText);
			resultSecondText = (TextView) this.findViewById(R.id.resultSecondText);
			iconImage = (ImageView) this.findViewById(R.id.iconImg);
			gfsTipsLayout = (LinearLayout) this.findViewById(R.id.gfsTipsLayout);
			dsTipsLayout = (LinearLayout) this.findViewById(R.id.dsTipsLayout);
			lotteryButtonLayout = (LinearLayout) this.findViewById(R.id.lotteryOrTryAgainLayout);
			lotteryButtonLayout.setOnClickListener(this);
			startButtonText = (TextView) findViewById(R.id.startLotteryOrTryAgainText);
			gameNumberText = (TextView) findViewById(R.id.startGameNumberText);
		}
	}

	@Override
	public void onClick(View clickView) {
		if(clickView == lotteryButtonLayout){
			switch (gameResult) {
			case 0: // game failed
				// Example: with threshold 3 and game_nums 3, the tap does nothing, which matches
				// the disabled button set up in onCreate.
				if (currentGame != null && currentGame.game_nums < currentGame.threshold){
					finish();
				}
				//The number of games was over, no need to turn to GameStartLotteryActivity
				break;
			case 1: // stamp C
			case 2: // stamp B
			case 3: // stamp A
			case 4: // stamp S
				// The stat id, category and description strings come from the application
				// context's resources, and the last argument is null.
				Context context = App.getInstance().getApplicationContext();
				StatHelper.sendStat(context.getResources().getString(R.string.stat_game_draw_id),
						   context.getResources().getString(R.string.stat_category_game),
						   context.getResources().getString(R.string.stat_game_draw_desc), null);
				// The unchanged result code and time are passed on as extras under the same keys
				// that this screen reads.
				Intent intent = new Intent(GameOverActivity.this, GameStartLotteryActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("GAME_RESULT", gameResult);
				extras.putDouble("GAME_TIME", gameTime);
				intent.putExtras(extras);
				startActivity(intent);
				overridePendingTransition(R.anim.game_in_from_right, R.anim.game_out_to_left);  
				// Finishing after starting the next screen removes this one, so going back from
				// the lottery does not return here.
				this.finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		// Decode options shared by both icon decodes below. RGB_565 halves per-pixel memory
		// compared with ARGB_8888, and purgeable input lets the system reclaim the pixel data.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// The first switch sets backgrounds, the time text, the icon and the tips for each
		// outcome. Stamps C, B and A look the same, and S differs only in the result box
		// background.
		switch (gameResult) {
		case 0: // game failed
			overParent.setBackgroundColor(getResources().getColor(R.color.game_over_fail_bg));
			failParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_over_fail_bg));
			resultBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_normal_torus));
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_fail));
			// The double is shown by string concatenation, so 12.5 displays as 12.5 and 12 as
			// 12.0.
			resultTextView.setText(""+gameTime);
			resultSecondText.setText(getResources().getString(R.string.game_time_second));
			resultTextView.setTextColor(getResources().getColor(R.color.game_over_result_text));
			resultSecondText.setTextColor(getResources().getColor(R.color.game_over_result_text));
			Bitmap bmDs2 = Sprite.decodeResource(this, R.drawable.game_fail_ds, opt);
			BitmapDrawable bdDs2 = new BitmapDrawable(getResources(), bmDs2);
			iconImage.setBackgroundDrawable(bdDs2);
			gfsTipsLayout.setVisibility(View.GONE);
			dsTipsLayout.setVisibility(View.VISIBLE);
			// Same rule as in the click handler. Example: threshold 5 and game_nums 2 give the
			// play-again button with 3 remaining; otherwise the button is disabled with a 16sp
			// label.
			if(currentGame!= null && currentGame.game_nums < currentGame.threshold){
				lotteryButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_btn));
				startButtonText.setText(getResources().getString(R.string.game_game_again));
				gameNumberText.setText(String.format(getResources().getString(R.string.start_game_number_text), (currentGame.threshold-currentGame.game_nums)));
				gameNumberText.setVisibility(View.VISIBLE);
			}else{
				lotteryButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_disable_btn));
				lotteryButtonLayout.setEnabled(false);
				startButtonText.setText(getResources().getString(R.string.start_game_disable_text));
				startButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
				gameNumberText.setVisibility(View.GONE);
			}
			break;
		case 1: // stamp C
		case 2: // stamp B
		case 3: // stamp A
			overParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_bg_repeat));
			failParent.setBackgroundColor(getResources().getColor(R.color.game_over_transparent_bg));
			resultBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_super_torus));
			resultTextView.setText(""+gameTime);
			resultSecondText.setText(getResources().getString(R.string.game_time_second));
			Bitmap bmGfs = Sprite.decodeResource(this, R.drawable.game_success_gfs_icon, opt);
			BitmapDrawable bdGfs = new BitmapDrawable(getResources(), bmGfs);
			iconImage.setBackgroundDrawable(bdGfs);
			gfsTipsLayout.setVisibility(View.VISIBLE);
			dsTipsLayout.setVisibility(View.GONE);
			break;
		case 4: // stamp S
			overParent.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_bg_repeat));
			failParent.setBackgroundColor(getResources().getColor(R.color.game_over_transparent_bg));
			resultBox.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_super_quan));
			resultTextView.setText(""+gameTime);
			resultSecondText.setText(getResources().getString(R.string.game_time_second));
			Bitmap bmGfs2 = Sprite.decodeResource(this, R.drawable.game_success_gfs_icon, opt);
			BitmapDrawable bdGfs2 = new BitmapDrawable(getResources(), bmGfs2);
			iconImage.setBackgroundDrawable(bdGfs2);
			gfsTipsLayout.setVisibility(View.VISIBLE);
			dsTipsLayout.setVisibility(View.GONE);
			break;
		}
		// different type of game result
		switch (gameResult) {
		// The second switch picks the grade image for stamps. The fail case keeps the image set in
		// the first switch.
		case 1:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_score_c));
			break;
		case 2:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_score_b));
			break;
		case 3:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_score_a));
			break;
		case 4:
			resultImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_score_s));
			break;
		}
		
		// With fillAfter set to true, the box keeps the end state of the stamp animation. The box
		// is made visible once the animation is attached.
		Animation animation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.game_stamp);  
		resultBox.setAnimation(animation);
		animation.setFillAfter(true);
		animation.start();
		resultBox.setVisibility(View.VISIBLE);
		//playing sound, stamp down
		switch (gameResult) {
		// Codes 1 to 4 share the success sound, and any other value plays no sound.
		case 0:
			SoundManager.playSound(R.raw.game_fail);
			break;
		case 4:
		case 3:
		case 2:
		case 1:
			SoundManager.playSound(R.raw.game_success);
			break;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
