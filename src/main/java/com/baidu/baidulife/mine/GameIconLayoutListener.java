/*
 * Runs once after the page's first layout to estimate where the game label sits inside the scroll
 * view. If the label would fall below the visible area, it scrolls the view up. It then reports x,
 * y, width and height to the fragment's GamePositionListener. It reads measured sizes, margins and
 * paddings of the fragment's views, so it only gives real numbers after layout; MineFragment adds
 * it from createView or setGamePositionListener.
 */
package com.baidu.baidulife.mine;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

final class GameIconLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final MineFragment owner;

    GameIconLayoutListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed before anything else so later layout passes neither scroll again nor report
        // again.
        owner.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        View userInfoArea = owner.contentView.findViewById(R.id.mine_user_info_area);
        View area1 = owner.contentView.findViewById(R.id.mine_area1);
        View gameArea = owner.contentView.findViewById(R.id.minePageGame);
        View gameIcon = owner.contentView.findViewById(R.id.mine_page_game_icon);
        View gameLabel = owner.contentView.findViewById(R.id.mine_page_game_label);
        View scrollView = owner.contentView.findViewById(R.id.scrollView1);
        View scrollContent = owner.contentView.findViewById(R.id.scrollContent);

        // Work out where the game label sits on screen, scrolling it into view if needed
        int leftOffset = 0;
        // The vertical position starts at the title bar height and is built up by adding and
        // subtracting each nested view's margins, paddings and measured heights in turn. The
        // horizontal position sums left margins, left paddings and the icon width.
        int topOffset = (int) (0 + App.getInstance().getResources().getDimension(R.dimen.title_bar_height));
        topOffset += userInfoArea.getMeasuredHeight();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) area1.getLayoutParams();
        leftOffset += layoutParams.leftMargin;
        leftOffset += area1.getPaddingLeft();
        topOffset += layoutParams.topMargin;
        topOffset -= area1.getPaddingTop();
        topOffset += area1.getMeasuredHeight();

        leftOffset += gameArea.getPaddingLeft();
        topOffset += gameArea.getPaddingTop();
        topOffset -= gameArea.getMeasuredHeight();

        RelativeLayout.LayoutParams gameIconParams = (RelativeLayout.LayoutParams) gameIcon
                .getLayoutParams();
        leftOffset += gameIconParams.leftMargin;
        leftOffset += gameIcon.getMeasuredWidth();
        topOffset += gameIcon.getMeasuredHeight();

        RelativeLayout.LayoutParams gameLabelParams = (RelativeLayout.LayoutParams) gameLabel
                .getLayoutParams();
        leftOffset += gameLabelParams.leftMargin;
        int width = gameLabel.getMeasuredWidth();
        int height = gameLabel.getMeasuredHeight();
        topOffset -= height;

        int scrollViewHeight = scrollView.getMeasuredHeight();
        int scrollContentHeight = scrollContent.getMeasuredHeight();
        // Example: view height 800, content 1500, label top 1000, height 50. Since 1050 > 800, the
        // distance starts at 700. Then 1000 - 700 = 300 < 400, so the distance becomes 1000 - 400
        // = 600, leaving the label at 400 after scrolling.
        if (topOffset + height > scrollViewHeight) {
            int scrollDistance = scrollContentHeight - scrollViewHeight;
            if (topOffset - scrollDistance < (scrollViewHeight / 2)) {
                scrollDistance = topOffset - (scrollViewHeight / 2);
            }
            topOffset -= scrollDistance;
            scrollView.scrollBy(0, scrollDistance);
        }
        // With no listener set, the scroll still happens but nothing is reported.
        if (owner.gamePositionListener != null) {
            owner.gamePositionListener.onGameIconPositioned(leftOffset, topOffset, width, height);
        }
    }
}
