package com.baidu.baidulife.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

/**
 * TitleBar的控制器
 *
 */
public final class TitleBarController {

    private final ViewGroup rootView;
    private final LinearLayout leftContainer;
    private final ViewGroup titleView;
    private final LinearLayout rightContainer;

    /**
     * TitleBar的控制器构造
     * 
     * @param baseView 基布局
     */
    public TitleBarController(View baseView) {
        super();
        // Only the root is checked. The title and button containers are looked up without a check.
        rootView = (ViewGroup) baseView.findViewById(R.id.title_bar_root);
        if (null == rootView) {
            throw new IllegalArgumentException("Cannot find 'title_bar_root' in layout");
        }
        // titleContainer
        titleView = (ViewGroup) baseView.findViewById(R.id.title_bar_title);
        // buttonContainers
        leftContainer = (LinearLayout) baseView.findViewById(R.id.title_bar_left_btn_container);
        rightContainer = (LinearLayout) baseView.findViewById(R.id.title_bar_right_btn_container);
    }

    /**
     * 
     * 添加按钮到指定的ViewGroup
     * 
     * @param container ViewGroup按钮容器，包含此按钮
     * @param index 按钮索引
     * @param button 按钮
     */
    private void addButton(LinearLayout container, int index, TitleBarButton button) {
        // Get default configuration
        final int defWidth;
        /*
         * first set default configuration
         */
        defWidth = (int) App.getInstance().getResources().getDimension(R.dimen.title_bar_button_width);
        final int defHeight = (int) App.getInstance().getResources().getDimension(R.dimen.title_bar_height);
        // create button and apply configuration
        final MixtureButton btn = new MixtureButton(rootView.getContext());
        btn.applyConfig(button);
        /*
         * then apply custom configuration
         */
        int realWidth;// real width
        int realHeight;// real height
        // create layout parameters
        LinearLayout.LayoutParams params;
        // calc width
        if (0 == button.widthRes) {
            realWidth = defWidth;
        } else {
            realWidth = (int) App.getInstance().getResources().getDimension(button.widthRes);
        }
        // calc height
        if (0 == button.heightRes) {
            realHeight = defHeight;
        } else {
            realHeight =
                    (int) App.getInstance().getResources().getDimension(button.heightRes);
        }
        // create layout parameters
        params = new LinearLayout.LayoutParams(realWidth, realHeight);
        // set margin and gravity
        if (Gravity.CENTER == button.gravity) {
            // calc margin
            final int margin = (defWidth - realWidth) / 2;
            // Equal margins keep a smaller button centered in a default-width cell. For example,
            // 48 default and 32 real give 8 on each side. A wider button gets negative margins.
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.gravity = Gravity.CENTER;
        } else {
            params.gravity = Gravity.NO_GRAVITY;
            // 设置边界
            int rightPadding = 0;// the padding set to right
            int leftPadding = 0;// the padding set to left
            int topPadding = 0;// the padding set to top
            int bottomPadding = 0;// the padding set to bottom
            // 计算左右位置
            if (Gravity.LEFT == (button.gravity & Gravity.LEFT)) {
                // LEFT pins the button left by filling the unused width on its right. For example,
                // 48 and 32 leave 16. RIGHT mirrors this.
                rightPadding = defWidth - realWidth;
            } else if (Gravity.RIGHT == (button.gravity & Gravity.RIGHT)) {
                leftPadding = defWidth - realWidth;
            }
            // 计算上下位置
            if (Gravity.TOP == (button.gravity & Gravity.TOP)) {
                // TOP and BOTTOM do the same with the unused height.
                bottomPadding = defHeight - realHeight;
            } else if (Gravity.BOTTOM == (button.gravity & Gravity.BOTTOM)) {
                topPadding = defHeight - realHeight;
            }
            /*
             * 设置边界方式和存在的图标相关
             */
            // if an icon exists, set the offsets as padding of the button
            if (button.iconRes != 0) {
                // 设置真正的padding
                btn.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            } else {
                // otherwise set margin to layout directly
                params.leftMargin = leftPadding;
                params.rightMargin = rightPadding;
                params.topMargin = topPadding;
                params.bottomMargin = bottomPadding;
            }
        }
        // add to container
        container.addView(btn, index, params);
    }

    public final void setTitleBarParam(TitleBar titleBar) {
        // A null titleBar hides the whole bar. Otherwise the title and both button rows are
        // rebuilt from scratch on each call.
        if (null != rootView) {
            if (null != titleBar) {
                // show title bar
                rootView.setVisibility(View.VISIBLE);
                // set title:
                // 1) remove existed titles
                // 2) add current title
                titleView.removeAllViews();
                // A title bar with no view leaves the title area empty.
                if (null != titleBar.getView()) {
                    titleView.addView(titleBar.getView(), android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // set left buttons
                leftContainer.removeAllViews();
                for (TitleBarButton button : titleBar.getLeftButtons()) {
                    // Left buttons are appended in list order.
                    addButton(leftContainer, -1, button);
                }
                // set right buttons
                rightContainer.removeAllViews();
                for (TitleBarButton button : titleBar.getRightButtons()) {
                    // Each right button is inserted at index 0, so the right buttons appear in
                    // reverse list order.
                    addButton(rightContainer, 0, button);
                }
            } else {
                // hide title bar
                rootView.setVisibility(View.GONE);
            }
        }
    }

}
