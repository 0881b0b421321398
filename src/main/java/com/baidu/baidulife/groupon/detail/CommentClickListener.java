/*
 * Handles a tap on the "more comments" view that GrouponCommentController sets up. At click time
 * it reads the owning detail fragment and the bound detail result from that controller, sends a
 * comments stat, and replaces the root frame with a comment list for the current groupon. Nothing
 * happens when either the owner or the data is missing.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.comment.CommentListFragment;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

/**
 * 评论点击监听器
 */
final class CommentClickListener implements View.OnClickListener {

    /**
     * The controller whose owner and data are read when the view is tapped, not when the listener
     * is created.
     */
    final GrouponCommentController owner;
    CommentClickListener(GrouponCommentController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GrouponDetailFragment2 owner = (GrouponDetailFragment2) this.owner.getOwner();
        GroupDetailResult detail = (GroupDetailResult) this.owner.getData();
        if (owner == null || detail == null) {
            return;
        }

        // The scroll position is saved before the stat is sent and before the fragment is replaced.
        owner.saveScrollPosition();

        // 统计
        Context context = App.getInstance().getApplicationContext();
        StatHelper.sendStat(
                context.getResources().getString(R.string.stat_id_tuangou_detail_comments),
                context.getResources().getString(R.string.stat_category_tuangou_detail),
                context.getResources().getString(R.string.stat_ext_tuangou_detail_comments),
                null
        );

        CommentListFragment fragment = new CommentListFragment();
        // The groupon id is passed as the new fragment's own arguments under "GROUPON_ID", while
        // the bundle parameter of replaceFragment is left null.
        Bundle bundle = new Bundle();
        bundle.putString("GROUPON_ID", detail.tuan.groupon_id);
        fragment.setArguments(bundle);
        owner.replaceFragment(fragment, R.id.frame_root, true, null);
    }
}
