/*
 * Handles the order page's user actions for OrderDetailFragment, reading its data and views and
 * writing its flags. Navigation actions build a Bundle and swap a new fragment into frame_root.
 * Request actions first check the login and the inputs, then call the fragment's
 * OrderDetailRequester with a result callback and a retry loading listener. The commented and
 * paymentStarted flags set here make the fragment's onResume reload the order when the user
 * returns.
 */
package com.baidu.baidulife.order;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.comment.CommentFragment;
import com.baidu.baidulife.login.AccountManager;

final class OrderDetailActionListener
    implements OrderDetailListener
{

    OrderDetailActionListener(OrderDetailFragment orderdetailfragment)
    {
        fragment = orderdetailfragment;
    }

    @Override
    public final void onGrouponClick()
    {
        // Does nothing until a detail response has arrived, because both the response and its
        // order_detail are read.
        if (fragment.orderDetailData == null || fragment.orderDetailData.order_detail == null)
            return;
        String s = fragment.orderDetailData.order_detail.groupon_id;
        if (TextUtils.isEmpty(s))
        {
            // A missing groupon id stops navigation and shows a toast instead.
            fragment.showToast(App.getInstance().getString(R.string.order_detail_missing_groupon));
            return;
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putString("grouponid", s);
            SearchParams searchparams = new SearchParams();
            searchparams.refer = App.getInstance().getString(R.string.order_detail);
            searchparams.place = "0";
            bundle.putSerializable("INFOBEAN", searchparams);
            fragment.replaceFragment(new GrouponDetailFragment2(), R.id.frame_root, true, bundle);
            return;
        }
    }

    @Override
    public final void onCommentClick(OrderDetail orderdetail)
    {
        // Set first so that onResume reloads the order after the comment page pops back.
        fragment.commented = true;
        CommentFragment commentfragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bill_id", orderdetail.order_id);
        bundle.putString("tuan_id", orderdetail.groupon_id);
        bundle.putString("tuan_name", orderdetail.title);
        bundle.putString("fragment_from", OrderDetailFragment.class.getName());
        // ugc_info is read without a check, so it must be present; only ugc_detail may be null.
        if (orderdetail.ugc_info.ugc_detail != null)
        {
            // Integer division halves the stored score; for example, 9 becomes 4.
            bundle.putInt("comment_score", orderdetail.ugc_info.ugc_detail.score / 2);
            if (orderdetail.ugc_info.ugc_detail.content != null)
                bundle.putString("comment_content", orderdetail.ugc_info.ugc_detail.content);
        }
        commentfragment.setArguments(bundle);
        FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
        fragmenttransaction.replace(R.id.frame_root, commentfragment);
        fragmenttransaction.addToBackStack("goto_comment_fragment");
        // commitAllowingStateLoss plus executePendingTransactions applies the swap at once, even
        // after the state has been saved.
        fragmenttransaction.commitAllowingStateLoss();
        fragment.getFragmentManager().executePendingTransactions();
    }

    @Override
    public final void onDeleteClick()
    {
        // Requires a logged-in user, then requests a payment URL. RepayCallback opens the pay
        // screen, and RepayRetryCallback shows a cancelable loading dialog.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
        {
            fragment.showToast(fragment.resources.getString(R.string.user_not_login));
            return;
        } else
        {
            fragment.orderDetailRequester.fetchPayUrl(fragment.orderId, fragment.service, new RepayCallback(fragment), new RepayRetryCallback(fragment));
            return;
        }
    }

    @Override
    public final void onPayClick()
    {
        // The checks run in order, phone first and then login, so an empty phone field reports
        // only the phone message.
        if (TextUtils.isEmpty(fragment.orderDetailView.getOrderNo()))
        {
            fragment.showToast(fragment.resources.getString(R.string.order_detail_plz_input_phone_num));
            return;
        }
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId()))
        {
            fragment.showToast(fragment.resources.getString(R.string.user_not_login));
            return;
        } else
        {
            // Sends to the phone currently in the field; SendCodeCallback gives toast feedback.
            fragment.orderDetailRequester.sendCoupon(fragment.orderDetailView.getOrderNo(), fragment.orderId, fragment.service, new SendCodeCallback(this), new SendCodeRetryCallback(this, fragment));
            return;
        }
    }

    @Override
    public final void onPhoneClick()
    {
        FragmentActivity fragmentactivity = fragment.getActivity();
        String s = fragment.orderDetailView.getTel();
        // Skips dialling when the fragment is detached (no activity) or no number is known.
        if (fragmentactivity != null && s != null)
            UiUtils.dialPhone(fragmentactivity, s);
    }

    @Override
    public final void onVoucherClick()
    {
        // Set so that onResume reloads the order after the refund page returns; RefundDoneListener
        // marks refunded when that page finishes.
        fragment.paymentStarted = true;
        String s = fragment.orderDetailView.getRefundUrl();
        Bundle bundle = new Bundle();
        bundle.putString("REFUND_URL", s);
        RefundFragment refundfragment = new RefundFragment();
        refundfragment.setListener(new RefundDoneListener(this));
        refundfragment.setArguments(bundle);
        FragmentTransaction fragmenttransaction = fragment.getFragmentManager().beginTransaction();
        fragmenttransaction.replace(R.id.frame_root, refundfragment);
        fragmenttransaction.addToBackStack("orderToRefund");
        fragmenttransaction.commitAllowingStateLoss();
        fragment.getFragmentManager().executePendingTransactions();
    }

    final OrderDetailFragment fragment;
}
