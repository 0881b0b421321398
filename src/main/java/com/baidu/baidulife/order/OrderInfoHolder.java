/*
 * Fills the order info section: id, status name, count, purchase time, merchant, total, discount
 * and voucher amounts, paid amount and service phone, and attaches a PhoneClickListener to the
 * phone row. refresh first runs updateView through SectionHolder, which colors the status text,
 * then sets the texts from the presenter's orderDetail.
 */
package com.baidu.baidulife.order;

import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

final class OrderInfoHolder extends SectionHolder {

    /**
     * 构造函数
     * 
     * @param presenter
     * @param view
     */
    public OrderInfoHolder(OrderDetailPresenter presenter, View view) {
        super(presenter);
        this.view = view;
    }

    @Override
    public final void refresh() {
        super.refresh();
        ((TextView) view.findViewById(R.id.order_detail_order_id)).setText(presenter.orderDetail.order_id);
        
        TextView statusTextView = ((TextView)view.findViewById(R.id.order_detail_order_status));
        // findById returns null for a status id not in OrderStatus, and the status text is then
        // left empty.
        OrderStatus status = OrderStatus.findById(presenter.orderDetail.status);
        statusTextView.setText(status != null ? App.getInstance().getResources()
                .getString(status.name) : "");
        ((TextView) view.findViewById(R.id.order_detail_order_count)).setText(App.getInstance()
                .getString(R.string.order_detail_pay_count_pattern, presenter.orderDetail.count));
        // 购买时间
        TextView createTimeTextView = ((TextView) view.findViewById(R.id.order_detail_order_time));
        // create_time is in seconds and is scaled to milliseconds, then formatted to the second in
        // the default time zone.
        createTimeTextView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
                presenter.orderDetail.create_time * 1000)));

        TextView merchantTextView = ((TextView)view.findViewById(R.id.order_detail_order_source));
        String merchantText = presenter.orderDetail.provider;
        // A null provider hides the merchant row, while an empty provider still shows it with no
        // text.
        OrderDetailPresenter.setTextOrHide(view.findViewById(R.id.order_detail_order_area_source),
                merchantTextView, merchantText);
        
        TextView totalAmountTextView =((TextView) view.findViewById(R.id.order_detail_order_total_amount));
        // Amount strings are filled into the order_detail_yuan format exactly as received.
        totalAmountTextView.setText(App.getInstance().getString(R.string.order_detail_yuan, presenter.orderDetail.total_amount));

        // 满减, null 表示为不使用
        String manjian = (presenter.orderDetail.manjian == null
                || presenter.orderDetail.manjian.equalsIgnoreCase("")
                || presenter.orderDetail.manjian.equalsIgnoreCase("null") ? "0"
                : presenter.orderDetail.manjian);
        // Null, empty and the literal text "null" in any letter case all display as 0: "NULL"
        // shows 0, while "5" shows 5. The voucher amount below follows the same rule.
        TextView manjianTextView = ((TextView) view.findViewById(R.id.order_detail_order_cupon));
        manjianTextView.setText(App.getInstance().getString(R.string.order_detail_yuan, manjian));
        // 代金券, null 表示为不使用
        String daijinquan = (presenter.orderDetail.daijinquan == null
                || presenter.orderDetail.daijinquan.equalsIgnoreCase("")
                || presenter.orderDetail.daijinquan.equalsIgnoreCase("null") ? "0"
                : presenter.orderDetail.daijinquan);
        ((TextView) view.findViewById(R.id.order_detail_order_voucher))
                .setText(App.getInstance().getString(R.string.order_detail_yuan, daijinquan));
        // 实际付款
        ((TextView) view.findViewById(R.id.order_detail_order_real_amount))
                .setText(App.getInstance().getString(R.string.order_detail_yuan,
                        presenter.orderDetail.paid_amount));

        ((TextView) view.findViewById(R.id.order_detail_order_customer_phone))
                .setText(presenter.orderDetail.tel);
        
        // 监听
        view.findViewById(R.id.order_detail_order_customer_phone_touchholder).setOnClickListener(
                new PhoneClickListener(this));
    }

    @Override
    protected final void updateView() {
        // 申请退款、已退款和退款失败时 订单状态为红色
        TextView tv = ((TextView)view.findViewById(R.id.order_detail_order_status));
        // The color is set in both branches on every refresh, so a view reused for an order in
        // another status does not keep the red.
        if (presenter.orderDetail.status == OrderStatus.APPLY_FOR_REFUND.id
                || presenter.orderDetail.status == OrderStatus.FINISHED_REFUND.id
                || presenter.orderDetail.status == OrderStatus.REFUND_FAIL.id) {
          tv.setTextColor(App.getInstance().getResources().getColor(R.color.order_detail_red));
        } else {
          tv.setTextColor(App.getInstance().getResources().getColor(R.color.order_detail_black_text));
        }
     }
}
