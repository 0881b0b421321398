/*
 * Entry screen of the lottery game. onCreate sends startRequest for the GameConfig behind a
 * progress dialog. Its result fills currentGame, sets up the start button from game_nums against
 * threshold, fetches the winner list once, and calls showRegular once per GAME_SHOW_REG
 * preference. Pressing start sends exchangeRequest, and a GameSummary within the threshold updates
 * the counts and opens GameMainActivity. On failure the screen shows failDialog and closes after
 * one second, or shows lotteryDialog for three seconds.
 */
package com.baidu.baidulife.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.game.widget.Sprite;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.game.bean.GameConfig;
import com.baidu.baidulife.game.bean.GameSummary;
import com.baidu.baidulife.game.bean.WinnerListResult;
import com.baidu.baidulife.game.util.GameConstants;
import com.baidu.baidulife.game.util.GameHelper;
import com.baidu.baidulife.game.view.GameMarqueeText;
import com.baidu.baidulife.game.widget.GameProgressDialog;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏入口
 * 
 */
public class GameStartActivity extends GameBaseActivity implements View.OnClickListener, Tagged {

    /** 中间的图标 **/
    private ImageView dunPaiIconImg;
    /** 开始按钮 **/
    private LinearLayout startGameLayout;
    /** 开始按钮文字 **/
    private TextView startGameText;
    /** 剩余次数 **/
    private TextView startGameNumberText;
    /** 中奖信息部分 **/
    private LinearLayout tipLayout;
    /** 中奖信息区提示语 **/
    private TextView tip1Text;
    /** 中奖信息 **/
    private GameMarqueeText tip2Text;
    /**
     * Built in onCreate and resent from onClick while no config has arrived; the callbacks tell
     * responses apart by comparing identity with this and the other specs.
     */
    RequestSpec startRequest;
    /**
     * Progress dialog for the request in flight; each start press with a config replaces it with a
     * new instance.
     */
    GameProgressDialog gameDialog;
    /**
     * Shown when exchangeRequest fails and hidden by DismissDialogTask; its cancel listener aborts
     * startRequest.
     */
    GameProgressDialog lotteryDialog;
    /**
     * Shown when startRequest fails; either DelayedDismissTask or cancelling it ends the activity.
     */
    GameProgressDialog failDialog;
    /**
     * Built on the first start press and reused afterwards, so later presses send the first
     * press's lottery_id.
     */
    RequestSpec exchangeRequest;
    private GameSummary exchangeResult;
    /**
     * Sent at most once per activity instance, from the first updateStartButton call that has a
     * config.
     */
    private RequestSpec listRequest;
    private WinnerListResult winnerBean;

    /**
     * Plays remain while game_nums is below threshold. Example: game_nums 1 and threshold 3 shows
     * 2 remaining at 20sp. Otherwise the layout is disabled and shows the disabled text. The
     * enabled branch does not call setEnabled(true).
     */
    private void updateStartButton() {
        if (currentGame != null && currentGame.game_nums < currentGame.threshold) {
            startGameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_btn));
            startGameNumberText.setVisibility(View.VISIBLE);
            startGameNumberText.setText(String.format(getResources().getString(R.string.start_game_number_text),
                    currentGame.threshold - currentGame.game_nums));
            startGameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
        } else {
            startGameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_disable_btn));
            startGameLayout.setEnabled(false);
            startGameNumberText.setVisibility(View.GONE);
            startGameText.setText(getResources().getString(R.string.start_game_disable_text));
            startGameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        }
        // A non-null listRequest stops later updates from fetching the winner list again.
        if (currentGame != null && listRequest == null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("lottery_id", String.valueOf(currentGame.lottery_id));
            params.put("win_num", String.valueOf(20));
            listRequest =
                    RequestBuilder.buildPost(AppConfig.getInstance().getPromoUrl() + GameConstants.getLotteryWinnerUrl,
                            WinnerListResult.class, params);
            App.getInstance().getListener().exec(listRequest, this);
        }
    }

    private void updateWinnerList() {
        // All winners are joined into one marquee string, each as a user name plus the formatted
        // denomination followed by a run of spaces. A null or empty list hides the whole tip area.
        if (winnerBean != null && winnerBean.winner_list != null && winnerBean.winner_list.length > 0) {
            String tips = "";
            for (int i = 0; i < winnerBean.winner_list.length; i++) {
                tips += winnerBean.winner_list[i].user_name
                        + String.format(getResources().getString(R.string.game_lottery_list_get),
                                winnerBean.winner_list[i].denomination) + "       ";
            }
            tip2Text.setText(tips);
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used after failures. tipLayout itself keeps its current visibility.
     */
    private void hideTips() {
        startGameNumberText.setVisibility(View.GONE);
        tip1Text.setVisibility(View.GONE);
        tip2Text.setVisibility(View.GONE);
    }

    @Override
    protected final void setupViews() {
        // The content view is set first so the findViewById lookups below resolve against it.
        setContentView(R.layout.game_start_activity);
        super.setupViews();
        dunPaiIconImg = (ImageView) findViewById(R.id.dunPaiIconImg);
        // Decoding as RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's 4, with
        // purgeable and shareable input, lowers the memory the icon bitmap uses.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bmp = Sprite.decodeResource(this, R.drawable.game_start_icon, options);
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
        dunPaiIconImg.setBackgroundDrawable(drawable);

        startGameLayout = (LinearLayout) findViewById(R.id.startGameLayout);
        startGameLayout.setOnClickListener(this);
        startGameText = (TextView) findViewById(R.id.startGameText);
        startGameNumberText = (TextView) findViewById(R.id.startGameNumberText);

        tipLayout = (LinearLayout) findViewById(R.id.tipLayout);
        tip1Text = (TextView) findViewById(R.id.tip1Text);
        tip2Text = (GameMarqueeText) findViewById(R.id.tip2Text);
        // An Android TextView marquee only scrolls while it has focus or is selected.
        tip2Text.setFocusable(true);

    }

    @Override
    public void onClick(View view) {
        if (view == startGameLayout) {
            // With a config loaded, each press sends exchangeRequest and shows a new progress
            // dialog whose cancel aborts that request.
            if (currentGame != null) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("lottery_id", String.valueOf(currentGame.lottery_id));
                if (exchangeRequest == null) {
                    exchangeRequest =
                            RequestBuilder.buildPost(
                                    AppConfig.getInstance().getPromoUrl() + GameConstants.sendLotteryLogUrl,
                                    GameSummary.class, params);
                }
                App.getInstance().getListener().exec(exchangeRequest, this);
                gameDialog = GameHelper.getDataManager(this);
                gameDialog.setOnCancelListener(new ExchangeRequestCancelListener(this));
                gameDialog.show();
            } else if (currentGame == null) {
                // 没有数据，刷新
                App.getInstance().getListener().exec(startRequest, this);
                // Without a config, the press resends startRequest and toggles the existing
                // gameDialog instead of creating one.
                if (gameDialog != null) {
                    if (gameDialog.isShowing()) {
                        gameDialog.dismiss();
                    } else {
                        gameDialog.show();
                    }
                }
            } else if (lotteryDialog != null) {
                if (lotteryDialog.isShowing()) {
                    lotteryDialog.dismiss();
                } else {
                    lotteryDialog.show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews runs before any request is sent, so the views exist when the callbacks update
        // them.
        super.onCreate(savedInstanceState);
        setupViews();
        Map<String, String> params = new HashMap<String, String>();
        if (startRequest == null) {
            startRequest =
                    RequestBuilder.buildPost(AppConfig.getInstance().getPromoUrl() + GameConstants.initLotteryUrl + "?",
                            GameConfig.class, params);
        }
        App.getInstance().getListener().exec(startRequest, this);

        // This first progress dialog covers the config load, and cancelling it aborts
        // startRequest.
        gameDialog = GameHelper.getDataManager(this);
        gameDialog.setOnCancelListener(new StartRequestCancelListener(this));
        gameDialog.show();
        // lotteryDialog and failDialog are only prepared here; they are shown later, from
        // onRequestFailed.
        lotteryDialog = GameHelper.getCachedDataManager(this);
        lotteryDialog.setOnCancelListener(new LotteryRequestCancelListener(this));
        failDialog = GameHelper.getCachedDataManager(this);
        failDialog.setOnCancelListener(new StartDialogCancelListener(this));
    }

    @Override
    protected void onDestroy() {
        // Each spec that was built is aborted against this activity.
        if (startRequest != null) {
            App.getInstance().getListener().abort(startRequest, this, true);
        }
        if (exchangeRequest != null) {
            App.getInstance().getListener().abort(exchangeRequest, this, true);
        }
        if (listRequest != null) {
            App.getInstance().getListener().abort(listRequest, this, true);
        }
        // Cleared before super.onDestroy; the other game screens also read currentGame.
        currentGame = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // Callbacks match a response to its request by reference equality with the stored specs.
        RequestSpec spec = (RequestSpec) request;
        if (spec != null && spec == startRequest) {
            // On a start failure the tips are hidden and the progress dialog is replaced by
            // failDialog; after 1000 ms DelayedDismissTask closes it and finishes the activity.
            hideTips();
            if (gameDialog != null) {
                gameDialog.dismiss();
            }
            if (failDialog != null) {
                if (failDialog.isShowing()) {
                    failDialog.dismiss();
                }
                failDialog.show();
                new Handler().postDelayed(new DelayedDismissTask(this), 1000);
            }
        }
        // On an exchange failure lotteryDialog shows for 3000 ms and the button is redrawn from
        // the unchanged currentGame, while the activity stays open.
        if (spec != null && spec == exchangeRequest) {
            if (gameDialog != null) {
                gameDialog.dismiss();
            }
            if (lotteryDialog != null) {
                if (lotteryDialog.isShowing()) {
                    lotteryDialog.dismiss();
                }
                lotteryDialog.show();
                new Handler().postDelayed(new DismissDialogTask(this), 3000);
                updateStartButton();
            }
            hideTips();
        }
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        RequestSpec spec = (RequestSpec) request;
        ApiResponse baiduResponse = (ApiResponse) response;
        // The instanceof check makes sure the parsed result has the expected type before it is
        // cast.
        if (spec != null && spec == startRequest && baiduResponse != null && baiduResponse.getResult() != null
                && baiduResponse.getResult() instanceof GameConfig) {
            currentGame = (GameConfig) baiduResponse.getResult();
            updateStartButton();
            if (gameDialog != null) {
                gameDialog.dismiss();
            }
            // GAME_SHOW_REG in the default preferences limits showRegular to the first successful
            // load until app data is cleared. commit() writes the flag synchronously before the
            // call.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (!pref.getBoolean("GAME_SHOW_REG", false)) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("GAME_SHOW_REG", true);
                editor.commit();
                showRegular();
            }
        }
        if (spec != null && spec == exchangeRequest && baiduResponse != null && baiduResponse.getResult() != null
                && baiduResponse.getResult() instanceof GameSummary) {
            exchangeResult = (GameSummary) baiduResponse.getResult();

            if (gameDialog != null && gameDialog.isShowing()) {
                gameDialog.dismiss();
            }
            // The button is first drawn from the old counts; the block below then applies the
            // server's counts.
            updateStartButton();
            if (exchangeResult != null) {
                // Example: game_nums 3 with threshold 5 shows 2 plays left and launches the game.
                // When game_nums equals threshold, the button is disabled but GameMainActivity
                // still launches for that last play. Above the threshold, nothing more happens and
                // the game does not start.
                if (exchangeResult.game_nums <= exchangeResult.threshold) {
                    startGameLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.game_start_btn));
                    startGameNumberText.setText(String.format(getResources().getString(R.string.start_game_number_text),
                            exchangeResult.threshold - exchangeResult.game_nums));
                    startGameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);

                    // The counts are copied into currentGame so later updateStartButton calls and
                    // the game screens see them.
                    currentGame.game_nums = exchangeResult.game_nums;
                    currentGame.threshold = exchangeResult.threshold;
                    currentGame.draw_nums = exchangeResult.draw_nums;

                    if (currentGame.game_nums == exchangeResult.threshold) {
                        startGameLayout.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.game_start_disable_btn));
                        startGameLayout.setEnabled(false);
                        startGameNumberText.setVisibility(View.GONE);
                        startGameText.setText(getResources().getString(R.string.start_game_disable_text));
                        startGameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    }

                    // A stat event is sent, using strings from the application context, before the
                    // game screen opens.
                    Context context = App.getInstance().getApplicationContext();
                    StatHelper.sendStat(context.getResources().getString(R.string.stat_game_star_id), context
                            .getResources().getString(R.string.stat_category_game), context.getResources().getString(
                            R.string.stat_game_star_desc), null);
                    startActivity(new Intent(this, GameMainActivity.class));
                }
            }

        }
        // A winner-list result feeds the marquee; onRequestFailed has no branch for listRequest.
        if (spec != null && spec == listRequest && baiduResponse != null && baiduResponse.getResult() != null
                && baiduResponse.getResult() instanceof WinnerListResult) {
            winnerBean = (WinnerListResult) baiduResponse.getResult();
            updateWinnerList();
        }
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {

    }

    @Override
    public void onRequestStart(Request request) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Calling dismiss, unlike cancel, does not fire the cancel listener, so the running
        // request is not aborted here; onDestroy aborts it.
        if (gameDialog != null && gameDialog.isShowing()) {
            gameDialog.dismiss();
        }
        super.onStop();
    }

}
