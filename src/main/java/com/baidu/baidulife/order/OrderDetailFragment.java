/*
 * Shows one order's detail page. createView reads the order id and service from the arguments,
 * builds the presenter and the requester, and loads the detail when a user id is present. Results
 * come back through OrderDetailCallback, which fills the presenter or shows the error tip; while
 * the order is paying, it reposts itself using pollInterval. Screens opened from this page set
 * commented or paymentStarted, and onResume turns those flags into a fresh load. Back navigation
 * pops to the create-order entry when one is on the back stack, and onDetach aborts any
 * outstanding requests.
 */
package com.baidu.baidulife.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.login.AccountManager;

public class OrderDetailFragment extends ImageLoaderFragment
{

    public OrderDetailFragment()
    {
        refundRequested = false;
        refunded = false;
        commented = false;
        paymentStarted = false;
        resumePending = false;
        payDone = false;
        pollInterval = 1;
    }

    /**
     * When a user id exists, reloads with a loading dialog; otherwise shows the not-logged-in
     * toast and the error tip.
     */
    private void loadOrderDetailIfLoggedIn()
    {
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
        {
            showToast(resources.getString(R.string.user_not_login));
            showErrorTip();
            return;
        } else
        {
            requestOrderDetail(true);
            return;
        }
    }

    /**
     * With flag true, a RetryOnCancelCallback is passed so that a cancelable loading dialog
     * appears. With false, null is passed; OrderDetailCallback's polling uses this, so its
     * refreshes happen silently. Each call creates a new OrderDetailCallback.
     */
    void requestOrderDetail(boolean flag)
    {
        Object obj;
        if (flag)
            obj = new RetryOnCancelCallback(this);
        else
            obj = null;
        orderDetailRequester.fetchOrderDetail(orderId, service, new OrderDetailCallback(this), ((LoadingListener) (obj)));
    }

    final void showErrorTip()
    {
        // The error tip and the content are never shown together; OrderDetailCallback.onSuccess
        // reverses this state.
        errorTipArea.setVisibility(0);
        scrollArea.setVisibility(8);
    }

    @Override
    protected final View createView(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        Bundle bundle = getArguments();
        View view;
        // Without arguments, or with an empty order id, the page leaves and returns a null view.
        if (bundle == null)
        {
            goBack();
            view = null;
        } else
        {
            orderId = bundle.getString("id");
            service = bundle.getString("service");
            orderDetailCache = (GrouponOrder)bundle.getSerializable("OrderDetail");
            if (TextUtils.isEmpty(orderId))
            {
                goBack();
                view = null;
            } else
            {
                view = layoutinflater.inflate(R.layout.fragment_order_detail, viewgroup, false);
                resources = App.getInstance().getResources();
                errorTipArea = (LinearLayout)view.findViewById(R.id.order_detail_error_tip_area);
                errorTipArea.setVisibility(8);
                scrollArea = (ScrollView)view.findViewById(R.id.order_detail_scroll_area);
                // Stays INVISIBLE (4) until the first successful load makes it visible.
                scrollArea.setVisibility(4);
                orderDetailView = new OrderDetailPresenter(view, getImageLoader());
                orderDetailView.setListener(new OrderDetailActionListener(this));
                // The presenter, its listener and the requester must exist before the first load,
                // because the callbacks and actions use them.
                orderDetailRequester = new OrderDetailRequester(getMapiService());
                loadOrderDetailIfLoggedIn();
            }
        }
        return view;
    }

    @Override
    protected final String getPageName()
    {
        return App.getInstance().getString(R.string.order_detail);
    }

    @Override
    protected final void initContent()
    {
        super.initContent();
    }

    @Override
    public final boolean onBackKey()
    {
        FragmentManager fragmentmanager = getFragmentManager();
        // Flag 1 pops inclusively, so the create-order entry is removed too and back skips that
        // screen; otherwise normal back navigation runs. The method always returns true, consuming
        // the key.
        if (hasBackStackEntry("groupon_goto_create_order"))
            fragmentmanager.popBackStack("groupon_goto_create_order", 1);
        else
            super.goBack();
        return true;
    }

    @Override
    public final void goBack()
    {
        // orderDetailView is null when createView left early, so the keyboard step is skipped.
        if (orderDetailView != null)
            hideSoftInput(orderDetailView.getFocusedView());
        FragmentManager fragmentmanager = getFragmentManager();
        if (hasBackStackEntry("groupon_goto_create_order"))
        {
            fragmentmanager.popBackStack("groupon_goto_create_order", 1);
            return;
        } else
        {
            super.goBack();
            return;
        }
    }

    @Override
    public void onDetach()
    {
        // The requester is null when createView returned early; otherwise this aborts any detail,
        // pay-URL or send-coupon call still tracked.
        if (orderDetailRequester != null)
            orderDetailRequester.cancelAll();
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each flag that is set is cleared and triggers its own load. If several are set, each
        // later load aborts the previous detail request through fetchOrderDetail.
        if (commented)
        {
            commented = false;
            loadOrderDetailIfLoggedIn();
        }
        if (paymentStarted)
        {
            paymentStarted = false;
            loadOrderDetailIfLoggedIn();
        }
        if (resumePending)
        {
            resumePending = false;
            loadOrderDetailIfLoggedIn();
        }
    }

    private GrouponOrder orderDetailCache;
    OrderDetailResponse orderDetailData;
    OrderDetailPresenter orderDetailView;
    OrderDetailRequester orderDetailRequester;
    String orderId;
    protected int payStatus;
    boolean payDone;
    /**
     * Polling delay in seconds; it starts at 1 and OrderDetailCallback raises it up to 4.
     */
    int pollInterval;
    private boolean resumePending;
    Resources resources;
    protected boolean refundRequested;
    protected boolean refunded;
    boolean commented;
    boolean paymentStarted;
    LinearLayout errorTipArea;
    ScrollView scrollArea;
    String service;
}
