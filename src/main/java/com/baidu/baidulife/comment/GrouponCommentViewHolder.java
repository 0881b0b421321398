/*
 * Holds the looked-up child views of one row for GrouponCommentAdapter, which keeps it in the
 * row's tag.
 */
package com.baidu.baidulife.comment;

import android.widget.RatingBar;
import android.widget.TextView;

class GrouponCommentViewHolder {

    GrouponCommentViewHolder() {
    }

    TextView nicknameView;
    RatingBar scoreBar;
    TextView contentView;
    TextView timeView;
    TextView marginView;
    TextView sourceView;
}
