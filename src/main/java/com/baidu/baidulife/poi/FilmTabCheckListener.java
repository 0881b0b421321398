package com.baidu.baidulife.poi;

import android.widget.RadioGroup;

import com.baidu.baidulife.common.util.Logger2;

/**
 * Maps the id of the checked radio button to a time-table index through FilmController, and stores
 * it on the controller. A negative index means no table: the order rows are removed and the
 * show-more button is hidden. Any other index shows that table.
 */
final class FilmTabCheckListener implements RadioGroup.OnCheckedChangeListener {

  @Override
  public final void onCheckedChanged(RadioGroup radiogroup, int index) {
    owner.timeTableIndex = FilmController.getTimeTableIndex(owner, index);
    Logger2.log("flimController", "onCheckedChanged index=" + owner.timeTableIndex);
    if (owner.timeTableIndex < 0) {
      // The row count and visibility are checked before changing them, so repeated negative
      // results leave the views as they are.
      if (owner.orderInfoList.getChildCount() > 0) {
        owner.orderInfoList.removeAllViews();
      }
      if (android.view.View.GONE != owner.showMoreButton.getVisibility()) {
        owner.showMoreButton.setVisibility(android.view.View.GONE);
      }
    } else {
      FilmController.showTimeTable(owner);
    }
  }

  FilmTabCheckListener(FilmController aController) {
    owner = aController;
  }

  final FilmController owner;
}
