/*
 * Runs the draw after a finished round. setupViews reads GAME_RESULT as gear and GAME_TIME from
 * the intent and builds the screen only when both are valid. onStart sends lotteryRequest once,
 * with lottery_id, gear, time and the display name, then posts the icon animation 10 ms later. The
 * response picks one of four countdown tasks, which runs every second on the shared Timer after
 * tickCount is reset to zero. onDestroy aborts the request and cancels the timer.
 */
package com.baidu.baidulife.game.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.game.bean.GameResult;
import com.baidu.baidulife.game.util.GameConstants;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameStartLotteryActivity extends GameBaseActivity implements Tagged {

    private boolean started = false;
    private boolean finished = false;
    /** icon **/
    private ImageView iconImg;
    /** 图标帧动画 **/
    AnimationDrawable iconAnimation;

    /** 结果档次 **/
    private int gear = -1;
    /** 用时 **/
    private double gameTime = -1;

    private RequestSpec lotteryRequest;

    @Override
    protected final void setupViews() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // -1 marks a missing value, and any negative time counts as missing. Example: gear
                // 2 with time 12.3 builds the layout; gear -1 or time -1 skips it, leaving
                // iconImg, iconAnimation and lotteryHelper null.
                gear = bundle.getInt("GAME_RESULT", -1);
                gameTime = bundle.getDouble("GAME_TIME", -1);
                if (gear != -1 && !(gameTime < 0)) {
                    setContentView(R.layout.game_start_lottery_activity);
                    super.setupViews();
                    lotteryHelper = new LotteryResultHandler(this);
                    iconImg = (ImageView) findViewById(R.id.iconImg);
                    iconAnimation = (AnimationDrawable) iconImg.getBackground();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The timer fields are nulled after cancelling because a cancelled Timer takes no new
        // tasks; the callback paths build a new Timer whenever the field is null.
        if (lotteryRequest != null) {
            App.getInstance().getListener().abort(lotteryRequest, this, true);
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        RequestSpec spec = (RequestSpec) request;
        // Any failure of the draw request runs LotteryCountdownTaskD.
        if (spec != null && spec == lotteryRequest) {
            tickCount = 0;
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule((timerTask = new LotteryCountdownTaskD(this)), 0, 1000);
        }
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        RequestSpec spec = (RequestSpec) request;
        ApiResponse baiduResponse = (ApiResponse) response;
        if (spec != null && spec == lotteryRequest && baiduResponse != null && baiduResponse.getResult() != null
                && baiduResponse.getResult() instanceof GameResult) {
            lotteryResult = (GameResult) baiduResponse.getResult();
            // The branches work out as: errno 0 with result 1 runs TaskB; errno 0 with a result
            // other than 0, 1 or 2 runs TaskC; a non-zero errno, or a result of 0 or 2, runs
            // TaskA.
            if (lotteryResult.errno == 0 && lotteryResult.result != 0 && lotteryResult.result != 2) {
                if (lotteryResult.errno == 0 && lotteryResult.result == 1) {
                    // tickCount restarts at zero before each countdown. The first tick runs at
                    // once and then every 1000 ms.
                    tickCount = 0;
                    if (timer == null) {
                        timer = new Timer();
                    }
                    timer.schedule((timerTask = new LotteryCountdownTaskB(this)), 0, 1000);
                } else {
                    tickCount = 0;
                    if (timer == null) {
                        timer = new Timer();
                    }
                    timer.schedule((timerTask = new LotteryCountdownTaskC(this)), 0, 1000);
                }
            } else {
                tickCount = 0;
                if (timer == null) {
                    timer = new Timer();
                }
                timer.schedule((timerTask = new LotteryCountdownTaskA(this)), 0, 1000);
            }

        }
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {

    }

    @Override
    public void onRequestStart(Request request) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // currentGame must already hold the config loaded by the start screen. onStart runs on
        // every return to the screen, but the null check sends the request only once, while the
        // animation is posted again each time.
        String username = AccountManager.getInstance().getDisplayName();
        if (lotteryRequest == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("lottery_id", String.valueOf(currentGame.lottery_id));
            params.put("gear", String.valueOf(gear));
            params.put("time", String.valueOf(gameTime));
            params.put("user_name", username);
            lotteryRequest =
                    RequestBuilder.buildPost(AppConfig.getInstance().getPromoUrl() + GameConstants.startLotteryUrl,
                            GameResult.class, params);
            App.getInstance().getListener().exec(lotteryRequest, this);
        }

        // The animation is started from a posted task rather than inline.
        new Handler().postDelayed(new StartAnimationTask(this), 10);
    }

    /**
     * Held per instance of this class. onDestroy cancels both fields and clears
     * them.
     */
    protected Timer timer;
    /**
     * Replaced whenever a countdown is scheduled, so onDestroy cancels only the latest task.
     */
    protected TimerTask timerTask;
    /**
     * Last parsed draw result, set before the countdown task is chosen.
     */
    GameResult lotteryResult;
    LotteryResultHandler lotteryHelper;
    /**
     * Reset to 0 each time a countdown task is scheduled.
     */
    int tickCount;

}
