/*
 * One-time setup that runs after the anchor's first layout, when its size is known. It builds the
 * main panel inside the anchor, then a full-screen popup window holding a black dim layer and the
 * side panel. It wires their listeners, loads both panels from the cache and shows the main panel.
 * Until this runs, the controller's panels, dim view and window are null.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.baidu.baidulife.R;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final PopupController popup;

  GlobalLayoutListener(PopupController popup) {
    this.popup = popup;
  }

  // 获得位置了
  @Override
  public final void onGlobalLayout() {
    // Removed first so that later layouts don't rebuild the panels.
    popup.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    // 关于anchor的初始化
    popup.anchorWidth = popup.anchorView.getWidth();
    popup.anchorHeight = popup.anchorView.getHeight();

    // 主面板的初始化
    Context context = popup.context;
    ViewGroup anchorView = popup.anchorView;
    // Both panels take the anchor's size as their width and height, which fixes contentWidth and
    // the scroll cap.
    popup.mainPanel = new FilterPopupView(context, popup.anchorWidth, popup.anchorHeight,
        popup.cache.getGroup("default"));
    popup.mainPanel.setListener(new PopupEventListener(popup));
    popup.applyPanelState(popup.mainPanel, true);

    RelativeLayout formatedLayout = popup.mainPanel.getRootLayout();
    // Stays hidden until showMainPanel has centred it at the end of this method.
    formatedLayout.setVisibility(View.INVISIBLE);

    // Must be added before any setTopMargin call, which casts the root's layout params from this
    // parent.
    popup.anchorView.addView(formatedLayout);

    // 弹出窗口的初始化
    int[] anchorPoint = new int[2];
    popup.anchorView.getLocationOnScreen(anchorPoint);

    FrameLayout masterLayout = new FrameLayout(popup.context);
    masterLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
        .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    // 遮罩层
    popup.dimView = new ImageView(popup.context);
    FrameLayout.LayoutParams dimViewParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    popup.dimView.setLayoutParams(dimViewParams);
    // Opaque black here; PopupEventListener fades it to 0.7 alpha when the side panel opens.
    popup.dimView.setBackgroundColor(Color.BLACK);

    masterLayout.addView(popup.dimView);

    // 弹出内容层
    FrameLayout sideLayout = new FrameLayout(popup.context);
    sideLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
        .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    masterLayout.addView(sideLayout);

    popup.popupWindow = new PopupWindow(popup.context);
    popup.popupWindow.setContentView(masterLayout);
    popup.popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
    popup.popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
    popup.popupWindow.setFocusable(true);

    // 比较常见的弹出式窗口初始化
    popup.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popup.popupWindow.setAnimationStyle(0); // 动画将由弹出后的移动提供

    popup.popupWindow.setOnDismissListener(new DismissListener(popup));

    // 副面板的初始化
    popup.sidePanel = new FilterPopupView(context, popup.anchorWidth, popup.anchorHeight,
        popup.cache.getGroup("default"));
    // The side panel rests at closedX until PopupEventListener.onDismiss moves it to the main
    // panel's x before it slides.
    popup.sidePanel.setExpanded(false);
    popup.sidePanel.setListener(new FilterEventListener(popup));
    popup.applyPanelState(popup.sidePanel, true);

    // 点击遮罩收起副面板, 点击内容区不做处理
    popup.popupWindow.getContentView().setOnClickListener(new OverlayClickListener(popup));
    // An empty listener still makes the content holder clickable, so its taps stop there.
    popup.sidePanel.getRootLayout().findViewById(R.id.content_holder).setOnClickListener(new ContentClickListener(popup));

    // Gives the side panel's root a FrameLayout parent, which its later setTopMargin calls need.
    sideLayout.addView(popup.sidePanel.getRootLayout());

    // 显示主面板
    popup.showMainPanel();
  }

}
