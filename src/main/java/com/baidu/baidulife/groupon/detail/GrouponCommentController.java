/*
 * Fills the comment section of the groupon detail page from the comment summary in the detail
 * result. Called through GrouponSectionController.onBind, it inflates one row per comment with
 * GrouponCommentAdapter into a plain LinearLayout. It then sets the total count, the halved
 * average score and the "more" link, which opens the full list through CommentClickListener. When
 * the summary or its list is missing or empty it returns false, and the base class hides the
 * section.
 */
package com.baidu.baidulife.groupon.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.comment.GrouponCommentAdapter;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public final class GrouponCommentController extends GrouponSectionController {

    private LinearLayout commentList;
    private GrouponCommentAdapter commentAdapter;
    private TextView commentCountText;
    private TextView avgScoreTitleText;
    private TextView avgScoreText;
    private RelativeLayout dividerLayout;
    private View moreButton;

    public GrouponCommentController(GrouponDetailFragment2 owner, View parentView) {
        super(owner, parentView);
    }

    @Override
    protected void initViews() {
        commentCountText = (TextView)findView(R.id.txtCommentSUM);
        avgScoreTitleText  = (TextView)findView(R.id.txtCommentNoticeAvgScoreTitle);
        avgScoreText = (TextView)findView(R.id.txtCommentNoticeAvgScore);
        commentList = (LinearLayout)findView(R.id.groupon_comment_list);
        dividerLayout = (RelativeLayout)findView(R.id.rlCommentDivider);
        moreButton = findView(R.id.llMoreCommentBK);
        moreButton.setOnClickListener(new CommentClickListener(this));
    }

    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult detail) {
        // commentCount is raised only once, after all views are filled. The result is therefore
        // false on the early return and true at the end, so the section shows exactly when there
        // is at least one comment.
        int commentCount = 0;
        if (detail == null
            || detail.ugcbrief == null
            || detail.ugcbrief.list == null
            || detail.ugcbrief.list.length <= 0) {
            return commentCount > 0;
        }

        Context context = owner.getSafeActivity();

        // 评论数据适配
        List comList = Arrays.asList(detail.ugcbrief.list);
        // A new adapter is built on every bind. It serves only as a row factory, because its views
        // are added to a LinearLayout instead of a list view.
        commentAdapter = new GrouponCommentAdapter(context, comList);
        // Old rows are cleared so that a rebind does not append a second copy.
        commentList.removeAllViews();
        for (int i = 0; i < commentAdapter.getCount(); i++) {
            // Passing a null convert view has the adapter build a fresh view for every row.
            View view = commentAdapter.getView(i, null, commentList);
            // The last row hides its divider so the list does not end with a separator line.
            if (i == commentAdapter.getCount() -1) {
                view.findViewById(R.id.list_item_divider).setVisibility(View.GONE);
            }
            commentList.addView(view, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        //评论总数
        if (detail.ugcbrief.normal_all > 0) {
            String comCount = App.getInstance().getResources().getString(R.string.groupon_detail_comment_sum, detail.ugcbrief.normal_all);
            commentCountText.setText(comCount);
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }

        // 综合评分
        if ( detail.ugcbrief.average_score > 0 ) {
            DecimalFormat format = new DecimalFormat("0.0");
            // Halved as in the score row: a raw score of 8 shows "4.0".
            String avg_score = format.format(detail.ugcbrief.average_score / 2);
            avgScoreText.setText(avg_score);
            avgScoreTitleText.setVisibility(View.VISIBLE);
            avgScoreText.setVisibility(View.VISIBLE);
        } else {
            avgScoreTitleText.setVisibility(View.GONE);
            avgScoreText.setVisibility(View.GONE);
        }

        // 更多评论
        if (1 == detail.ugcbrief.hasmore) {
            moreButton.setVisibility(View.VISIBLE);
            dividerLayout.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
            dividerLayout.setVisibility(View.GONE);
        }
        commentCount++;
        return commentCount>0;
    }
}
