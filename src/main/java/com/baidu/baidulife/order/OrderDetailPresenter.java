/*
 * Owns the order detail screen's section holders, each built over a child view found by id in the
 * root view given to the constructor. It shares the current OrderDetail, image loader and listener
 * with them through package-private fields. Callers set the detail with setOrderDetail, optionally
 * set a listener, then call refresh, which refreshes every section in a fixed order, each reading
 * the shared detail. The static helpers hold rules the sections use: refund state mapping, the
 * expiry test, hiding empty text rows and coupon completion.
 */
package com.baidu.baidulife.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.view.EditTextWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

final class OrderDetailPresenter {
    private OrderInfoHolder orderSection;
    private RefundButtonItem refundSection;
    private DeleteAreaHolder deleteSection;
    private GrouponHolder grouponSection;
    private PayButtonItem paySection;
    private VoucherListItem voucherSection;

    private CommentAreaHolder commentSection;

    OrderDetail orderDetail;
    String orderNo;
    ImageLoader imageLoader;
    OrderDetailListener listener;
    EditTextWrapper rootView;

    /**
     * 构造函数
     * 
     * @param view
     * @param loader
     */
    public OrderDetailPresenter(View view, ImageLoader loader) {
        this.imageLoader = loader;
        grouponSection = new GrouponHolder(this, view.findViewById(R.id.order_detail_view_groupon));
        paySection = new PayButtonItem(this, view.findViewById(R.id.order_detail_view_pay));
        voucherSection = new VoucherListItem(this, view.findViewById(R.id.order_detail_view_voucher));
        orderSection = new OrderInfoHolder(this, view.findViewById(R.id.order_detail_view_order));
        refundSection = new RefundButtonItem(this, view.findViewById(R.id.order_detail_view_refund));
        deleteSection = new DeleteAreaHolder(this, view.findViewById(R.id.order_detail_view_delete));
        commentSection = new CommentAreaHolder(this, view.findViewById(R.id.comment_area));
        // The wrapper is built over the same root view; getFocusedView returns its getEditText
        // result for the keyboard-hiding click handlers.
        rootView = new EditTextWrapper(view);
    }

    // 0、1原样返回，其余返回2
    static int getRefundState(long value) {
        int state;
        // The value is narrowed to int before matching. Anything other than 0 or 1, such as 7 or
        // -1, gives 2, which GrouponHolder uses to hide a refund badge.
        switch ((int) value) {
            case 0:
                state = 0;
                break;
            case 1:
                state = 1;
                break;
            default:
                state = 2;
                break;
        }
        return state;
    }

    // 设置文本，文本为null时隐藏所在区域
    static void setTextOrHide(View area, TextView textView, String text) {
        // The area is hidden only when text is null and an area was given; an empty string keeps
        // the row. The text is set in either case, and an area is never made visible again here.
        if (area != null && text == null) {
            area.setVisibility(View.GONE);
        }
        textView.setText(text);
    }

    static boolean isExpired(OrderDetailPresenter presenter) {
        // Compares whole epoch seconds with groupon_end, so an order counts as expired from that
        // second on; an end of 0 is always expired.
        return Calendar.getInstance().getTimeInMillis() / 1000L >= presenter.orderDetail.groupon_end;
    }

    // 隐藏输入控制
    static void hideSoftInput(OrderDetailPresenter presenter) {
        View view = presenter.getFocusedView();
        if (view != null) {
            ((InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 所有券的状态都为1或2时返回true，没有券时返回false
    static boolean allCouponsDone(OrderDetailPresenter presenter) {
        // A coupon with status 1 or 2 counts as done. For example, statuses {1, 2} give true, {1,
        // 0} give false at the 0, an empty array gives true, and a null array gives false.
        if (presenter.orderDetail.coupon != null) {
            for (int i = 0; i < presenter.orderDetail.coupon.length; i++) {
                if (presenter.orderDetail.coupon[i].status != 2L
                        && presenter.orderDetail.coupon[i].status != 1L) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void refresh() {
        grouponSection.refresh();

        paySection.refresh();
        voucherSection.refresh();

        orderSection.refresh();
        refundSection.refresh();
        deleteSection.refresh();

        commentSection.refresh();
    }

    public final void setOrderDetail(OrderDetail detail) {
        this.orderDetail = detail;
    }

    public final void setListener(OrderDetailListener what) {
        this.listener = what;
    }

    protected final View getFocusedView() {
        // This returns null when no wrapper exists, and callers check for null before hiding the
        // keyboard.
        return rootView != null ? rootView.getEditText() : null;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final String getRefundUrl() {
        // This reads straight from orderDetail, so setOrderDetail must have been called first.
        return orderDetail.refund_url;
    }

    public final String getTel() {
        return orderDetail.tel;
    }
}
