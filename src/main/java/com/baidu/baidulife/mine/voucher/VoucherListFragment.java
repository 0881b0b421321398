/*
 * Lists the user's vouchers in a pull-to-refresh list split into unused, used and expired tabs,
 * with title-bar buttons for going back and for adding a voucher. createView wires the list, a
 * PullToRefreshController fed by VoucherAdapterFactory loaders, and VoucherTabHolder, which starts
 * on the unused tab. The package-visible fields are state shared with the listener classes:
 * groupMap.status picks the loader, fromGame picks the container and the back behaviour, and
 * voucherRequest with requestCallback track the get-voucher call. Each tab's scroll position is
 * saved in onPause and restored in onResume.
 */
package com.baidu.baidulife.mine.voucher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.game.activity.Game2VoucherListActivity;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

public class VoucherListFragment
        extends ImageLoaderFragment {

    /**
     * Adapter that also carries the optional get-voucher header view.
     */
    VoucherListAdapter adapterHolder;

    PullToRefreshController pullToRefreshPresenter;

    /**
     * Assigned by the VoucherTabHolder constructor, not here, and reset after a completed add.
     */
    VoucherListTabGroup tabGroup;

    /**
     * When set, the next switch to tab 0 forces a server load instead of cached data.
     * VoucherTabListener2 clears it.
     */
    boolean tabDirty;

    private BDPullToRefreshListView listView;

    private VoucherTabHolder tabGroupHolder;

    View getVoucherView;

    /**
     * Read from the arguments in initContent. When true, the detail and add pages go into
     * frame_root_game instead of frame_root, and back finishes the activity.
     */
    boolean fromGame = false;

    /**
     * True only when the effective enableback value is 1; back then shows a new HomeFragment.
     */
    boolean showBackButton;

    /**
     * Set lazily by AddVoucherClickListener. onResume checks it once on return and then clears it.
     */
    VoucherAddFragment addVoucherFragment;

    /**
     * The current get-voucher request; requestVoucher aborts any earlier one before building a new
     * one.
     */
    RequestSpec voucherRequest;

    /**
     * Created on the first request and reused for every later one; it is also passed to abort
     * together with the request.
     */
    Tagged requestCallback;

    /**
     * The get-voucher header. It is null whenever it is not in the adapter, which is what lets
     * updateGetVoucherPanel add it only once.
     */
    View getVoucherPanel = null;

    /**
     * Holds the selected status and each group's saved position; VoucherAdapterFactory reads the
     * status to choose its loader.
     */
    final VoucherGroupMap groupMap = new VoucherGroupMap(this);

    @Override
    protected final View createView(final LayoutInflater inflater,
            final ViewGroup container) {
        final View root = inflater.inflate(R.layout.fragment_voucher_list,
                container, false);
        listView = (BDPullToRefreshListView) root.findViewById(R.id.voucher_list);
        // The adapter must exist before the controller is built with it below.
        adapterHolder = new VoucherListAdapter(this);
        // Image loading pauses during flings but not during ordinary scrolls.
        listView.setScrollListener(new PauseOnScrollListener(getImageLoader(),
                false, true, null));
        listView.onRelease().setSelector(App.getInstance().getResources().getDrawable(R.drawable.bg_list_item_transparent));
        listView.onRelease().setDivider(App.getInstance().getResources().getDrawable(R.drawable.bg_transparent));
        listView.onRelease().setDividerHeight((int) App.getInstance().getResources().getDimension(R.dimen.voucher_list_divider));
        listView.onRelease().setOnItemClickListener(new VoucherItemClickListener(this));
        // Loaders are chosen per status at load time, so this one factory serves all three tabs.
        VoucherAdapterFactory adapterFactory = new VoucherAdapterFactory(this);
        pullToRefreshPresenter = new PullToRefreshController(this, listView,
                adapterFactory, adapterHolder);
        pullToRefreshPresenter
                .setTipsViewFactory(new VoucherListFooter(this, App
                        .getInstance()));

        // Built after the controller because showStatus uses it. The first display uses cached
        // data for the unused tab.
        tabGroupHolder = new VoucherTabHolder(this, root);
        VoucherTabHolder.showStatus(tabGroupHolder, VoucherStatus.UNUSED, false);

        return root;
    }

    /**
     * Only changes the message of an existing dialog: type 1 gives the get-voucher text and any
     * other type the generic loading text. With no dialog it does nothing.
     */
    private void showLoading(int type) {
        if (loadingDialog != null) {
            switch (type) {
                case 1:
                    loadingDialog.setMessage(App.getInstance().getString(R.string.voucher_get_loading));
                    break;

                default:
                    loadingDialog.setMessage(App.getInstance().getString(R.string.loading));
            }
        }
    }

    // Shows the get-voucher header when a voucher can be claimed, removes it otherwise.
    static void updateGetVoucherPanel(VoucherListFragment fragment, int canGet, String text) {
        // The header shows only when canGet is exactly 1 and the text is non-empty. It is inflated
        // and added when absent; later calls only update its text. On removal, the list is notified only
        // when removeHeaderView reports a change.
        if (1 == canGet && !DataUtils.isEmptyOrNull(text)) {
            // The panel is inflated with no parent and its button listener is attached once; later
            // calls reuse both.
            if (fragment.getVoucherPanel == null) {
                fragment.getVoucherPanel = LayoutInflater.from(App.getInstance())
                        .inflate(R.layout.voucher_view_get_voucher, null);
                fragment.adapterHolder.addHeaderView(fragment.getVoucherPanel);
                fragment.pullToRefreshPresenter.notifyDataChanged();
                fragment.getVoucherView = fragment.getVoucherPanel.findViewById(R.id.voucher_get_btn);
                fragment.getVoucherView.setOnClickListener(new GetVoucherClickListener(fragment));
            }
            ((TextView) fragment.getVoucherPanel.findViewById(R.id.voucher_get_text)).setText(text);
        } else if (fragment.adapterHolder.removeHeaderView(fragment.getVoucherPanel)) {
            // Clearing the reference lets the next qualifying call inflate a fresh panel.
            fragment.getVoucherPanel = null;
            fragment.pullToRefreshPresenter.notifyDataChanged();
        }
    }

    static void requestVoucher(VoucherListFragment fragment) {
        final VoucherCancelListener l = new VoucherCancelListener(fragment);
        final FragmentActivity activity = fragment.getActivity();
        // A dialog is created only when the fragment is attached and no dialog is showing. The
        // request below is sent even when the fragment is detached.
        if (activity != null && (fragment.loadingDialog == null || !fragment.loadingDialog.isShowing())) {
            fragment.loadingDialog = UiUtils.createDialog(activity);
            fragment.loadingDialog.setOnCancelListener(l);
            fragment.showLoading(1);
            fragment.loadingDialog.show();
        }
        // An earlier request is aborted only when both the request and its callback exist.
        if (null != fragment.voucherRequest) {
            if (null != fragment.requestCallback) {
                fragment.getMapiService().abort(fragment.voucherRequest, fragment.requestCallback, true);
            }
        }
        fragment.voucherRequest = null;

        if (null == fragment.requestCallback) {
            fragment.requestCallback = new GetVoucherCallback(fragment);
        }
        // The path carries no query parameters, and the response is typed as GetVoucherResponse.
        fragment.voucherRequest = RequestBuilder.buildGet(
                UrlBuilder.build("/promov1/account/getvoucher", null),
                Priority.DISABLED,
                GetVoucherResponse.class);

        fragment.getMapiService().exec(fragment.voucherRequest, fragment.requestCallback);
    }

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.mine_page_my_voucher);
    }

    @Override
    protected final boolean isLoginRequired() {
        return true;
    }

    @Override
    protected final void initContent() {
        super.initContent();
        Bundle bundle = getArguments();
        // Without arguments nothing is read: fromGame and showBackButton stay false and the URI is
        // not consulted.
        if (bundle != null) {
            // getInt returns 0 for a missing key, so the back button is off by default.
            int isBack = bundle.getInt("enableback");
            fromGame = bundle.getBoolean(Game2VoucherListActivity.fromGameKey, false);
            Intent i = getActivity().getIntent();
            Uri uri = i.getData();
            // A non-empty enableback query on the activity's intent URI overrides the argument.
            // For example, ?enableback=1 turns the button on even if the bundle held 0. A
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("enableback"))) {
                isBack = Integer.valueOf(uri.getQueryParameter("enableback"));
            }
            if (isBack == 1) {
                this.showBackButton = true;
            } else {
                this.showBackButton = false;
            }
        }
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder titleBarBuilder = new TitleBarBuilder();
        // Falls back to the app name when the page name is null.
        titleBarBuilder.setTitle(getPageName() == null ? App.getInstance().getString(R.string.app_name)
                : getPageName());
        titleBarBuilder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener2(this));
        titleBarBuilder.setRightButton(App.getInstance().getResources().getString(R.string.voucher_function_add),
                new AddVoucherClickListener(this));
        return titleBarBuilder.build();
    }

    @Override
    public void onDetach() {
        if (pullToRefreshPresenter != null) {
            // Stops any list load still running before the fragment detaches.
            pullToRefreshPresenter.cancelLoading();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (listView != null) {
            // Saves the first visible row of the current tab so that onResume can scroll back to
            // it.
            VoucherGroupMap.getCurrentGroup(groupMap).page = listView.onRelease().getFirstVisiblePosition();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pullToRefreshPresenter.releaseCommandCache();
        // On return from the add page, a completed add resets the tabs to unused and reloads from
        // the server. The saved scroll position is not restored in this branch.
        if (addVoucherFragment != null) {
            if (addVoucherFragment.isBindSuccess()) {
                tabGroup.reset();
                groupMap.status = VoucherStatus.UNUSED;
                VoucherTabHolder.showStatus(tabGroupHolder, VoucherStatus.UNUSED, true);
            }
            addVoucherFragment = null;
        } else {
            // A saved value of -1 means no position was stored for this tab, so the list is left
            // where it is.
            if (listView == null || VoucherGroupMap.getCurrentGroup(groupMap).page == -1) {
                return;
            }
            listView.onRelease().setSelection(VoucherGroupMap.getCurrentGroup(groupMap).page);
        }
    }

    @Override
    public final void dismissLoading() {
        // Resets the message to the generic text before the base class dismisses the dialog;
        // VoucherCancelListener also calls this.
        showLoading(0);
        super.dismissLoading();
    }

}
