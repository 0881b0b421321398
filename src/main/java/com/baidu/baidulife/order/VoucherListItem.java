/*
 * Shows the order's vouchers and the phone field used to resend them. refresh binds the first
 * voucher into a fixed row and rebuilds extra rows for the rest. It also loads the order's phone
 * into orderNo and into the field, and wires the send button. updateView uses the order status to
 * decide whether the section and its phone area are visible. A PhoneTextWatcher, added once per
 * field, keeps orderNo updated as the user types.
 */
package com.baidu.baidulife.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.util.ArrayList;

final class VoucherListItem extends SectionHolder
{

    public VoucherListItem(OrderDetailPresenter orderdetailpresenter, View view)
    {
        super(orderdetailpresenter);
        parent = orderdetailpresenter;
        this.view = view;
        // Holds the rows inflated for the second and later vouchers, so that the next refresh can
        // remove them.
        vouchers = new ArrayList();
    }

    /**
     * Fills one voucher row. i is zero-based but shown one-based, so the first voucher is numbered
     * 1.
     */
    private void bindVoucher(View view, int i, VoucherInfo voucherinfo)
    {
        ((TextView)view.findViewById(R.id.order_detail_voucher_num)).setText(App.getInstance().getString(R.string.order_detail_voucher_num, new Object[] {
            Integer.valueOf(i + 1)
        }));
        ((TextView)view.findViewById(R.id.order_detail_voucher_value)).setText(voucherinfo.code);
        boolean flag;
        // The password area is shown only for a non-empty password that is not the text "null" in
        // any letter case.
        if (voucherinfo.passwd != null && voucherinfo.passwd.length() != 0 && !voucherinfo.passwd.equalsIgnoreCase("null"))
            flag = true;
        else
            flag = false;
        if (flag)
        {
            view.findViewById(R.id.order_detail_voucher_passwd_area).setVisibility(0);
            ((TextView)view.findViewById(R.id.order_detail_voucher_passwd)).setText(voucherinfo.passwd);
        } else
        {
            view.findViewById(R.id.order_detail_voucher_passwd_area).setVisibility(8);
        }
        TextView textview = (TextView)view.findViewById(R.id.order_detail_voucher_status);
        // Statuses 1 to 5 select the used, expired, applying-for-refund, refund-succeeded or
        // refund-failed label. Status 0 and any other value fall through and hide the label.
        if (voucherinfo.status != 0L)
        {
            if (voucherinfo.status == 1L)
            {
                textview.setText(App.getInstance().getResources().getString(R.string.order_detail_voucher_status_used));
                view.findViewById(R.id.order_detail_voucher_status).setVisibility(0);
                return;
            }
            if (voucherinfo.status == 2L)
            {
                textview.setText(App.getInstance().getResources().getString(R.string.order_detail_voucher_status_expire));
                view.findViewById(R.id.order_detail_voucher_status).setVisibility(0);
                return;
            }
            if (voucherinfo.status == 3L)
            {
                textview.setText(App.getInstance().getResources().getString(R.string.order_detail_status_apply_for_refund));
                view.findViewById(R.id.order_detail_voucher_status).setVisibility(0);
                return;
            }
            if (voucherinfo.status == 4L)
            {
                textview.setText(App.getInstance().getResources().getString(R.string.order_detail_voucher_status_refund_succeed));
                view.findViewById(R.id.order_detail_voucher_status).setVisibility(0);
                return;
            }
            if (voucherinfo.status == 5L)
            {
                textview.setText(App.getInstance().getResources().getString(R.string.order_detail_voucher_status_refund_failed));
                view.findViewById(R.id.order_detail_voucher_status).setVisibility(0);
                return;
            }
        }
        view.findViewById(R.id.order_detail_voucher_status).setVisibility(8);
    }

    @Override
    public final void refresh()
    {
        super.refresh();
        // With no coupons, the whole section is GONE, but the phone field below is still filled.
        if (parent.orderDetail.coupon == null || parent.orderDetail.coupon.length == 0)
        {
            view.setVisibility(8);
        } else
        {
            bindVoucher(view.findViewById(R.id.order_detail_voucher_first), 0, parent.orderDetail.coupon[0]);
            LayoutInflater layoutinflater = (LayoutInflater)App.getInstance().getSystemService("layout_inflater");
            LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.order_detail_voucher_area);
            // Removing the rows added last time stops repeated refreshes from stacking duplicates;
            // for example, three coupons always leave exactly two extra rows.
            for (int i = 0; i < vouchers.size(); i++)
                linearlayout.removeView((View)vouchers.get(i));

            vouchers.clear();
            for (int j = 1; j < parent.orderDetail.coupon.length; j++)
            {
                View view1 = layoutinflater.inflate(R.layout.order_detail_view_voucher_item_divider, null);
                bindVoucher(view1, j, parent.orderDetail.coupon[j]);
                linearlayout.addView(view1);
                vouchers.add(view1);
            }

        }
        // phone must not be null here, because the String copy constructor throws on null.
        parent.orderNo = new String(parent.orderDetail.phone);
        // The watcher is added only when rootView differs from the one already watched, so
        // repeated refreshes never attach a second watcher to the same field.
        if (watchedPhoneView != parent.rootView)
        {
            PhoneTextWatcher phonetextwatcher = new PhoneTextWatcher(this);
            parent.rootView.addWatcher(phonetextwatcher);
            watchedPhoneView = parent.rootView;
        }
        parent.rootView.setText(parent.orderNo);
        parent.rootView.setHint(R.string.order_detail_plz_input_phone_num);
        view.findViewById(R.id.order_detail_view_send_btn).setOnClickListener(new SendButtonClickListener(this));
    }

    @Override
    protected final void updateView()
    {
        // Shown only for finished, refund-applied, refunded and refund-failed orders; any other
        // status hides the section.
        if (parent.orderDetail.status == OrderStatus.FINISHED.id || parent.orderDetail.status == OrderStatus.APPLY_FOR_REFUND.id || parent.orderDetail.status == OrderStatus.FINISHED_REFUND.id || parent.orderDetail.status == OrderStatus.REFUND_FAIL.id)
        {
            view.setVisibility(0);
            // The phone input and send button are hidden once a refund has been applied for or
            // completed, or when allCouponsDone returns true. Finished or refund-failed orders
            // otherwise keep them.
            if (parent.orderDetail.status == OrderStatus.FINISHED_REFUND.id || parent.orderDetail.status == OrderStatus.APPLY_FOR_REFUND.id || OrderDetailPresenter.allCouponsDone(parent))
            {
                view.findViewById(R.id.order_detail_voucher_phone_area).setVisibility(8);
                view.findViewById(R.id.order_detail_view_send).setVisibility(8);
                return;
            } else
            {
                view.findViewById(R.id.order_detail_voucher_phone_area).setVisibility(0);
                view.findViewById(R.id.order_detail_view_send).setVisibility(0);
                return;
            }
        } else
        {
            view.setVisibility(8);
            return;
        }
    }

    private ArrayList vouchers;
    /**
     * The field the PhoneTextWatcher was last attached to, compared by reference.
     */
    private Object watchedPhoneView;
    final OrderDetailPresenter parent;
}
