/*
 * Caches the child views of one comment row for CommentListAdapter, which stores it in the row's
 * tag; it also keeps a reference to the adapter that created it.
 */
package com.baidu.baidulife.comment;

import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {

    final CommentListAdapter outer;

    CommentViewHolder(CommentListAdapter commentListAdapter) {
        outer = commentListAdapter;
    }

    TextView nicknameView;
    RatingBar scoreBar;
    TextView contentView;
    TextView timeView;
    TextView marginView;
    TextView sourceView;
}
