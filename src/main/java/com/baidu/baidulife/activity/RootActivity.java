/*
 * Hosts the app's main fragments in frame_root. onCreate either shows the page named by the
 * launching intent's pushtype extra, or shows HomeFragment and then restores login state, warns
 * about the network and updates push registration. onNewIntent repeats the page lookup for later
 * intents. Results for requests 102 and 101 reset or create the home fragment. clearSession and
 * logout adjust push registration and start or stop the shared FavoriteSyncManager. While the
 * activity is started, a repeating alarm triggers log sending. finish needs a second call within
 * two seconds; finishNow closes at once.
 */
package com.baidu.baidulife.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.app.TGActivity;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.common.UserAccount;
import com.baidu.baidulife.common.net.NetworkType;
import com.baidu.baidulife.common.net.NetworkUtil;
import com.baidu.baidulife.common.imagedownloader.ImageLoaderManager;
import com.baidu.baidulife.common.log.LogReceiver;
import com.baidu.baidulife.common.log.LogService;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.home.HomeFragment;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.mine.follow.FollowContainerFragment;
import com.baidu.baidulife.mine.groupon.MyGrouponFragment;
import com.baidu.baidulife.mine.voucher.VoucherListFragment;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.specialtopic.SpecialTopicActivity;
import com.baidu.baidulife.specialtopic.SpecialTopicDetailFragment;
import com.baidu.baidulife.sync.FavoriteSyncManager;
import com.baidu.mobstat.StatService;
import com.baidu.tuanlib.app.BDApplication;
import com.baidu.tuanlib.service.request.Listener;

import java.util.Date;

/**
 * 用于承载各Fragment
 * 
 */
public class RootActivity extends TGActivity {

    /**
     * Created once when the class is initialised and shared by every instance and by the static
     * session methods; new Handler() binds to the looper of the thread that initialises the class.
     */
    public static final FavoriteSyncManager sessionManager = new FavoriteSyncManager(
            (Listener) BDApplication.instance().getService("mapi"),
            new Handler());

    /**
     * Time of the last finish call that showed the exit toast; the starting value of 0 makes the
     * first call always show it.
     */
    private long lastBackPressTime = 0;

    /**
     * Kept so onStop can cancel the same alarm that onStart scheduled.
     */
    private PendingIntent logPendingIntent;
    private View rootView;

    public static void clearSession() {

        // With push enabled, the device is registered with argument -1 before syncing starts;
        // logout uses 2 instead.
        if (App.getAppComponents().isPushEnabled()) {
            PushController.getInstance(App.getInstance()).registerDevice(-1);
        }
        sessionManager.start();
    }

    public BaseFragment currentFragment;

    private void showFragment(BaseFragment fragmentTarget, boolean isBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_root, fragmentTarget);
        if (isBackStack) {
            ft.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the swap go ahead even after state was saved.
        // executePendingTransactions applies it immediately, so currentFragment matches the screen
        // when this method returns.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        // currentFragment is the fragment that onKeyDown offers the back key to first.
        currentFragment = fragmentTarget;
    }

    /**
     * 处理推送消息传过来的数据
     * 以及来源的intent
     */
    private boolean handlePushIntent(int isback) {
        // This returns true when an intent that has extras and does not come from the web or the
        // city screen names a page; otherwise (e.g. pushtype 1) callers show the home screen.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle arg = intent.getExtras();
            if (arg != null && !isFromWeb(intent)) {// 不为空且不是来自网页
                String from = intent.getStringExtra("intent_from");
                if (from == null || !from.equals("intent_from_city")) {
                    // getInt returns 0 when the key is absent, so an intent with other extras but
                    // no pushtype opens MyGrouponFragment.
                    int type = arg.getInt("pushtype");
                    // The caller's flag is stored in the arguments the fragment receives: onCreate
                    // passes 1 and onNewIntent passes 0.
                    arg.putInt("enableback", isback);
                    BaseFragment fragment = null;
                    switch (type) {
                        case 0: {
                            fragment = new MyGrouponFragment();
                            break;
                        }
                        case 2: {
                            fragment = new FollowContainerFragment();
                            break;
                        }
                        case 3: {
                            fragment = new SpecialTopicDetailFragment();
                            break;
                        }
                        case 4: {
                            fragment = new SpecialTopicActivity();
                            break;
                        }
                        case 5: {
                            fragment = new GrouponDetailFragment2();
                            break;
                        }
                        case 6: {
                            fragment = new VoucherListFragment();
                            break;
                        }
                        // An unlisted type leaves fragment null, so nothing is shown and false is
                        // returned.
                        default:

                            break;
                    }
                    if (fragment != null) {
                        fragment.setArguments(arg);
                        // An enableback of 0 (from onNewIntent) adds the page to the back stack,
                        // while 1 (from onCreate) replaces the content without one. For example,
                        // pushtype 5 arriving through onNewIntent shows a GrouponDetailFragment2
                        // that the back stack can pop.
                        showFragment(fragment, arg.getInt("enableback") == 0);
                    }
                    return fragment != null;
                }
            }
        }
        return false;
    }

    private static boolean isFromWeb(Intent intent) {
        String from = intent.getStringExtra("intent_from");
        // Only the exact value intent_from_web counts; a missing extra yields false.
        return (from != null && from.equals("intent_from_web"));
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // The current login name is saved as the last one before the user id is blanked and level
        // and status are both set to -1.
        App.getAppComponents().setLastLoginName(App.getAppComponents().getUserAccount().getLoginName());
        AccountManager.getInstance().getCurrentAccount().setUserId("");
        App.getAppComponents().setUserLevel(-1);
        App.getAppComponents().setUserStatus(-1);
        if (App.getAppComponents().isPushEnabled()) {
            PushController.getInstance(App.getInstance()).registerDevice(2);
        }
        // Stops the shared sync manager that clearSession starts.
        sessionManager.stop();
    }

    HomeFragment homeFragment;

    private void initHomeFragment() {
        homeFragment = new HomeFragment();
        showFragment(homeFragment, false);
    }
    private static void updatePushService() {
        if (App.getAppComponents().isPushEnabled()) {
            // When no user id is set, the device is registered with -1 before push work starts.
            if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                PushController.getInstance(App.getInstance()).registerDevice(-1);
            }
            PushController.getInstance(App.getInstance()).startPushWork();
        }
    }

    /**
     * Closes the activity without the double-call check that finish applies.
     */
    public final void finishNow() {
        super.finish();
    }

    @Override
    public void finish() {
        long touchTime = System.currentTimeMillis();
        // Example: a call at t=9000 ms shows the toast and records 9000. A call at 10000 ms is
        // only 1000 ms later, so it closes the activity. A call at 12000 ms instead would show the
        // toast again and record 12000.
        if (touchTime - lastBackPressTime > 2000) {
            UiUtils.showToastResId(R.string.tap_again_to_exit);
            lastBackPressTime = touchTime;
        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        Logger2.debug("homepage ", "onActivityResult");
        // Request 102 returns selectedCityID and lastcityid, and work happens only when the new id
        // is present and differs; the same id returned for both leaves the home screen untouched.
        if (102 == requestCode) {
            if (resultCode == Activity.RESULT_OK && arg2 != null) {
                // 判断返回的城市id,不同才刷新数据,否则不刷新
                String newCityId;
                newCityId = arg2.getStringExtra("selectedCityID");
                String lastCityId;
                lastCityId = arg2.getStringExtra("lastcityid");
                if (newCityId != null && !newCityId.equals(lastCityId)) {
                    // An existing home fragment goes back to its first tab; without one, the home
                    // fragment is created and shown.
                    if (homeFragment != null) {
                        homeFragment.resetToFirstTab();
                    } else {
                        initHomeFragment();
                    }
                    updatePushService();
                    configService().refresh();
                }
            }
        } else if (101 == requestCode) {
            // A successful 101 result rebuilds the tab group and returns to the first tab, or
            // creates the home fragment if there is none, then updates push and refreshes config.
            if (resultCode == Activity.RESULT_OK && arg2 != null) {
                if (homeFragment != null) {
                    homeFragment.resetTabGroup();
                    homeFragment.resetToFirstTab();

                    updatePushService();

                } else {
                    initHomeFragment();
                }
                updatePushService();
                configService().refresh();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled 101 result closes the activity through super.finish, which skips the
                // exit toast.
                super.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, arg2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_root, null);
        setContentView(rootView);

        // 开始定位
        BaiduLocationHelper.requireInstance().startLocating();

        Resources res = App.getInstance().getResources();
        // Applies a default Configuration to the application's resources, so settings such as font
        // scale are replaced with default values.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        // When the intent names a page, only that page is shown, and the home fragment, login
        // restore, network checks and push update below are all skipped.
        if (!handlePushIntent(1)) {
            initHomeFragment();
            // 用户登录状态
            if (AccountManager.getInstance().getType() == 0) {
                // For login type 0, the stored account is copied into the current account, and
                // clearSession runs only when the stored session is non-empty.
                UserAccount userAccount = App.getAppComponents().getUserAccount();
                AccountManager.getInstance().getCurrentAccount().setUserId(userAccount.userId);
                AccountManager.getInstance().getCurrentAccount().setPassportName(userAccount.userName);
                AccountManager.getInstance().getCurrentAccount().setUserId(userAccount.session);
                if (!TextUtils.isEmpty(userAccount.session)) {
                    clearSession();
                }
            }
            // 网络状态处理
            if (NetworkUtil.getNetworkType2() == NetworkType.NOT_AVAILABLE) {
                // With no network, only this alert is shown and the no-picture tip is not offered.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.alert_network_unavailable);
                builder.setPositiveButton(R.string.ok, new RootEmptyDialogListener(this));
                builder.show();
            } else {
                // The tip is offered only on 2G or 3G, only when no-picture mode is off and the
                // tip is still due; it is marked shown right after it is displayed.
                if (!App.getAppComponents().isNoPictureMode() && App.getAppComponents().shouldShowNoPictureTip()
                        && (NetworkUtil.getNetworkType2() == NetworkType.SECOND_GENERATION
                                || NetworkUtil.getNetworkType2() == NetworkType.THIRD_GENERATION)) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.image_load_switch_tip)
                            .setMessage(R.string.image_load_switch_desc)
                            .setPositiveButton(R.string.nopicture_on, new RootNoPictureOnListener(this))
                            .setNegativeButton(R.string.nopicture_nexttime,
                                    new RootNoPictureLaterListener(this))
                            .create();
                    dialog.show();
                    App.getAppComponents().markNoPictureTipShown();
                }
            }

            // 如果当前城市已经设置了,那么就进行
            // 消息推送更新
            if (!TextUtils.isEmpty(App.getAppComponents().getCityId())) {
                // Push registration is updated only when a city id is stored.
                updatePushService();
            }
            configService().refresh();
        }
    }

    @Override
    protected void onDestroy() {
        Logger2.info("anrtest", "root onCreate" + new Date().toGMTString());
        // An IllegalArgumentException from any step is swallowed, but it skips the steps after it;
        // the finally block still runs super.onDestroy.
        try {
            if (sessionManager != null) {
                sessionManager.stop();
            }
            ImageLoaderManager.release();
            // 停止获取位置
            BaiduLocationHelper.requireInstance().stopLocating();
        } catch (java.lang.IllegalArgumentException e) {
            // 忽略
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back goes first to currentFragment.onBackKey. If the fragment declines, a home fragment
        // with forceUpdate set consumes the key, so back does nothing. Otherwise the key falls
        // through to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (currentFragment != null) {
                Logger2.debug("RootActivity", "mFragmentNow : " + currentFragment.getClass().getName());
                boolean handleBack = currentFragment.onBackKey();
                if (handleBack) {
                    Logger2.debug("RootActivity",
                            "mFragmentNow handle back: " + currentFragment.getClass().getName());
                    return true;
                }
            }
            if (null != homeFragment && homeFragment.forceUpdate) {
                return true;
            }

        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent inside handlePushIntent read this new intent rather than the
        // launching one.
        setIntent(intent);
        // A web-launched intent replaces this instance: super.finish skips the exit toast, and a
        // fresh RootActivity is started.
        if (isFromWeb(intent)) {
            // 来自网页的跳转, 关掉当前页面并重新打开一个Root
            super.finish();
            startActivity(new Intent(this, RootActivity.class));
        } else if (handlePushIntent(0)) {
        }
    }

    @Override
    public void onPause() {
        try {
            // The try/finally keeps super.onPause running even if StatService throws.
            StatService.onPause(this);
        } finally {
            super.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, LogReceiver.class);
        intent.putExtra("OPERATION", "OPERATION_SEND");
        // Request code 0 and flags 0 with the same target give back a matching PendingIntent, so
        // the alarm set here is the one onStop cancels.
        logPendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // Fires now and then roughly every 10 minutes (600000 ms), waking the device, until onStop
        // cancels it.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                10 * 60 * 1000, logPendingIntent);
    }

    @Override
    protected void onStop() {
        try {
            // On stop, the log service is asked once to send, then the repeating alarm is
            // cancelled; the nested finally blocks make sure super.onStop runs even if either step
            // throws.
            Intent intent = new Intent(this, LogService.class);
            intent.putExtra("OPERATION", "OPERATION_SEND");
            startService(intent);
        } finally {
            try {
                if (logPendingIntent != null) {
                    AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    am.cancel(logPendingIntent);
                }
            } finally {
                super.onStop();
            }
        }
    }
}
