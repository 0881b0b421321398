/*
 * Copies the rating bar's value into CommentFragment's score text with one decimal, so 3.5 shows
 * 3.5 and 4 shows 4.0, and clears the text when the rating is zero.
 */
package com.baidu.baidulife.comment;

import android.widget.RatingBar;

final class RatingChangeListener      implements android.widget.RatingBar.OnRatingBarChangeListener {
    final CommentFragment fragment;

    RatingChangeListener(CommentFragment commentFragment) {
        fragment = commentFragment;
    }

    public void onRatingChanged(RatingBar rater, float rate, boolean isFromUser) {
        fragment.scoreText.setText(rate == 0 ? "" : String.format("%.1f", rate));
    }
}
