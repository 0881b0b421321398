/*
 * Forwards each click on a film tab to FilmController.switchTimeTable for the owning controller.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class FilmTabClickListener implements View.OnClickListener {

  FilmTabClickListener(FilmController aController) {
    owner = aController;
  }

  @Override
  public final void onClick(View view) {
    FilmController.switchTimeTable(owner);
  }

  final FilmController owner;

}
