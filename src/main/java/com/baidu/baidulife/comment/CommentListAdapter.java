/*
 * Binds each comment item to a row view for CommentListFragment's pull-to-refresh list.
 * HeaderFooterAdapter calls getItemView with the item already resolved. A row is inflated once,
 * and its child views are cached in a CommentViewHolder kept in the row's tag, so recycled rows
 * skip the view lookups.
 */
package com.baidu.baidulife.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.CommentItem;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class CommentListAdapter extends HeaderFooterAdapter {
    final CommentListFragment fragment;
    private CommentViewHolder holder;
    private Context context;
    private LayoutInflater inflater;

    public CommentListAdapter(CommentListFragment fragment, Context context) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    protected View getItemView(int position, View convertView, Object item,
                               int type) {
        CommentItem commentItem = (CommentItem) item;
        // A new row is inflated and its views are found once; a reused row takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_item_detail_comment, null);

            holder = new CommentViewHolder(this);
            holder.nicknameView = (TextView) convertView
                    .findViewById(R.id.comment_nickname);
            holder.scoreBar = (RatingBar) convertView
                    .findViewById(R.id.comment_score);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.comment_content);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.comment_time);
            holder.marginView = (TextView) convertView
                    .findViewById(R.id.comment_margin);
            holder.sourceView = (TextView) convertView
                    .findViewById(R.id.comment_source);
            convertView.setTag(holder);
        } else {
            // A recycled view whose tag is not a CommentViewHolder yields null instead of a bound
            // row.
            if (CommentViewHolder.class.isInstance(convertView.getTag())) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {
                return null;
            }
        }
        String nickname = commentItem.nickname;
        holder.nicknameView.setText(nickname != null ? nickname : "");

        String content = commentItem.content;
        holder.contentView.setText(content != null ? content : "");

        String source = commentItem.source;
        if (source == null) {
            source = "";
        }
        // comment_source is a format string whose placeholder receives the source, with a null
        // source passed as an empty string.
        String formatString = context.getString(R.string.comment_source);
        holder.sourceView.setText(String.format(formatString, source));

        // A score of zero or less hides the stars. Otherwise the score is halved and floored, with
        // a minimum of one star: a score of 1 shows 1 star, 7 shows 3 and 10 shows 5.
        if (commentItem.score > 0) {
            holder.scoreBar.setVisibility(View.VISIBLE);
            if (commentItem.score / 2 < 1) {
                holder.scoreBar.setRating(1);
            } else {
                holder.scoreBar.setRating((float) java.lang.Math
                        .floor(commentItem.score / 2));
            }
        } else {
            holder.scoreBar.setVisibility(View.GONE);
        }

        // With no update time, both the time and the margin view beside it are hidden; the margin
        // appears only together with a time.
        if (DataUtils.isEmptyOrNull(commentItem.update_time)) {
            holder.timeView.setVisibility(View.GONE);
            holder.marginView.setVisibility(View.GONE);
        } else {
            holder.timeView.setText(commentItem.update_time);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.marginView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
