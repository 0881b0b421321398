/*
 * Shows the compact score row of the groupon detail page: a star rating from the halved average
 * score, the score as text with one decimal, and a reviewer count line. Binding runs through
 * GrouponSectionController.onBind, so returning false hides the whole section. The row itself is
 * hidden separately when there is neither a score nor a user count. Tapping the row goes to
 * ScoreClickListener.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;

import java.text.DecimalFormat;

public final class CommentScoreController extends GrouponSectionController {

    private LinearLayout scoreContainer;
    private RatingBar ratingBar;
    private TextView commentNumberText;
    private TextView personCountText;

    public CommentScoreController(GrouponDetailFragment2 owner, View parentView) {
        super(owner, parentView);
    }

    /**
     * Toggles only the score container; GONE takes it out of the layout instead of leaving a blank
     * gap.
     */
    private void setScoreVisible(boolean visible) {
        if (visible) {
            scoreContainer.setVisibility(View.VISIBLE);
        } else {
            scoreContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        scoreContainer = (LinearLayout)findView(R.id.llOnlyComment);
        // The listener keeps this controller and reads its data when tapped, so the row opens the
        // comment list for whatever detail is bound at that moment.
        scoreContainer.setOnClickListener(new ScoreClickListener(this));
        ratingBar = (RatingBar)findView(R.id.OnlyCommentScore);
        commentNumberText = (TextView)findView(R.id.txtOnlyCommentNumber);
        personCountText = (TextView)findView(R.id.txtOnlyCommentPersons);
    }

    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult detail) {
        if (detail == null
            || detail.ugcbrief == null) {
            // With no comment summary there is no content, so the base class hides the section.
            return false;
        }
        // The row is shown first, and the last check below may hide it again.
        setScoreVisible(true);

        // A score that is not positive hides only the rating bar, so the reviewer count can
        // still be shown.
        if (detail.ugcbrief.average_score <= 0) {
            ratingBar.setVisibility(View.GONE);
            commentNumberText.setText("");
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            commentNumberText.setText("");
            // The raw score is halved for display. A raw score of 8 gives 4 stars and, through the
            // "0.0" pattern, the text "4.0".
            ratingBar.setRating((float)detail.ugcbrief.average_score/2);
            DecimalFormat format = new DecimalFormat("0.0");
            String avg_score = format.format(detail.ugcbrief.average_score / 2);
            commentNumberText.setText(avg_score);
        }

       // The test reads user_num, while the count that is shown comes from normal_all, formatted
       // into the groupon_detail_comment_persons string.
       if (detail.ugcbrief.user_num <= 0) {
           personCountText.setText("");
       } else {
           String comcount = App.getInstance().getResources().getString(R.string.groupon_detail_comment_persons, detail.ugcbrief.normal_all);
           personCountText.setText(comcount);
       }

       // 评分和评论人数都为零时隐藏
       if (detail.ugcbrief.user_num <= 0 && detail.ugcbrief.average_score <= 0) {
           setScoreVisible(false);
       }
       return true;
    }
}
