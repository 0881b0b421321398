/*
 * Shows or hides the order's rating area and fills in its star rating and score text. refresh goes
 * through SectionHolder, which runs updateView first to set visibility from the ugc flag; only a
 * visible area then reads the score and attaches a CommentClickListener to its touch area.
 */
package com.baidu.baidulife.order;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.R;

final class CommentAreaHolder extends SectionHolder {

    /**
     * 构造函数
     * 
     * @param presenter
     * @param view
     */
    public CommentAreaHolder(OrderDetailPresenter presenter, View view) {
        super(presenter);
        this.view = view;
    }

    @Override
    protected final void updateView() {
        // ugc_flag为1或2时展示，否则不展示
        if (presenter.orderDetail == null
                || presenter.orderDetail.ugc_info == null
                || (1 != presenter.orderDetail.ugc_info.ugc_flag && 2 != presenter.orderDetail.ugc_info.ugc_flag)) {
            this.view.setVisibility(View.GONE);
        } else {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void refresh() {
        super.refresh();
        // This early return depends on updateView having just run, so a hidden area keeps its
        // previous rating, text and click listener.
        if (view.getVisibility() != View.VISIBLE)
            return;
        float socre = 0;
        String socreText = "0";
        if (!(presenter.orderDetail == null
                || presenter.orderDetail.ugc_info == null || presenter.orderDetail.ugc_info.ugc_detail == null)) {
            int ugc_socre = presenter.orderDetail.ugc_info.ugc_detail.score;
            // The raw score is halved for the rating bar and formatted with one decimal, so a
            // score of 9 shows 4.5; with no detail the bar stays 0 and the text "0".
            socre = ugc_socre / 2f;
            socreText = String.format("%.1f", socre);
        }
        ((RatingBar) view.findViewById(R.id.comment_rating_bar)).setRating(socre);
        ((TextView) view.findViewById(R.id.comment_score_text)).setText(socreText);
        view.findViewById(R.id.comment_area_touchholder).setOnClickListener(new CommentClickListener(this));
    }
}
