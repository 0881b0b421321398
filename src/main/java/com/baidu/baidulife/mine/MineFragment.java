/*
 * Builds and runs the personal account page. createView inflates the layout and wires eight
 * clickable areas to onClick. Each onResume refreshes login state, which swaps the logged-in and
 * logged-out headers and asks MineRequestManager for promo counts and the voucher check; results
 * come back as messages to MineHandler, which writes them into views through package-visible
 * members. onResume also sends the offline-lottery request while the static pending flag holds,
 * and shows the game tip when the stored game date differs from today. Five areas need a user id
 * and otherwise show a toast.
 */
package com.baidu.baidulife.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.TitleBarFragment;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.game.activity.GameStartActivity;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.mine.collect.CollectFragment;
import com.baidu.baidulife.mine.follow.FollowContainerFragment;
import com.baidu.baidulife.mine.groupon.MyGrouponFragment;
import com.baidu.baidulife.mine.lottery.MyLotteryFragment;
import com.baidu.baidulife.mine.order.OrderItem;
import com.baidu.baidulife.mine.voucher.VoucherListFragment;
import com.baidu.baidulife.splash.OfflineLotteryResponse;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MineFragment extends TitleBarFragment implements View.OnClickListener, LoginShareDlgDismissListener, Tagged {

    private View loggedInView;
    private Button loginButton;
    private TextView userNameView;
    private RelativeLayout grouponArea;
    private RelativeLayout lotteryArea;
    private ViewGroup movieTicketsArea;
    /**
     * The movie-order request in flight. It is package-visible so MovieOrderCallback can match
     * replies by identity and RequestCancelListener can abort it.
     */
    RequestSpec movieOrderRequest;

    private TextView grouponNum;
    private TextView lotteryNum;

    private TextView voucherNum;
    private TextView favorNum;
    private TextView followNum;

    private View notLoggedInView;

    private RelativeLayout favorArea;
    private RelativeLayout followArea;
    private RelativeLayout voucherArea;

    RelativeLayout gameArea;
    ImageView gameIcon;
    private ImageView gameTip;
    TextView voucherTag;

    private RequestSpec offlineLotteryRequest;
    /**
     * Static, so it is shared by every instance for the life of the process. It starts true, and
     * only MineHandler's OFFLINE_SUCCESS case sets it false, after which onResume stops sending
     * the offline-lottery request.
     */
    static boolean offlineLotteryPending = true;

    /**
     * Tracks whether gameTip is shown. It starts false, so createView hides the tip until onResume
     * decides from the stored date.
     */
    private boolean gameTipShown = false;

    /**
     * Receives results from promoManager's callbacks and from onRequestFinish below, and applies
     * them to this fragment's views.
     */
    private Handler uiHandler = new MineHandler(this);
    private Resources resources;

    private MineRequestManager promoManager;
    /**
     * A single callback reused for every movie-order request, so abort is given the same callback
     * that exec was.
     */
    private MovieOrderCallback requestCallback = new MovieOrderCallback(this, (byte)0);

    /**
     * Read by GameIconLayoutListener. When it is null at createView, no layout listener is added
     * there.
     */
    GamePositionListener gamePositionListener;

    /**
     * Resolves three string resources and passes them to StatHelper, with this page's title as the
     * middle argument and null as the fourth.
     */
    private static void sendStat(int resId, int resBtnName) {
        Context app = App.getInstance();
        String prompt = app.getString(resId);
        String title = app.getString(R.string.mine_page_title);
        String btnName = app.getString(resBtnName);
        StatHelper.sendStat(prompt, title, btnName, null);
    }

    /**
     * A null stat changes nothing. With a stat but no user id, all five counters are cleared;
     * refreshLoginState relies on this by passing an empty MineCount. With a user id, the groupon
     * text joins the buy label, tuan_buyed, a slash, the pay label and tuan_buy, for example buy
     * label, 3, "/", pay label, 5.
     */
    void updateStats(final MineCount stat) {
        if (stat != null) {
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                grouponNum.setText(null);
                lotteryNum.setText(null);
                voucherNum.setText(null);
                favorNum.setText(null);
                followNum.setText(null);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(resources.getString(R.string.mine_page_buy));
                sb.append(stat.tuan_buyed);
                sb.append("/");
                sb.append(resources.getString(R.string.mine_page_pay));
                sb.append(stat.tuan_buy);
                grouponNum.setText(sb.toString());
                lotteryNum.setText(resources.getString(R.string.mine_page_my_lottery_number,
                        stat.lottery));
                voucherNum.setText(resources.getString(R.string.mine_page_my_voucher_number,
                        stat.voucher));
                favorNum.setText(resources.getString(R.string.mine_page_favor_number, stat.tuan));
                followNum.setText(resources.getString(R.string.mine_page_my_gz_number, stat.poi));
            }
        }
    }

    /**
     * Aborts only when a movie-order request has been built, using the shared requestCallback.
     */
    final void cancelMovieOrderRequest() {
        if (movieOrderRequest != null) {
            getMapiService().abort(movieOrderRequest, requestCallback, true);
        }
    }

    /**
     * Swaps the header views, refreshes the title bar, then reloads data: promo counts only when
     * logged in, and the voucher check in both states.
     */
    final void refreshLoginState() {
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            notLoggedInView.setVisibility(View.INVISIBLE);
            loggedInView.setVisibility(View.VISIBLE);
            userNameView.setText(AccountManager.getInstance().getDisplayName());
        } else {
            notLoggedInView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.INVISIBLE);
        }
        // getTitleBarParam below picks the right button by login state, so this runs after the
        // user id is known.
        attachTitleBar();
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            // Clears the counters through updateStats' logged-out branch. The toast appears on
            // every call while logged out, including each resume.
            updateStats(new MineCount());
            showToast(resources.getString(R.string.user_not_login));
        } else {
            promoManager.loadPromoTuan();
        }

        // Its result reaches MineHandler as VOUCHER and sets the voucher tag.
        promoManager.loadVoucherCheck();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // contentView must be set here, before the layout listener is added and before the
        // findView lookups below.
        contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        if (gamePositionListener != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GameIconLayoutListener(this));
        }
        resources = App.getInstance().getResources();
        // A new manager is made on each createView and posts its results through uiHandler.
        promoManager = new MineRequestManager(uiHandler, App.getInstance()
                .getApplicationContext(), getMapiService());
        View root = contentView;
        notLoggedInView = findView(R.id.mine_user_info_not_login);
        loggedInView = findView(R.id.mine_user_info_logined);
        userNameView = (TextView) root.findViewById(R.id.mine_user_name);
        loginButton = (Button) root.findViewById(R.id.mine_login_btn);

        grouponArea = (RelativeLayout) root.findViewById(R.id.minePageTG);
        favorArea = (RelativeLayout) root.findViewById(R.id.minePageSC);
        followArea = (RelativeLayout) root.findViewById(R.id.minePageGZ);
        lotteryArea = (RelativeLayout) root.findViewById(R.id.minePageCJ);
        voucherArea = (RelativeLayout) root.findViewById(R.id.minePageVoucher);
        movieTicketsArea = (ViewGroup)root.findViewById(R.id.mineMovieTickets);

        gameArea = (RelativeLayout) root.findViewById(R.id.minePageGame);
        gameIcon = (ImageView) root.findViewById(R.id.icon_above_game);
        // Made visible here only when offline-lottery mode is off. Otherwise MineHandler shows the
        // entry once the offline-lottery reply reports offline equal to 0.
        if (!App.getAppComponents().isOfflineLottery()) {
            gameArea.setVisibility(View.VISIBLE);
            gameIcon.setVisibility(View.VISIBLE);
        }
        gameTip = (ImageView) root.findViewById(R.id.mine_page_game_tip);
        if (!gameTipShown) {
            gameTip.setVisibility(View.GONE);
        }

        grouponNum = (TextView) root.findViewById(R.id.mine_page_groupon_num);
        favorNum = (TextView) root.findViewById(R.id.mine_page_favor_num);
        followNum = (TextView) root.findViewById(R.id.mine_page_follow_num);
        lotteryNum = (TextView) root.findViewById(R.id.mine_page_lottery_num);
        voucherNum = (TextView) root.findViewById(R.id.mine_page_voucher_num);
        voucherTag = (TextView) root.findViewById(R.id.mine_page_voucher_tag);

        // All eight areas share onClick, which tells them apart by comparing the clicked view's
        // identity.
        loginButton.setOnClickListener(this);
        grouponArea.setOnClickListener(this);
        favorArea.setOnClickListener(this);
        followArea.setOnClickListener(this);
        lotteryArea.setOnClickListener(this);
        voucherArea.setOnClickListener(this);
        gameArea.setOnClickListener(this);
        movieTicketsArea.setOnClickListener(this);

        return contentView;
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.mine_page_title);
    }

    /**
     * Registers on the current contentView, or on the one createView makes later. The listener
     * reports once and then removes itself.
     */
    public final void setGamePositionListener(GamePositionListener listener) {
        // Stored before the listener is added, so the GameIconLayoutListener created here or in
        // createView reads it when layout completes.
        gamePositionListener = listener;
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GameIconLayoutListener(this));
        }
    }

    @Override
    protected final void initContent() {
        // do nothing
    }

    @Override
    public final boolean handleErrorCode(int errorCode) {
        // Login state is re-read only when the base class reports that it handled the code.
        if (super.handleErrorCode(errorCode)) {
            refreshLoginState();
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        if (promoManager != null) {
            promoManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Simulates a tap on the game area, running the same onClick branch: the stat, the date check,
     * then login or the game activity. contentView must already exist.
     */
    public final void getScrollContainer() {
        contentView.findViewById(R.id.minePageGame).performClick();
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(R.string.mine_page_title);
        builder.setLeftButton(0, null);
        // The logout button appears only while a user id is present; logged out, the right button
        // gets no text or listener.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            builder.setRightButton(0, null);
        } else {
            builder.setRightButton(App.getInstance().getString(R.string.logout),
                    new LogoutClickListener(this));
        }
        return builder.build();
    }

    @Override
    public void onClick(View v) {
        if (loginButton == v) {
            LoginHelper.login(this, this);
        } else if (grouponArea == v) {
            // Groupon, favorites and follow check login before sending any stat. Lottery and
            // voucher below send their stat first, whatever the login state.
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                UiUtils.showToastResId(R.string.mine_page_my_groupon_require_login);
            } else {
                replaceFragment(new MyGrouponFragment(), R.id.frame_root, true, null);
                sendStat(R.string.stat_my_center_groupon_id,
                        R.string.stat_my_center_groupon_name);
            }
        } else if (favorArea == v) {
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                UiUtils.showToastResId(R.string.mine_page_my_favort_require_login);
            } else {
                replaceFragment(new CollectFragment(), R.id.frame_root, true, null);
                sendStat(R.string.stat_my_center_coupon_id,
                        R.string.stat_my_center_coupon_name);
            }
        } else if (followArea == v) {
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                UiUtils.showToastResId(R.string.mine_page_my_follow_require_login);
            } else {
                replaceFragment(new FollowContainerFragment(), R.id.frame_root, true, null);
            }
        } else if (lotteryArea == v) {
            sendStat(R.string.stat_my_center_lottery_id,
                    R.string.stat_my_center_lottery_name);
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                UiUtils.showToastResId(R.string.mine_page_my_lottery_require_login);
            } else {
                replaceFragment(new MyLotteryFragment(), R.id.frame_root, true, null);
            }
        } else if (voucherArea == v) {
            sendStat(R.string.stat_my_center_voucher_id,
                    R.string.stat_my_center_voucher_name);
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                UiUtils.showToastResId(R.string.mine_page_my_voucher_require_login);
            } else {
                replaceFragment(new VoucherListFragment(), R.id.frame_root, true, null);
            }
        } else if (gameArea == v) {
            sendStat(R.string.stat_my_center_game_id,
                    R.string.stat_my_center_game_name);
            // The pattern ends in a space. Stored and compared dates must use this same format, as
            // onResume does.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
            String newDate = sdf.format(new Date(System.currentTimeMillis()));
            // The first game tap on a new day hides the tip and stores today's date, so later
            // resumes keep the tip hidden.
            if (!newDate.equals(App.getAppComponents().getLastGameDate())) {
                gameTipShown = false;
                gameTip.setVisibility(View.GONE);
                App.getAppComponents().setLastGameDate(newDate);
            }
            // Without a user id the tap starts the login flow instead of the game.
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                LoginHelper.login(this, this);
            } else {
                startActivity(new Intent(getActivity(), GameStartActivity.class));
            }
        } else if (movieTicketsArea == v) {
            App.getInstance();
            StatHelper.sendStat(getString(R.string.stat_my_film_tickets_id),
                    getString(R.string.mine_page_title), getString(R.string.stat_my_film_tickets_name),
                    null);
            // The previous request is aborted first, so only the newest one matches
            // movieOrderRequest in MovieOrderCallback.
            cancelMovieOrderRequest();
            // The URL is the promo base plus a fixed path and a trailing "?" with no parameters.
            movieOrderRequest = RequestBuilder.buildGet(new StringBuilder(AppConfig.getInstance().getPromoUrl())
                    .append("/promov1/account/movieorderurl").append("?").toString(),
                    Priority.DISABLED, OrderItem.class);
            getMapiService().exec(movieOrderRequest, requestCallback);
        }
    }

    @Override
    public void onDetach() {
        if (promoManager != null) {
            promoManager.onDestroy();
        }
        if (offlineLotteryRequest != null) {
            // The offline-lottery request was sent with this fragment as callback, so the same
            // object is passed to abort.
            getMapiService().abort(offlineLotteryRequest, this, true);
        }
        cancelMovieOrderRequest();
        super.onDetach();
    }

    @Override
    public void onLoginByShare() {
        refreshLoginState();
    }

    @Override
    public void onLoginByShareDeny() {
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // do nothing
    }

    @Override
    public void onRequestFinish(Request req, Response res) {
        final com.baidu.tuanlib.service.request.Response response = res;
        Message msg = new Message();
        // Only offline-lottery replies are handled here. An errno of 0 posts OFFLINE_SUCCESS with
        // the whole response; any other posts OFFLINE_ERROR with errmsg as obj and errno in arg1.
        if (response.getResult() instanceof OfflineLotteryResponse) {
            if (response != null && response.getResult() != null) {
                Object obj = response.getResult();
                OfflineLotteryResponse lotteryResponse = (OfflineLotteryResponse) obj;
                if (lotteryResponse != null && lotteryResponse.errno == 0) {
                    msg.what = MineHandler.OFFLINE_SUCCESS;
                    msg.obj = obj;
                } else {
                    msg.what = MineHandler.OFFLINE_ERROR;
                    msg.obj = lotteryResponse != null ? lotteryResponse.errmsg : "";
                    if (lotteryResponse != null) {
                        msg.arg1 = lotteryResponse.errno;
                    }
                }
            } else {
                msg.what = MineHandler.OFFLINE_ERROR;
            }
            // Posted to uiHandler so MineHandler applies the result to the views.
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onRequestProgress(Request req, int current, int total) {
        // do nothing
    }

    @Override
    public void onRequestStart(Request req) {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing login state also resends the promo and voucher requests on every resume.
        refreshLoginState();

        // While still pending and the offline-lottery flag is set, the request is resent on
        // every resume, cancelling the previous one first.
        if (offlineLotteryPending) {
            // Any earlier offline-lottery request is aborted before a new one is sent.
            if (App.getAppComponents().isOfflineLottery()) {
                if (offlineLotteryRequest != null) {
                    getMapiService().abort(offlineLotteryRequest, this, true);
                }
                offlineLotteryRequest = RequestBuilder.buildGet(
                        UrlBuilder.build("/promov1/account/offlinelottery", null), Priority.DISABLED,
                        OfflineLotteryResponse.class);
                getMapiService().exec(offlineLotteryRequest, this);
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        String newDate = sdf.format(new Date(System.currentTimeMillis()));
        // A stored date different from today shows the tip; the same date hides it. Only a game
        // tap updates the stored date.
        if (!newDate.equals(App.getAppComponents().getLastGameDate())) {
            gameTipShown = true;
            gameTip.setVisibility(View.VISIBLE);
        } else {
            gameTipShown = false;
            gameTip.setVisibility(View.GONE);
        }
    }
}
