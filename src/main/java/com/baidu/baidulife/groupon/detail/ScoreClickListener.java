/*
 * Handles a tap on the score row that CommentScoreController sets up. It reads that controller's
 * owner and bound detail, sends the comments stat under the _value id and extension strings, and
 * replaces the root frame with a CommentListFragment for the current groupon. It does nothing when
 * the owner or the data is missing. Apart from those stat strings, the steps match
 * CommentClickListener.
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
final class ScoreClickListener implements View.OnClickListener {

    /**
     * Read when the row is tapped, so the click follows whatever detail is bound at that moment.
     */
    final CommentScoreController owner;
    ScoreClickListener(CommentScoreController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GrouponDetailFragment2 owner = (GrouponDetailFragment2) this.owner.getOwner();
        GroupDetailResult detail = (GroupDetailResult)this.owner.getData();
        if (owner == null || detail == null) {
            return;
        }

        // The scroll position is saved before the stat is sent and before the fragment is replaced.
        owner.saveScrollPosition();

        // 统计
        Context context = App.getInstance().getApplicationContext() ;
        StatHelper.sendStat(context.getResources().getString(R.string.stat_id_tuangou_detail_comments_value),
                context.getResources().getString(R.string.stat_category_tuangou_detail),
                context.getResources().getString(R.string.stat_ext_tuangou_detail_comments_value),
                null);

    	CommentListFragment fragment = new CommentListFragment();
    	Bundle bundle = new Bundle(); //Key value
    	// The id is set as the fragment's own arguments under "GROUPON_ID", and the bundle
    	// parameter of replaceFragment is left null.
    	bundle.putString("GROUPON_ID", detail.tuan.groupon_id);
    	fragment.setArguments(bundle);
    	owner.replaceFragment(fragment, R.id.frame_root, true, null);
    }
}
