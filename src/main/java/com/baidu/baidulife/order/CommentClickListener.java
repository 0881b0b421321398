/*
 * Handles a tap on the rating area. When the order has both an order id and a groupon id, it sends
 * a statistics event built from string resources and then passes the order to the presenter
 * listener's onCommentClick.
 */
package com.baidu.baidulife.order;

import android.content.Context;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;

final class CommentClickListener implements View.OnClickListener {
    final CommentAreaHolder section;

    CommentClickListener(CommentAreaHolder section) {
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        OrderDetail detail = section.presenter.orderDetail;
        boolean validOrderInfo = true;
        // If either id is missing, the tap does nothing: no stat is sent and no callback runs.
        if (detail.order_id == null || detail.groupon_id == null) {
            validOrderInfo = false;
        }
        if (validOrderInfo) {
            Context context = App.getInstance();
            StatHelper.sendStat(context.getString(R.string.comment_order_detail_comment_id),
                    context.getString(R.string.order_detail),
                    context.getString(R.string.comment_order_detail_comment_cn), null);
            section.presenter.listener.onCommentClick(section.presenter.orderDetail);
        }
    }
}
