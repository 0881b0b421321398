/*
 * Opens the comment screen for a groupon order row when its status label is clicked. The order is
 * read from the row's ViewHolder at click time. The transaction runs on the parent of the
 * factory's GrouponBuyFragment, so the comment page replaces the whole root frame rather than only
 * the tab content.
 */
package com.baidu.baidulife.mine.groupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.comment.CommentFragment;
import com.baidu.baidulife.order.GrouponOrder;
import com.baidu.baidulife.view.detail.ViewHolder;

final class CommentClickListener implements View.OnClickListener {

    private final ViewHolder holder;

    CommentClickListener(final GrouponOrderViewFactory factory,
            final ViewHolder holder) {
        this.factory = factory;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final GrouponBuyFragment fragment =
                factory.fragment;
        GrouponOrder order = (GrouponOrder) holder
                .getItem();
        // Nothing happens unless the order id and the groupon id are both present, since both go
        // into the comment arguments; the title may still be null.
        if (order != null && order.order_id != null
                && order.tuan_detail != null
                && order.tuan_detail.groupon_id != null) {
            final Context context = App.getInstance();
            // The stat event is sent only for clicks that go on to navigate.
            StatHelper.sendStat(context
                    .getString(R.string.comment_my_tuangou_comment_id), context
                    .getString(R.string.mine_page_my_tg), context
                    .getString(R.string.comment_my_tuangou_comment_cn), null);

            CommentFragment cf = new CommentFragment();
            Bundle args = new Bundle();
            args.putString("bill_id", order.order_id);
            args.putString("tuan_id",
                    order.tuan_detail.groupon_id);
            args.putString("tuan_name",
                    order.tuan_detail.groupon_title);
            args.putString("fragment_from", GrouponBuyFragment.class.getName());
            cf.setArguments(args);

            // Replacing the root frame and adding to the back stack lets back return to the order
            // list. commitAllowingStateLoss tolerates a click after state is saved, and
            // executePendingTransactions applies the change at once.
            FragmentTransaction transaction = fragment.getParentFragment()
                    .getFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_root, cf);
            transaction.addToBackStack("goto_comment_fragment");
            transaction.commitAllowingStateLoss();
            fragment.getParentFragment().getFragmentManager().executePendingTransactions();
        }
    }

    private final GrouponOrderViewFactory factory;
}
