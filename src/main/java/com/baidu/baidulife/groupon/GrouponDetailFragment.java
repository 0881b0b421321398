/*
 * Groupon detail page. It reads a GroupDetailResult from its arguments, loads the deal's web page
 * in a WebView, and adds a buy bar run by GrouponBuyViewController. If the arguments are missing
 * or incomplete, it posts DataErrorRunnable and does not build the page. The buy button goes to
 * BuyClickListener, which either calls openOrderPage or starts a login; a successful login leads
 * back to openOrderPage. The buy controller's timers are cancelled whenever the page navigates
 * away, rebuilds its content or detaches.
 */
package com.baidu.baidulife.groupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.common.webview.ProgressWebChromeClient;
import com.baidu.baidulife.groupon.detail.GrouponBuyViewController;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.order.OrderFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;

@SuppressLint("SetJavaScriptEnabled")
public final class GrouponDetailFragment extends ImageLoaderFragment implements
        LoginShareDlgDismissListener {

    /**
     * 购买控制对象
     */
    private GrouponBuyViewController buyController;

    /**
     * These fields are package-private so BuyClickListener can read the deal, the search
     * parameters and the source.
     */
    GroupDetailResult grouponDetail;
    SearchParams infoBean;
    String source;
    /**
     * This is only a starting value; initContent replaces it with the deal's groupon_url before
     * anything is loaded.
     */
    private String url = "http://www.home.example";
    /**
     * 这里要禁止掉assistent里的javabridge都禁止掉
     */
    private WebView webView;

    private final BuyClickListener buyClickListener = new BuyClickListener(this);

    /**
     * The handler is bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * 显示错误toast，随后退出fragment.
     */
    private void showDataErrorAndLeave() {
        // Posting delays the toast and goBack until initContent has returned, instead of leaving
        // the page in the middle of setup.
        handler.post(
                new DataErrorRunnable(this));
    }

    /**
     * Needs grouponDetail to be set, because it reads grouponDetail.tuan.
     */
    final void openOrderPage() {
        OrderFragment orderFragment = new OrderFragment();

        Bundle args = new Bundle();
        SearchParams bean;
        if (infoBean == null) {
            bean = new SearchParams();
        } else {
            try {
                // The search parameters are cloned so that setting refer on the copy does not
                // change this page's infoBean. If cloning fails, empty parameters are used
                // instead.
                bean = (SearchParams) infoBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                bean = new SearchParams();
            }
        }
        bean.refer = App.getInstance().getString(R.string.groupon_web);

        args.putSerializable("INFOBEAN", bean);
        args.putSerializable("groupOn", grouponDetail.tuan);
        args.putSerializable(ParamKeys.sourceKey, source);
        orderFragment.setArguments(args);
        // Passing true for isFinish asks replaceFragment to put this page on the back stack; the
        // override below cancels the buy timers first.
        replaceFragment(orderFragment, R.id.frame_root, true, null);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_groupon_view_detail, container, false);
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.groupon_detail_web);
    }

    @Override
    public void replaceFragmentNamed(BaseFragment fragment, int viewID, String fragmentName, Bundle args) {
        // Countdown timers are stopped before navigating, so they do not keep running for a page
        // that is no longer shown.
        if (buyController != null) {
            buyController.cancelTimers();
        }
        super.replaceFragmentNamed(fragment, viewID, fragmentName, args);
    }
    
    @Override
    public void replaceFragment(BaseFragment fragment, int viewID, boolean isFinish, Bundle args) {
        if (buyController != null) {
            buyController.cancelTimers();
        }
        super.replaceFragment(fragment, viewID, isFinish, args);
    }
    
    @Override
    protected void initContent() {
        // super.initContent runs first so the title bar is attached and any push report is sent
        // before the content is checked.
        super.initContent();
        // initContent can run again and will build a new controller, so the old controller's
        // timers are cancelled first.
        if (buyController != null) {
            buyController.cancelTimers();
        }
        View content = getContent();

        final Bundle args = getArguments();
        if (args == null) {
            showDataErrorAndLeave();
            return;
        }

        // A missing source becomes "", so the stat and order arguments never carry null for it.
        source = (String) args.get(ParamKeys.sourceKey);
        if (source == null) {
            source = "";
        }
        Object obj = args.getSerializable("grouponDetail");
        // Bundle.getLong gives 0 when the key is absent, so a missing value adds nothing to
        // server_time.
        long serverTime = args.getLong("grouponRunSeconds");
        // The page needs a GroupDetailResult with a non-null tuan and a non-empty groupon_url; if
        // any of these is missing, it shows the error and leaves.
        if (obj == null || !(obj instanceof GroupDetailResult) ||
                (((GroupDetailResult) obj).tuan) == null) {
            showDataErrorAndLeave();
            return;
        } else {
            grouponDetail = (GroupDetailResult) obj;
            if (TextUtils.isEmpty(grouponDetail.tuan.groupon_url)) {
                showDataErrorAndLeave();
                return;
            } else {
                url = grouponDetail.tuan.groupon_url;
            }
        }

        obj = args.getSerializable("INFOBEAN");
        if (obj != null && obj instanceof SearchParams) {
            infoBean = (SearchParams) obj;
        }

        webView = (WebView) content.findViewById(R.id.web_groupon_view_detail);
        // The JavaScript bridge is removed before JavaScript is turned on below.
        UiUtils.removeJsBridge(webView);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);

        // For goods type 1 and a logged-in user, "TUANBAI_BDUSS=<uid>" is added to the URL. "h/p"
        // becomes "h/p?TUANBAI_BDUSS=u", "h/p?a=1" becomes "h/p?a=1&TUANBAI_BDUSS=u", and "h/p?"
        // becomes "h/p?TUANBAI_BDUSS=u".
        if (grouponDetail.tuan.groupon_goodstype == 1) {
            String curStr = url;
            if (!TextUtils.isEmpty(url)) {
                String userid = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(userid)) {
                    StringBuilder userInfo = new StringBuilder();
                    userInfo.append("TUANBAI_BDUSS"); 
                    userInfo.append("=");
                    userInfo.append(userid);
                    if (!curStr.contains("?")) {
                        userInfo.insert(0, "?");
                    } else {
                        if (!curStr.endsWith("?")) {
                            userInfo.insert(0, "&");
                        }
                    }
                    userInfo.insert(0, curStr);
                    curStr = userInfo.toString();
                }
            }
            url = curStr;
        }
        
        webView.loadUrl(url);
        // GrouponWebViewClient keeps later navigation inside this WebView and sends tel: links to
        // the dialer.
        GrouponWebViewClient clinet = new GrouponWebViewClient(this);
        webView.setWebViewClient(clinet);
        webView.setWebChromeClient(new ProgressWebChromeClient());

        final View buyContainer = findView(R.id.rlBuy);
        // A new controller is built on each initContent, which is why the previous one's timers
        // were cancelled above.
        buyController = new GrouponBuyViewController(this, buyContainer);
        buyController.setBuyClickListener(buyClickListener);
        
        //adjust time
        if (serverTime != -1) {
            // Any value other than -1 is added to server_time; for example, 1000 plus 30 gives
            // 1030.
            grouponDetail.server_time += serverTime;
        }
        buyController.setData(grouponDetail);
        
        // The buy bar is shown for goods types 2, 3 and 4 and hidden for every other type,
        // including type 1.
        if (grouponDetail.tuan.groupon_goodstype == 2 ||
                grouponDetail.tuan.groupon_goodstype == 3) {
            buyController.getRootView().setVisibility(View.VISIBLE);
        } else if (grouponDetail.tuan.groupon_goodstype == 4) {
            buyController.getRootView().setVisibility(View.VISIBLE);
        } else {
            buyController.getRootView().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackKey() {
        return false;
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(R.string.groupon_detail);
        builder.setLeftButton(R.drawable.icon_btn_back, new DetailBackListener(this));
        builder.setRightButton(0, null);

        return builder.build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are ignored; the order page opens only if a user id exists
        // after the login flow.
        String uid = AccountManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(uid)) {
            openOrderPage();
        }
    }

    @Override
    public final void onDetach() {
        // The finally block makes sure super.onDetach, which releases the image loader, still runs
        // if cancelling the timers throws.
        try {
            if (buyController != null) {
                buyController.cancelTimers();
            }
        } finally {
            super.onDetach();
        }
    }

    @Override
    public void onLoginByShare() {
        openOrderPage();
    }

    /**
     * If the user declines the shared login, the page stays as it is.
     */
    @Override
    public void onLoginByShareDeny() {

    }
}
