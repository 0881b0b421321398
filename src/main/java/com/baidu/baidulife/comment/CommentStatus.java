/*
 * Maps a numeric comment status id to the text, color, icon, background and paddings used to show
 * it. Only CAN_COMMENT carries icon and background resources; the other constants pass 0 for them.
 */
package com.baidu.baidulife.comment;

import com.baidu.baidulife.R;

public enum CommentStatus{
    /**
     * 未知
     */
    UNKNOWN (-1, 0, 0, 0, 0, CommentFragment.emptyPaddings),
    /**
     * 未使用
     */
    NOT_USED(0, R.string.comment_not_used, R.color.comment_not_used_color, 0, 0, CommentFragment.emptyPaddings),
    /**
     * 可以评价
     */
    CAN_COMMENT(1, R.string.comment, R.color.comment_can_comment_color, R.drawable.btn_comment_left_drawable,
            R.drawable.bg_comment_btn, CommentFragment.commentPaddings),
    /**
     * 已经评价
     */
    ALREADY_COMMENT(2, R.string.comment_already_comment, R.color.comment_already_comment_color, 0, 0,
            CommentFragment.emptyPaddings),
    ;

    public final int mId;
    public final int mNameRes;
    public final int mColorRes;
    public final int mIconRes;
    public final int mBgRes;

    /**
     * The arrays come from CommentFragment and are shared by reference, so every constant given
     * emptyPaddings holds the same array.
     */
    public final int[] mPaddings;

    private CommentStatus(int id, int nameRes, int colorRes,int iconRes,int bgRes,int[] padding) {
        mId = id;
        mNameRes = nameRes;
        mColorRes = colorRes;
        mIconRes = iconRes;
        mBgRes = bgRes;
        mPaddings = padding;
    }

    /**
     * Linear scan over the four constants; any id other than 0, 1 or 2 ends at UNKNOWN, either by
     * matching -1 or through the fallback.
     */
    public static CommentStatus fromId(int statusId) {
        CommentStatus[] types = values();
        for (CommentStatus status : types) {
            if (status.mId == statusId) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
