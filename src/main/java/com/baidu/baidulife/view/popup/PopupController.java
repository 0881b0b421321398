/*
 * Coordinates two FilterPopupView panels so they look like one two-level panel: a main panel in
 * the anchor view and a side panel in a full-screen popup window, both created after the anchor's
 * first layout. Selections are kept in the cache per key. applyPanelState moves them between the
 * cache and a panel, and selectKey switches the key and reloads both panels. The listener classes
 * call back into the package-private fields here. Vertical placement comes from centerOffset
 * applied to each panel's measured content height.
 */
package com.baidu.baidulife.view.popup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.baidulife.catalog.CatalogSettings;

/**
 * 筛选器弹出控制器。通过反复弹出, 以及保留之前状态, 看起来就好像是一个两级的面板结构。
 */
public final class PopupController {
  /**
   * Bound to the looper of the thread that constructs the controller, which must have one; used to
   * post the popup dismissal.
   */
  Handler handler = new Handler();
  int anchorWidth;
  int anchorHeight;
  /**
   * Downward shift added inside centerOffset, then subtracted again for the main panel.
   */
  private int margin;
  private String currentKey = "default";
  Context context;
  ViewGroup anchorView;
  ImageView dimView;
  PopupWindow popupWindow;
  FilterPopupView sidePanel;
  FilterPopupView mainPanel;
  /**
   * Holds the filter groups and per-key selections; it is not reassigned after the constructor.
   */
  CompoundFilterConfig cache;
  SelectionListener listener;

  public PopupController(Context context, ViewGroup anchorView, int downShiftOffset) {
    this.context = context;
    this.anchorView = anchorView;
    this.margin = downShiftOffset;

    cache = new CompoundFilterConfig();

    // The panels can't be sized yet, so setup waits for the anchor's first global layout.
    this.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
  }

  int centerOffset(FilterPopupView filterPopupView) {
    // Example: anchor height 800, margin 100 and content 300 give (800 + 100 - 300) / 2 = 300;
    // showMainPanel then subtracts margin to get 200.
    return (anchorHeight + margin - filterPopupView.getContentHeight()) / 2;
  }

  /**
   * 显示时从缓存恢复面板选择; 否则将面板的选择存入缓存, 存储值有变化时返回true。
   */
  final boolean applyPanelState(FilterPopupView filterPopupView, boolean isShow) {
    boolean result = false;
    if (isShow) {
      filterPopupView.setSelection(cache.getSelection(currentKey));
      filterPopupView.rebuildContent();
    } else {
      FilterSelection newSelection = filterPopupView.getSelection(), oldSelection = cache.getSelection(currentKey);
      // A missing cached selection counts as a change, so the first save for a key returns true.
      boolean sameSelection = (oldSelection == null) ? false :
          newSelection.values.equals(oldSelection.values);

      if (!sameSelection) {
        result = true;
        cache.putSelection(currentKey, newSelection);
      }
    }
    return result;
  }

  final void showMainPanel() {
    // Uses contentHeight from the last rebuildContent, so callers restore the panel before calling
    // this.
    mainPanel.setTopMargin(centerOffset(mainPanel) - margin);
    mainPanel.setExpanded(true);

    mainPanel.getRootLayout().setVisibility(View.VISIBLE);
  }

  /**
   * 返回当前键已存储的选中值。
   */
  public final FilterSelection getSelection() {
    return cache.getSelection(currentKey);
  }

  public final void setDataSource(CatalogSettings dataSource) {
    if (cache != null)
      cache.applyConfig(dataSource);
  }

  public final void setListener(SelectionListener selectionListener) {
    this.listener = selectionListener;
  }

  public final void selectKey(String key) {
    // Nothing is reloaded when the resolved key equals the current one.
    key = cache.resolveKey(key); // 解析为实际使用的键

    if (!key.equals(currentKey)) {
      currentKey = key;

      FilterSection currentGroup = cache.getGroup(currentKey);
      FilterSelection currentSelection = cache.getSelection(currentKey);

      // 切换键时, 更新面板并计算默认值
      if (mainPanel != null) {
        mainPanel.setConfig(currentGroup);
        mainPanel.setSelection(currentSelection);
        mainPanel.rebuildContent();

        // With no cached selection yet, whatever the rebuilt main panel reports is stored as this
        // key's default.
        if (currentSelection == null) {
          currentSelection = mainPanel.getSelection();
          cache.putSelection(currentKey, currentSelection);
        }

        mainPanel.setTopMargin(centerOffset(mainPanel) - margin);
      }

      // 副面板
      if (sidePanel != null) {
        sidePanel.setConfig(currentGroup);
        sidePanel.setSelection(currentSelection);
        sidePanel.rebuildContent();

        // Unlike the main panel, the side panel's top margin keeps the margin, as in
        // PopupEventListener.onDismiss.
        sidePanel.setTopMargin(centerOffset(sidePanel));

        if (currentSelection == null) {
          currentSelection = mainPanel.getSelection();
          cache.putSelection(currentKey, currentSelection); // 记录默认值
        }
      }
    }
  }

  /**
   * 一级过滤器的选项数量
   */
  public final int getCount() {
    return cache != null ? cache.getConfigVersion() : 0;
  }
}
