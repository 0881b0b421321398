/*
 * Builds the home screen: a four-tab bar whose selection swaps lazily created, cached child
 * fragments into one frame through this fragment's child fragment manager. When the view is
 * created it may run a first-use guide and check whether the located city differs from the saved
 * one. When attached it posts an update check. Results from the network callback, a background
 * lookup thread and the location listener all reach the user through uiHandler as message codes
 * 103, 104 and 105. The awaitingLocation flag ties createView, onPause, onResume, onDestroyView
 * and the location listener together.
 */
package com.baidu.baidulife.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.base.TitleBarFragment;
import com.baidu.baidulife.city.City;
import com.baidu.baidulife.city.CityRepository;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.TaskCallback;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.mine.GamePositionListener;
import com.baidu.baidulife.mine.MineFragment;
import com.baidu.baidulife.more.MoreFragment;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.update.UpdateInfo;
import com.baidu.baidulife.update.UpdateResponse;
import com.baidu.baidulife.view.TabChangeListener;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Tagged so this fragment can be passed as the owner of the update request to the
 * service's exec and abort calls.
 */
public final class HomeFragment extends ImageLoaderFragment implements Tagged {
    /**
     * Set once in the constructor to 0 through 3; the tab switch in createView and onResume
     * matches literal indexes rather than reading these fields.
     */
    private final int tabFirst;
    private final int tabSecond;
    private final int tabThird;
    private final int tabFourth;
    /**
     * The bar whose selection callbacks drive the tab switch, and whose current index onResume
     * reads to restore per-tab state.
     */
    HomepageTabGroup tabGroup;
    /**
     * Null unless createView found the guide unfinished with step 1 or step 2 pending, so the Mine
     * tab callback checks it before use.
     */
    GuideView guide;
    /**
     * Tab fragments are instantiated on first show and cached so switching tabs reuses the same
     * instance; releaseFragments drops them so the next show builds fresh ones.
     */
    TitleBarFragment firstFragment;
    TitleBarFragment secondFragment;
    TitleBarFragment mineFragment;
    TitleBarFragment moreFragment;
    private View homeView;
    /**
     * The update check currently in flight, kept so onAttach can abort a previous one before
     * starting another and onDetach can abort it when leaving.
     */
    private RequestSpec updateRequest;
    /**
     * Taken from the last update message; when true, each exit from the update dialog finishes the
     * activity.
     */
    public boolean forceUpdate = false;
    public String statusText = "";
    private boolean showGuide = true;
    /**
     * True while the location listener is registered and waiting for a fix; onPause removes the
     * listener, so onResume re-adds it only while this is still set.
     */
    private volatile boolean awaitingLocation = false;

    public HomeFragment() {
        tabFirst = 0;
        tabSecond = 1;
        tabThird = 2;
        tabFourth = 3;
    }

    /**
     * Decides whether a non-forced update should be shown, persisting the prompted version and
     * prompt time as a side effect. A new version is recorded with the current time and prompts at
     * once. For the same version, with a stored time of 1000 and an interval of "3", deltaSeconds
     * is 259200, so it prompts again only once now exceeds 260200, and then refreshes the stored
     * time.
     */
    private static boolean shouldPromptUpdate(UpdateInfo info) {
        // 再次提醒升级
        String newVersion = info.version;
        String daysInterval = info.interval;
        boolean shouldPrompt = true;
        // Seconds since the epoch, the same unit as the stored prompt time, so the two can be
        // subtracted directly.
        Long now = (new Date().getTime() / 1000);
        if (App.getAppComponents().getPromptedVersion().equals(newVersion)) {
            // These defaults only matter when parsing fails, and that path returns before they are
            // compared.
            Long last = Long.MAX_VALUE;
            Long deltaSeconds = Long.MAX_VALUE;
            try {
                last = Long.parseLong(App.getAppComponents().getPromptTime());
                int deltaDays = Integer.parseInt(daysInterval);
                deltaSeconds = Long.valueOf(deltaDays * 24 * 60 * 60);
            } catch (Exception ignored) {
                // An unparseable stored time or interval suppresses the prompt, and nothing is
                // persisted.
                return false;
            }
            // the same version is prompted again only after the given interval in days
            if (now - last > deltaSeconds) {
                // Refreshing the stored time restarts the interval from this prompt.
                App.getAppComponents().setPromptTime("" + now);
                App.getAppComponents().setPromptedVersion(newVersion);
            } else {
                shouldPrompt = false;
            }
        } else {
            // The first sighting of a version records it with the current time, so its repeat
            // interval counts from this prompt.
            App.getAppComponents().setPromptedVersion(newVersion);
            App.getAppComponents().setPromptTime("" + now);
        }
        return shouldPrompt;
    }

    /**
     * Each cached tab fragment releases its image loader and is set to null, so the next show of
     * that tab instantiates a new one; resetToFirstTab and onDetach rely on this.
     */
    private void releaseFragments() {
        if (secondFragment != null) {
            secondFragment.releaseImageLoader();
            secondFragment = null;
        }
        if (mineFragment != null) {
            mineFragment.releaseImageLoader();
            mineFragment = null;
        }
        if (moreFragment != null) {
            moreFragment.releaseImageLoader();
            moreFragment = null;
        }
        if (firstFragment != null) {
            firstFragment.releaseImageLoader();
            firstFragment = null;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Inflates the layout, wires tab selection, optionally starts the guide, and runs the city
     * check before resetting the tab bar and returning the view.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Logger2.debug("homepagefragment", "docreateview");
        homeView = inflater.inflate(R.layout.fragment_homepage, container, false);
        tabGroup = (HomepageTabGroup) homeView.findViewById(R.id.tabbar);
        // changed is true when a different tab was picked, which swaps in that tab's fragment.
        // When it is false the current tab was tapped again.
        tabGroup.setSelectListener(new TabChangeListener() {
            @Override
            public void onTabChanged(int tabId, boolean changed) {
                switch (tabId) {
                    case 0: {
                        // On a repeat tap the first tab resets its list and the second recycles
                        // its list instead of replacing the fragment; the Mine and More tabs do
                        // nothing on a repeat tap.
                        if (changed) {
                            showFirstTab();
                        } else {
                            ((HomeFragment2) firstFragment).resetListView();
                        }
                        break;
                    }
                    case 1: {
                        if (changed) {
                            showSecondTab();
                        } else {
                            ((NearbyFragment) secondFragment).recycleList();
                        }
                        break;
                    }
                    case 2: {
                        if (changed) {
                            // Mine is created lazily and reused on later selections, like the
                            // other tabs.
                            if (mineFragment == null) {
                                mineFragment = (TitleBarFragment) Fragment.instantiate(
                                        App.getInstance(), MineFragment.class.getName());
                            }
                            replaceFragment(mineFragment, R.id.home_frame, false, null);
                            // Guide step 2 needs the game icon's on-screen position, which Mine
                            // only reports after laying out. The callback unregisters itself on
                            // its first call, so the step is shown at most once per registration.
                            if (mineFragment != null && !App.getAppComponents().isGuideFinished()
                                    && GuideView.shouldShowStep2()) {
                                ((MineFragment) mineFragment).setGamePositionListener(new GamePositionListener() {
                                    @Override
                                    public void onGameIconPositioned(int left, int top,
                                                                     int size1, int size2) {
                                        ((MineFragment) mineFragment).setGamePositionListener(null);
                                        if (guide != null) {
                                            guide.showStep2(left, top, size1, size2);
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    }
                    case 3: {
                        if (changed) {
                            if (moreFragment == null) {
                                moreFragment = (TitleBarFragment) Fragment.instantiate(
                                        App.getInstance(), MoreFragment.class.getName());
                            }
                            replaceFragment(moreFragment, R.id.home_frame, false, null);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        // The guide is built only while it is unfinished and at least one of its steps is still
        // pending.
        if (!App.getAppComponents().isGuideFinished()
                && (GuideView.shouldShowStep1() || GuideView.shouldShowStep2())) {
            guide = new GuideView(homeView.findViewById(R.id.homepage_guide));
            // Clicking step 1 falls back to step 0 and scrolls the bar to index 2, the index the
            // tab switch maps to Mine, where step 2 is anchored. Clicking step 2 hides the guide.
            guide.setListener(new GuideStepListener() {
                @Override
                public void onStepClick(int step) {
                    if (step == 1) {
                        guide.showStep0();
                        if (tabGroup != null) {
                            tabGroup.scrollToPosition(2);
                        }
                    } else if (step == 2) {
                        guide.hide();
                        if (mineFragment != null) {
                            ((MineFragment) mineFragment).getScrollContainer();
                        }
                    }
                }
            });
            // Step 1 is placed from the tab bar's measured size, which is not known during
            // createView. The listener therefore waits for the first global layout and removes
            // itself so it runs once.
            if (!App.getAppComponents().isGuideFinished() && GuideView.shouldShowStep1()) {
                guide.showStep0();
                tabGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int w = tabGroup.getMeasuredWidth();
                        int h = tabGroup.getMeasuredHeight();
                        // With a bar 720 pixels wide and 96 high, this calls showStep1(360, 180,
                        // 96).
                        guide.showStep1(w / 2, w / 4, h);
                    }
                });
            }
        }

        // A deferred flag skips the location check once, and is cleared so the next createView
        // checks again.
        if (App.getAppComponents().isLocationDeferred()) {
            App.getAppComponents().clearLocationDeferred();
        } else {
            BDLocation last = BaiduLocationHelper.requireInstance().getLastLocation();
            // 61: GPS fix, 161: network fix
            if (last != null
                    && (61 == last.getLocType() || 161 == last.getLocType())) {
                // The fix goes into a final local so the thread can capture it. The city lookup
                // runs off the UI thread and posts 104 when no city matches, or 105 with the city
                // when its name differs from the saved one. A matching city posts nothing.
                final BDLocation location = last;
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (uiHandler != null) {
                            CityRepository city = new CityRepository(App.getInstance());
                            City ci = city.findCityByLocation(location);
                            if (ci == null) {
                                uiHandler.sendEmptyMessage(104);
                            } else if (!ci.cityname.equals(App.getAppComponents().getCityName())) {
                                Message message = new Message();
                                message.what = 105;
                                message.obj = ci;
                                uiHandler.sendMessage(message);
                            }
                        }
                    }
                })).start();
            } else {
                // With no usable fix, wait for one through the listener; the flag lets onResume
                // re-register it after a pause.
                awaitingLocation = true;
                BaiduLocationHelper.requireInstance().addListener(
                        locationListener);
            }
        }
        tabGroup.reset();
        return homeView;
    }

    /**
     * Swaps tab content through the child fragment manager, so tab fragments live inside this
     * fragment rather than the activity. A null fragment is ignored, and the transaction runs
     * inside executeTask with an empty failure branch.
     */
    @Override
    public void replaceFragment(BaseFragment fragment, int containerViewId,
                                boolean addToBackStack, Bundle args) {
        if (fragment == null) {
            return;
        }
        final FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            Logger2.debug("BaseFragment", "getFragmentManager is null");
        } else {
            final BaseFragment finalFragment = fragment;
            final int finalContainerViewId = containerViewId;
            final boolean finalAddToBackStack = addToBackStack;
            final Bundle finalArgs = args;
            executeTask(new TaskCallback() {
                @Override
                public void onSuccess() {
                    FragmentTransaction transaction = manager.beginTransaction();
                    // Arguments are attached only when supplied; every tab switch in this class
                    // passes null.
                    if (finalArgs != null) {
                        finalFragment.setArguments(finalArgs);
                    }
                    transaction.replace(finalContainerViewId, finalFragment);
                    Logger2.debug("BaseFragment",
                            "replace " + finalFragment.getClass().getCanonicalName());
                    if (finalAddToBackStack) {
                        transaction.addToBackStack(null);
                    }
                    // commitAllowingStateLoss does not throw if the activity state was already
                    // saved, at the cost that this replacement can be lost on restore.
                    transaction.commitAllowingStateLoss();
                    // Runs the commit immediately, so the new tab fragment is attached before this
                    // callback returns.
                    manager.executePendingTransactions();
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Results are forwarded to the More tab fragment whenever it has been created, then to the
     * default handling; the other tabs don't receive them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (moreFragment != null) {
            moreFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackKey() {
        // Only the first two tabs get the back key; any other tab leaves it unhandled.
        if (firstFragment != null && firstFragment.isVisible()) {
            return firstFragment.onBackKey();
        } else if (secondFragment != null && secondFragment.isVisible()) {
            return secondFragment.onBackKey();
        } else {
            return false;
        }

    }

    /**
     * Order matters: releasing first empties the cache, so showFirstTab instantiates a fresh
     * first-tab fragment after the bar is reset. The city-change dialog uses this to reload
     * content for the new city.
     */
    public void resetToFirstTab() {
        releaseFragments();
        resetTabGroup();
        showFirstTab();
    }

    /**
     * The current label is unselected before the reset, and only when labels exist, so the visual
     * selection matches the bar's reset state.
     */
    public void resetTabGroup() {
        if (tabGroup != null) {
            if (tabGroup.tabLabels != null) {
                HomepageTabGroup.onTabUnSelected(tabGroup, tabGroup.getCurrentIndex());
            }
            tabGroup.reset();
        }
    }

    /**
     * Lazily creates the nearby fragment on first use and swaps it into the shared frame.
     */
    protected void showSecondTab() {
        if (secondFragment == null) {
            secondFragment = (TitleBarFragment) Fragment.instantiate(
                    App.getInstance(), NearbyFragment.class.getName());
        }
        replaceFragment(secondFragment, R.id.home_frame, false, null);
    }

    /**
     * Lazily creates the first tab's fragment and swaps it into the shared frame; resetToFirstTab
     * calls this after the cache has been cleared.
     */
    final void showFirstTab() {
        if (firstFragment == null) {
            firstFragment = (TitleBarFragment) Fragment.instantiate(
                    App.getInstance(), HomeFragment2.class.getName());
        }
        replaceFragment(firstFragment, R.id.home_frame, false, null);
    }

    @Override
    public TitleBar getTitleBarParam() {
        return null;
    }

    /**
     * Aborts any earlier update request so at most one is in flight for this fragment. It then
     * posts the query to the configured update URL with the app's version name and channel. The
     * response arrives in onRequestFinish.
     */
    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        Logger2.debug("homepagefragment", "onattach");
        if (updateRequest != null) {
            getMapiService().abort(updateRequest, this, true);
        }
        StringBuilder updateUrl= new StringBuilder(
                AppConfig.getInstance().getUpdateUrl());
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", "upv");
        params.put("key", "YOUR_APP_KEY");
        params.put("osv", "");
        params.put("sv", App.getInstance().getString(R.string.version_name));
        params.put("channel", App.getInstance().getChannel());
        updateRequest = RequestBuilder.buildPost(updateUrl.toString(), UpdateResponse.class, params);
        getMapiService().exec(updateRequest, this);
        Logger2.info("anrtest", "homepage onattach" + new Date().toGMTString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug("homepagefragment", "destroy");
    }

    /**
     * The flag is cleared and the listener removed inside try, so super.onDestroyView runs even if
     * the helper throws.
     */
    @Override
    public void onDestroyView() {
        try {
            awaitingLocation = false;
            if (locationListener != null) {
                BaiduLocationHelper.requireInstance().removeListener(
                        locationListener);
            }
        } finally {
            super.onDestroyView();
        }
    }

    /**
     * Releasing the tab fragments and aborting the update check keep a late response from arriving
     * after detach.
     */
    @Override
    public void onDetach() {
        releaseFragments();
        if (updateRequest != null) {
            getMapiService().abort(updateRequest, this, true);
        }
        Logger2.info("anrtest",
                "homepage ondetach" + new Date().toGMTString());
        super.onDetach();
    }

    /**
     * Only the listener is removed here; awaitingLocation stays set so onResume can resume
     * waiting.
     */
    @Override
    public void onPause() {
        if (locationListener != null) {
            BaiduLocationHelper
                    .requireInstance().removeListener(locationListener);
        }
        super.onPause();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {

    }

    /**
     * Only UpdateResponse results are handled. A missing result or error field shows a failure
     * toast, and a non-zero error is ignored silently. Error "0" with content may post 103 so the
     * dialog is built on the handler's thread.
     */
    @Override
    public void onRequestFinish(Request request, Response response) {
        final ApiResponse resp = (ApiResponse) response;
        if (resp.getResult() instanceof UpdateResponse) {
            UpdateResponse res = (UpdateResponse) resp.getResult();
            if (res != null && res.result != null && res.result.error != null) {
                if ("0".equals(res.result.error) && res.content != null) {
                    if (uiHandler != null) {
                        UpdateInfo info = res.content;

                        // The short-circuit means a forced update ("1") always prompts without
                        // touching the stored prompt version or time; other updates go through
                        // shouldPromptUpdate.
                        if (("1".equals(info.force))
                                || (shouldPromptUpdate(info))) {
                            Message message = new Message();
                            message.what = 103;
                            message.obj = info;
                            uiHandler.sendMessage(message);
                        }
                    }
                }
            } else {
                showToast(App.getInstance().getResources().getString(R.string.about_check_update_fail));
            }
        }
    }

    @Override
    public void onRequestProgress(Request request, int loaded, int total) {

    }

    @Override
    public void onRequestStart(Request request) {

    }

    /**
     * Restores per-tab state for the first two tabs only, then re-registers the location listener
     * if a fix is still awaited, because onPause removed it.
     */
    @Override
    public void onResume() {
        switch (tabGroup.getCurrentIndex()) {
            case 0:
                if (firstFragment != null) {
                    ((HomeFragment2) firstFragment).getScrollContainer();
                }
                break;
            case 1:
                if (secondFragment != null) {
                    ((NearbyFragment) secondFragment).restoreScrollPosition();
                }
                break;
        }
        if (awaitingLocation) {
            BaiduLocationHelper.requireInstance().addListener(locationListener);
        }
        super.onResume();
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the fragment.
     * Messages sent from the lookup thread and the callbacks are handled there. 103 shows the
     * update dialog, 104 a city-not-supported toast, and 105 a switch-city dialog.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103: {
                    final UpdateInfo info = (UpdateInfo) msg.obj;
                    // The negative button reads as finish under a forced update, and as cancel
                    // otherwise.
                    forceUpdate = "1".equals(info.force);

                    String cancelString = (forceUpdate) ? App.getInstance().getString(
                            R.string.update_force_finish) : App.getInstance().getString(
                            R.string.cancel);
                    FragmentActivity activity = HomeFragment.this.getActivity();
                    if (activity != null) {
                        final FragmentActivity activityBU = activity;
                        // The dialog is not cancelable, so the back key cannot close it; the user
                        // leaves through a button, and under a forced update both buttons finish
                        // the activity.
                        new AlertDialog.Builder(activityBU)
                                .setTitle(App.getInstance().getString(R.string.update_available) + info.version)
                                .setMessage(info.desc)
                                .setCancelable(false)
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (forceUpdate) {
                                            ((RootActivity) activityBU).finishNow();
                                        }
                                    }
                                })
                                .setPositiveButton(
                                        App.getInstance().getString(R.string.update_ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                StatHelper.sendStat(
                                                        App.getInstance().getString(R.string.stat_id_update_update),
                                                        App.getInstance().getString(R.string.stat_ext_update_update),
                                                        App.getInstance().getString(R.string.bar_homepage)
                                                        , null);
                                                // ACTION_VIEW on the update file's URL hands the
                                                // download to whatever app handles that URI.
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                Uri content_url = Uri.parse(info.file);
                                                intent.setData(content_url);
                                                startActivity(intent);
                                                dialog.dismiss();
                                                if (forceUpdate) {
                                                    ((RootActivity) activityBU).finishNow();
                                                }
                                            }
                                        })
                                .setNegativeButton(cancelString, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        StatHelper.sendStat(
                                                App.getInstance().getString(R.string.stat_id_update_cancle),
                                                App.getInstance().getString(R.string.bar_homepage),
                                                App.getInstance().getString(R.string.stat_ext_update_cancle)
                                                , null);
                                        dialog.dismiss();
                                        if (forceUpdate) {
                                            ((RootActivity) activityBU).finishNow();
                                        }
                                    }
                                }).create().show();
                    }
                }
                break;

                case 104:
                    showToast(App.getInstance().getString(R.string.city_not_support));
                    break;
                case 105: {
                    // Accepting saves the new city id and name, re-registers the push device when
                    // push is enabled, and resets to the first tab so content reloads for the new
                    // city. Declining only dismisses.
                    final City city = (City) msg.obj;
                    FragmentActivity activity = HomeFragment.this.getActivity();
                    if (activity != null) {
                        new AlertDialog.Builder(activity)
                                .setTitle(getString(R.string.change_city_tip))
                                .setMessage(
                                        getString(R.string.locate_city_at)
                                                + city.cityname
                                                + getString(R.string.is_nees_change_city))
                                .setPositiveButton(getString(R.string.change_city_ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Logger2.debug("homepage", "change city");
                                        App.getAppComponents().setCityId(city.cityid);
                                        App.getAppComponents().setCityName(city.cityname);
                                        if (App.getAppComponents().isPushEnabled()) {
                                            PushController.getInstance(App.getInstance())
                                                    .registerDevice(-1);
                                        }
                                        resetToFirstTab();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }

                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Does the same city lookup as the background thread, inline in the callback. A null location
     * is ignored and listening continues. The first non-null fix clears the flag and unregisters
     * the listener, so each waiting period produces at most one prompt.
     */
    final BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location != null) {
                if (uiHandler != null) {
                    CityRepository city = new CityRepository(App.getInstance());
                    City ci = city.findCityByLocation(location);
                    if (ci == null) {
                        uiHandler.sendEmptyMessage(104);
                    } else if (!ci.cityname.equals(App.getAppComponents().getCityName())) {
                        Message message = new Message();
                        message.what = 105;
                        message.obj = ci;
                        uiHandler.sendMessage(message);
                    }
                }
                awaitingLocation = false;
                BaiduLocationHelper.requireInstance().removeListener(locationListener);

            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }
    };

}
