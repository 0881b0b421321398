/*
 * Binds the price and buy-button area of the groupon detail page and runs the countdown before a
 * sale opens. onBind sets the current price and the struck-through original price, then styles the
 * button by goods type and limit type. For a deal that has not started yet, it schedules a
 * CountdownTask on a java.util.Timer every 100 ms; that task posts a CountdownUpdater to mHandler,
 * which updates the button and counts buyButtonWaitTime down until buying is enabled. The
 * countdown classes change this controller's package fields directly, and cancelTimers stops the
 * timer, the task and any posted update together.
 */
package com.baidu.baidulife.groupon.detail;

import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.view.BaseViewHolder;

import java.util.Timer;
import java.util.TimerTask;

public final class GrouponBuyViewController extends BaseViewHolder {

    /**
     * Log tag that CountdownUpdater uses when tracing the remaining wait.
     */
    public static String TAG = "GrouponBuyViewController";

    private TextView mOriginalPriceText;
    private TextView mMoneyCountsText;
    private RelativeLayout mActionBuyLayout;
    TextView mActionBuyButton;
    LinearLayout mActionBuyContainer;
    private GroupDetailResult mDetail;
    /**
     * Created together with the controller, so it is bound to the looper of the thread that
     * constructs it; every countdown view update is posted here.
     */
    Handler mHandler = new Handler();
    /**
     * The last CountdownUpdater posted to mHandler, kept so a pending run can be removed.
     */
    Runnable mRunnable;
    /**
     * Formatted remaining time from the latest tick; the initial value holds only until the first
     * tick replaces it.
     */
    String mLastSpanString = "00:00:00.0";

    /**
     * 倒计时
     */
    private TimerTask mTimerTask;
    /**
     * Milliseconds left before the sale starts; each tick shows the value and then subtracts 100.
     */
    long buyButtonWaitTime;
    private Timer timer;
    /**
     * Grows by 100 on every tick. Starting at -1 makes getElapsedSeconds read 0 after 10 ticks
     * (999) and 1 after 11 ticks (1099).
     */
    long elapsedTime = -1;

    public GrouponBuyViewController(Object owner, View parentView) {
        super(owner, parentView);
    }

    @Override
    protected void initViews() {
        mOriginalPriceText = (TextView)findView(R.id.txtOriginalPrice);
        // Adds the strike-through flag while keeping the paint's other flags, so the original
        // price is drawn crossed out.
        mOriginalPriceText.getPaint().setFlags(mOriginalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mMoneyCountsText = (TextView)findView(R.id.txtMoneyCounts);
        mActionBuyLayout = (RelativeLayout)findView(R.id.rlActionBuy);
        mActionBuyButton = (TextView)findView(R.id.btnActionBuy);
        mActionBuyContainer = (LinearLayout)findView(R.id.llActionBuy);
    }

    /**
     * The listener goes on the container, not the text view, so the whole buy area is the click
     * target.
     */
    public void setBuyClickListener(View.OnClickListener listener) {
        if (mActionBuyButton != null || mActionBuyContainer != null) {
            mActionBuyContainer.setOnClickListener(listener);
        }
    }

    /**
     * Stops the countdown in three places: the Timer thread, the scheduled task and any update
     * already queued on the handler. Each field is checked first, so repeated calls do nothing
     * extra; it is called from onBind and from the last countdown tick.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Whole seconds of elapsedTime by integer division; partial seconds are dropped.
     */
    public long getElapsedSeconds() {
        return elapsedTime / 1000;
    }

    @Override
    protected void onBind() {
        // Without an owner the bind returns early and the views keep their previous contents.
        if (getOwner() == null) {
            return;
        }

        GroupDetailResult model = (GroupDetailResult)getData();
        if (model == null || model.tuan == null) {
            return;
        }

        // The price is shown only when its text is non-empty and its parsed value is not negative,
        // with trailing zeros trimmed; otherwise the field is cleared.
        if (!TextUtils.isEmpty(model.tuan.groupon_price)
            && model.tuan.getPrice() >= 0) {
            String price = DataUtils.trimTrailingZeros(model.tuan.groupon_price);
            mMoneyCountsText.setText(price);
        } else {
            mMoneyCountsText.setText("");
        }

        // The same rule applies to the regular price, which is then formatted into the
        // original_price string.
        if (!TextUtils.isEmpty(model.tuan.regular_price)
            && model.tuan.getRegularPrice() >= 0) {
            String regular = DataUtils.trimTrailingZeros(model.tuan.regular_price);
            mOriginalPriceText.setText(App.getInstance().getResources().getString(R.string.original_price, regular));
        } else {
            mOriginalPriceText.setText("");
        }

        // 商品类型
        switch (model.tuan.groupon_goodstype) {
            case 0:
            case 2:
            case 1:
            case 3:
                // Everything is enabled first, and limit types 2 and 3 below disable it again.
                mActionBuyLayout.setEnabled(true);
                mActionBuyButton.setEnabled(true);
                mActionBuyContainer.setEnabled(true);
                // Limit types 0 and 1, and any unknown value, give the enabled buy look with right
                // padding. Type 2 shows sold out and type 3 shows sale ended, both disabled with
                // the disabled background.
                switch (model.tuan.limit_type) {
                    case 0:
                    case 1:
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_buy));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detail_buy_btn_bg));
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_enable_txt_color));
                        mActionBuyButton.setPadding(0, 0, (int)App.getInstance().getResources().getDimension(R.dimen.groupon_detail_action_btn_buy_padding_right), 0);
                        break;
                    case 2:
                        // 售罄
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_saleout));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_buy_btn_bg_disable));
                        // Clears any compound drawables so the disabled label shows text only.
                        mActionBuyButton.setCompoundDrawables(null, null, null, null);
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_disenable_txt_color));
                        mActionBuyLayout.setEnabled(false);
                        mActionBuyButton.setEnabled(false);
                        mActionBuyContainer.setEnabled(false);
                        break;
                    case 3:
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_saleend));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_buy_btn_bg_disable));
                        mActionBuyButton.setCompoundDrawables(null, null, null, null);
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_disenable_txt_color));
                        mActionBuyLayout.setEnabled(false);
                        mActionBuyButton.setEnabled(false);
                        mActionBuyContainer.setEnabled(false);
                        break;
                    default:
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_buy));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detail_buy_btn_bg));
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_enable_txt_color));
                        mActionBuyButton.setPadding(0, 0, (int)App.getInstance().getResources().getDimension(R.dimen.groupon_detail_action_btn_buy_padding_right), 0);
                        break;
                }
                break;
            // Same pattern as the buy case, but the enabled label is the lottery text.
            case 4:
                // 抽奖
                mActionBuyLayout.setEnabled(true);
                mActionBuyButton.setEnabled(true);
                mActionBuyContainer.setEnabled(true);
                switch (model.tuan.limit_type) {
                    case 0:
                    case 1:
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_lottery));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detail_buy_btn_bg));
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_enable_txt_color));
                        mActionBuyButton.setPadding(0, 0, (int)App.getInstance().getResources().getDimension(R.dimen.groupon_detail_action_btn_buy_padding_right), 0);
                        break;
                    case 2:
                        // 售罄
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_saleout));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_buy_btn_bg_disable));
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_disenable_txt_color));
                        mActionBuyLayout.setEnabled(false);
                        mActionBuyContainer.setEnabled(false);
                        mActionBuyButton.setEnabled(false);
                        break;
                    case 3:
                        // 过期
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_saleend));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_buy_btn_bg_disable));
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_disenable_txt_color));
                        mActionBuyLayout.setEnabled(false);
                        mActionBuyButton.setEnabled(false);
                        mActionBuyContainer.setEnabled(false);
                        break;
                    default:
                        mActionBuyButton.setText(App.getInstance().getResources().getString(R.string.groupon_detial_action_lottery));
                        mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detail_buy_btn_bg));
                        mActionBuyButton.setTextColor(App.getInstance().getResources().getColor(R.color.groupon_detial_btn_buy_enable_txt_color));
                        mActionBuyButton.setPadding(0, 0, (int)App.getInstance().getResources().getDimension(R.dimen.groupon_detail_action_btn_buy_padding_right), 0);
                        break;
                }
                break;
            default:
                break;
        }

        // A negative end day sets the disabled background and stops any running countdown.
        if (model.tuan.groupon_end_day < 0) {
            cancelTimers();
            mActionBuyContainer.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.groupon_detial_buy_btn_bg_disable));
        } else {

            // A cancelled java.util.Timer cannot schedule again, so each bind cancels any old
            // Timer and starts from a fresh one.
            if (timer == null) {
                timer = new Timer();
            } else {
                timer.cancel();
                timer = null;
                timer = new Timer();
            }

            // The old task and any queued update are cancelled so that a rebind never leaves two
            // countdowns running on the same button.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }

            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }

            mDetail = (GroupDetailResult)getData();
            // A countdown runs only when all of these hold: a positive server time and start, an
            // end after the start, a positive end day, a server time still before the start, and
            // both button views present. Otherwise the new Timer stays idle; an end day of exactly
            // 0 reaches this branch and always returns here.
            if (mDetail == null
                || mDetail.tuan == null
                || mDetail.server_time <= 0
                || mDetail.tuan.groupon_start <= 0
                || mDetail.tuan.groupon_end <= mDetail.tuan.groupon_start
                || mDetail.tuan.groupon_end_day <= 0
                || mDetail.server_time >= mDetail.tuan.groupon_start
                || null == mActionBuyButton
                || mActionBuyContainer == null) {
                return;
            }

            // 剩余等待开始时间
            buyButtonWaitTime = (mDetail.tuan.groupon_start - mDetail.server_time) * 1000;
            String befortBuy = App.getInstance().getResources().getString(R.string.groupon_detial_action_befor_buy);
            mTimerTask = new CountdownTask(this, befortBuy);
            // With no initial delay, the first tick shows the countdown at once and later ticks
            // follow every 100 ms.
            timer.schedule(mTimerTask, 0, 100);
        }
    }
}
