/*
 * Binds a plain list of comment items to rows of the group-buy detail comment layout. getView
 * inflates a row once and caches its child views in a GrouponCommentViewHolder stored in the tag.
 * On each call it fills the nickname, content, source, stars and time from the item at that
 * position, following the same rules as CommentListAdapter.
 */
package com.baidu.baidulife.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.CommentItem;

import java.util.List;

public final class GrouponCommentAdapter extends ArrayAdapter {
    private Context context;
    private GrouponCommentViewHolder holder;
    private List items;
    private LayoutInflater inflater;
    private int layoutRes;

    public GrouponCommentAdapter(Context context, List items) {
        super(context, R.layout.groupon_item_detail_comment, items);
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        layoutRes = R.layout.groupon_item_detail_comment;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new GrouponCommentViewHolder();
            holder.nicknameView = (TextView) convertView.findViewById(R.id.comment_nickname);
            holder.scoreBar = (RatingBar) convertView.findViewById(R.id.comment_score);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            holder.marginView = (TextView) convertView.findViewById(R.id.comment_margin);
            holder.sourceView = (TextView) convertView.findViewById(R.id.comment_source);
            convertView.setTag(holder);
        } else if (GrouponCommentViewHolder.class.isInstance(convertView.getTag())) {
            holder = (GrouponCommentViewHolder) convertView.getTag();
        } else {
            return null;
        }
        // Items are read by position from the list passed to the constructor, the same list that
        // was handed to ArrayAdapter.
        CommentItem item = (CommentItem) items.get(position);

        String nickname = item.nickname;
        holder.nicknameView.setText(nickname != null ? nickname : "");

        String content = item.content;
        holder.contentView.setText(content != null ? content : "");

        String source = item.source;
        if (source == null) {
            source = "";
        }
        // The source is formatted into comment_source, with a null source passed as empty.
        String formatString = context.getString(R.string.comment_source);
        holder.sourceView.setText(String.format(formatString, source));

        // A score of 0 or less hides the stars; otherwise the stars show half the score, floored,
        // with at least one star: 1 gives 1, 9 gives 4 and 10 gives 5.
        if (item.score > 0) {
            holder.scoreBar.setVisibility(View.VISIBLE);
            if (item.score / 2 < 1) {
                holder.scoreBar.setRating(1);
            } else {
                holder.scoreBar.setRating((float) Math.floor(item.score / 2));
            }
        } else {
            holder.scoreBar.setVisibility(View.GONE);
        }

        // The margin view is shown and hidden together with the time.
        if (DataUtils.isEmptyOrNull(item.update_time)) {
            holder.timeView.setVisibility(View.GONE);
            holder.marginView.setVisibility(View.GONE);
        } else {
            holder.timeView.setText(item.update_time);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.marginView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
