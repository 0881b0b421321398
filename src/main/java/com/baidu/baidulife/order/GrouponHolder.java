/*
 * Fills the groupon section of the order detail screen: name, current and struck-through original
 * price, expiry date with an expired marker or days left, two refund badges, a refund reason or
 * status line, and the groupon image. refresh runs updateView first through SectionHolder to
 * decide whether the refund area and its button show, then sets the texts, so later steps in
 * refresh can hide the refund button again. Every value is read from the presenter's orderDetail,
 * which must be set before either method runs. Each refresh attaches a new GrouponClickListener to
 * the area's touch holder.
 */
package com.baidu.baidulife.order;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class GrouponHolder extends SectionHolder {

    /**
     * 构造函数
     * 
     * @param presenter
     * @param view
     */
    public GrouponHolder(OrderDetailPresenter presenter, View view) {
        super(presenter);
        this.view = view;
    }

    /**
     * Text over 50 characters is cut to its first 47 plus "...", so the result is exactly 50: a
     * 60-character reason becomes 47 characters and the ellipsis. Text of 50 or fewer comes back
     * unchanged. Callers pass non-null text.
     */
    private static String truncate(String origin) {
        if (origin.length() > 50) {
            origin = origin.substring(0, 47) + "...";
        }
        return origin;
    }

    /**
     * Maps a state from getRefundState onto one badge row. 0 shows the unchecked icon and fills
     * the not-supported string into format id, 1 shows the checked icon and fills an empty string,
     * and any other state hides the row.
     */
    private static void setRefundState(int checkState, View groupArea, ImageView icon,
            TextView text, int id) {
        String not_support = App.getInstance().getResources()
                .getString(R.string.order_detail_refund_not_support);
        switch (checkState) {
            case 0:
                icon.setImageResource(R.drawable.groupon_detial_uncheck);
                text.setText(App.getInstance().getString(id, not_support));
                groupArea.setVisibility(View.VISIBLE);
                break;
            case 1:
                icon.setImageResource(R.drawable.groupon_detial_check);
                text.setText(App.getInstance().getString(id, ""));
                groupArea.setVisibility(View.VISIBLE);
                break;
            default:
                groupArea.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        ((TextView) view.findViewById(R.id.groupon_name)).setText(presenter.orderDetail.title);
        ((TextView) view.findViewById(R.id.groupon_price)).setText(presenter.orderDetail.groupon_price);
        TextView oldPriceTextView = ((TextView) view.findViewById(R.id.groupon_discount));
        // Strike-through is added to the existing paint flags, so flags such as antialiasing
        // are kept.
        oldPriceTextView.getPaint().setFlags(
                oldPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is put into the original_price format string as it comes from the
        // order.
        oldPriceTextView.setText(App.getInstance().getString(R.string.original_price,
                presenter.orderDetail.regular_price));
        // 过期信息
        if (presenter.orderDetail.groupon_end == 0) {
            // An end time of 0 hides the whole expiry row, so no date, expired marker or countdown
            // is set.
            view.findViewById(R.id.order_detail_exprie_area).setVisibility(View.GONE);
        } else {
            TextView status = (TextView)view.findViewById(R.id.order_detail_exprie);
            // Not-paid orders put order_detail_expire_pay into the date label format; every other
            // status uses order_detail_expire_use.
            if (OrderStatus.NOT_PAY.id == presenter.orderDetail.status){
                status.setText(App.getInstance().getString(
                        R.string.order_detail_exprie_date,
                        App.getInstance().getString(R.string.order_detail_expire_pay)));
            } else {            
                status.setText(App.getInstance().getString(
                        R.string.order_detail_exprie_date,
                        App.getInstance().getString(R.string.order_detail_expire_use)));
            }
            TextView pubDate = (TextView) view.findViewById(R.id.order_detail_exprie_date);
            // groupon_end is in seconds and is scaled to milliseconds for Date; it is a long, so
            // the product does not overflow an int. The date is formatted in the default time
            // zone.
            pubDate.setText(new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date(presenter.orderDetail.groupon_end * 1000)));
            // 是否过期
            long now = Calendar.getInstance().getTimeInMillis() / 1000;
            // This is the same test as OrderDetailPresenter.isExpired: from the end second on,
            // only the expired marker shows.
            if (now >= presenter.orderDetail.groupon_end) {
                view.findViewById(R.id.order_detail_exprie_expired).setVisibility(View.VISIBLE);
                view.findViewById(R.id.order_detail_exprie_remain).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.order_detail_exprie_expired).setVisibility(View.GONE);
                view.findViewById(R.id.order_detail_exprie_remain).setVisibility(View.VISIBLE);

                long nowTime = Calendar.getInstance().getTimeInMillis() / 1000;
                // Days left are rounded up. For example, 90000 seconds remaining is about 1.04
                // days and shows 2, while exactly 86400 seconds shows 1.
                float daysRemain = (presenter.orderDetail.groupon_end - nowTime) / (3600 * 24f);
                int wholeDaysRemains = (int) Math.ceil(daysRemain);
                TextView dayRemains = (TextView) view.findViewById(R.id.order_detail_exprie_remain_days);
                dayRemains.setText(String.format("%d", wholeDaysRemains));
            }
        }
        // 任意退
        int refundAnytimeStatus = OrderDetailPresenter.getRefundState(
                presenter.orderDetail.groupon_refund_anytime); // 0:没有，1：有
        setRefundState(refundAnytimeStatus, view.findViewById(R.id.order_detail_refund_anytime),
                (ImageView) view.findViewById(R.id.order_detail_refund_anytime_icon),
                (TextView) view.findViewById(R.id.order_detail_refund_anytime_text),
                R.string.order_detail_refund_anytime);
        // 过期退
        int refundExpireStatus = OrderDetailPresenter.getRefundState(
                presenter.orderDetail.groupon_refund_expire); // 0:没有，1：有
        setRefundState(refundExpireStatus, view.findViewById(R.id.order_detail_refund_expire),
                (ImageView) view.findViewById(R.id.order_detail_refund_expire_icon),
                (TextView) view.findViewById(R.id.order_detail_refund_expire_text),
                R.string.order_detail_refund_expire);
        // 任意退和过期退都不展示时 隐藏退款Button
        if (OrderDetailPresenter.getRefundState(
                presenter.orderDetail.groupon_refund_anytime) == 2
                && OrderDetailPresenter.getRefundState(
                        presenter.orderDetail.groupon_refund_expire) == 2) {
            // The refund button is hidden only when both refund values fall outside 0 and 1. This
            // runs after updateView, so it overrides the VISIBLE state set there.
            view.findViewById(R.id.order_detail_refund).setVisibility(View.GONE);
        }

        // 退款失败
        TextView failText = (TextView) view.findViewById(R.id.order_detail_refund_failed_text);
        // A non-empty refund reason takes precedence over the status text. Only paying, finished,
        // refunding, refunded and refund-failed statuses have a fallback text; any other status
        // hides the whole line.
        if (presenter.orderDetail.refund_reason != null && presenter.orderDetail.refund_reason.length() > 0) {
            failText.setText(truncate(presenter.orderDetail.refund_reason));
        } else {
            String statusOrder = null;
            if (presenter.orderDetail.status == OrderStatus.PAYING.id) {
                statusOrder = App.getInstance().getResources()
                        .getString(R.string.order_detail_order_status_info_paying);
            } else if (presenter.orderDetail.status == OrderStatus.FINISHED.id) {
                statusOrder = App.getInstance().getResources()
                        .getString(R.string.order_detail_order_status_info_finished);
            } else if (presenter.orderDetail.status == OrderStatus.APPLY_FOR_REFUND.id) {
                statusOrder = App.getInstance().getResources()
                        .getString(R.string.order_detail_order_status_info_refunding);
            } else if (presenter.orderDetail.status == OrderStatus.FINISHED_REFUND.id) {
                statusOrder = App.getInstance().getResources()
                        .getString(R.string.order_detail_order_status_info_refund_succeed);
            } else if (presenter.orderDetail.status == OrderStatus.REFUND_FAIL.id) {
                statusOrder = App.getInstance().getResources()
                        .getString(R.string.order_detail_order_status_info_refund_failed);
            }
            // Status texts also pass through truncate, so a resource string longer than 50
            // characters is cut the same way.
            if (statusOrder != null) {
                ((TextView) view.findViewById(R.id.order_detail_refund_failed_text))
                        .setText(truncate(statusOrder));
            } else {
                view.findViewById(R.id.order_detail_refund_failed_area).setVisibility(View.GONE);
            }
        }

        // 右侧image
        if (presenter.imageLoader != null && presenter.orderDetail.groupon_image != null) {
            // The image loads only when the presenter was given a loader and the order has an
            // image URL; otherwise the view keeps what it showed before.
            ImageLoader loader = presenter.imageLoader;
            String url = presenter.orderDetail.groupon_image;
            ImageView view = (ImageView) this.view.findViewById(R.id.groupon_icon);

            Resources resource = App.getInstance().getResources();

            int width = resource.getDimensionPixelSize(R.dimen.icon_width_rcommend);
            int height = resource.getDimensionPixelSize(R.dimen.icon_height_rcommend);

            // The stub drawable shows while loading and for an empty URL, and ImageLoader caches
            // the result in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_list_item)
                    .showImageForEmptyUri(R.drawable.icon_list_item).cacheInMemory().cacheOnDisc()
                    .build();
            loader.displayImage(url, view, options);
        }
        // setOnClickListener replaces the previous listener, so repeated refreshes leave one
        // active handler.
        this.view.findViewById(R.id.order_detail_groupon_area_touchholder).setOnClickListener(
                new GrouponClickListener(this));

    }

    @Override
    protected final void updateView() {
        // A not-paid order whose end second has passed hides the whole refund area; an end of 0
        // counts as passed here. Refund-failed and refund-applied orders keep the area but hide
        // its button, and every other case shows both.
        if (presenter.orderDetail.status == OrderStatus.NOT_PAY.id
                && Calendar.getInstance().getTimeInMillis() / 1000 >= presenter.orderDetail.groupon_end) {
            view.findViewById(R.id.order_detail_refund_area).setVisibility(View.GONE);
        }
        // 如果是退款失败， 审核中不显示退款按钮区块
        else if (presenter.orderDetail.status == OrderStatus.REFUND_FAIL.id
                || presenter.orderDetail.status == OrderStatus.APPLY_FOR_REFUND.id) {
            view.findViewById(R.id.order_detail_refund_area).setVisibility(View.VISIBLE);
            view.findViewById(R.id.order_detail_refund).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.order_detail_refund_area).setVisibility(View.VISIBLE);
            view.findViewById(R.id.order_detail_refund).setVisibility(View.VISIBLE);
        }
    }
}
