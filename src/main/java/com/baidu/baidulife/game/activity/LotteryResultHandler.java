/*
 * Handler that takes the result bundle posted by the countdown tasks and adds a
 * GAME_LOTTERY_RESULT flag based on the result code. It then opens the result screen with that
 * bundle, slides it in and closes the current activity.
 */
package com.baidu.baidulife.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.bean.GameResult;

final class LotteryResultHandler extends Handler {

	public LotteryResultHandler(GameStartLotteryActivity startLotteryActivity) {
		this.activity = startLotteryActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent lotteryResultIntent = new Intent(activity,
				GameLotteryResultActivity.class);
		Bundle lotteryResultBundle = msg.getData();
		activity.lotteryResult = (GameResult) lotteryResultBundle
				.get("LOTTERY_BEAN");
		// The flag is set only for a non-null result with errno 0. Result 1 maps to 0, and 0, 2 or
		// 3 map to 1. Any other code, or any error, leaves the key unset.
		if (activity.lotteryResult != null && activity.lotteryResult.errno == 0) {
			switch (activity.lotteryResult.result) {
			case 1:
				lotteryResultBundle.putInt("GAME_LOTTERY_RESULT",
						0);
				break;

			case 2:
				lotteryResultBundle.putInt("GAME_LOTTERY_RESULT",
						1);
				break;

			case 0:
			case 3:
				lotteryResultBundle.putInt("GAME_LOTTERY_RESULT",
						1);
				break;
			}
		}
		lotteryResultIntent.putExtras(lotteryResultBundle);
		activity.startActivity(lotteryResultIntent);
		activity
				.overridePendingTransition(R.anim.game_in_from_right, R.anim.game_out_to_left);
		activity.finish();
	}

	final GameStartLotteryActivity activity;
}
