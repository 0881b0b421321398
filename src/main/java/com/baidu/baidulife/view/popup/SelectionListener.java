package com.baidu.baidulife.view.popup;

/**
 * 供调用方使用接口
 */
public interface SelectionListener {
  /**
   * 选中的值变更了
   * @param selection
   */
  void onSelectionChanged(FilterSelection selection);

  /**
   * 副面板弹出时回调.
   */
  void onSelectionCleared();

}
