/*
 * Reacts to a movie being picked in the spinner. The position is always stored as the controller's
 * filmIndex. Only when it falls inside the provider's item array are the movie widgets filled and
 * the order table rebuilt for that MovieItem. For example, position 3 with two items only updates
 * the index. A cleared selection does nothing.
 */
package com.baidu.baidulife.poi;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidulife.common.util.Logger2;

final class FilmSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
  @Override
  public final void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
    Logger2.log("flimController", "selected pos = " + position);
    owner.filmIndex = position;
    if (owner.dataProvider != null && owner.dataProvider.getItems() != null
        && position < owner.dataProvider.getItems().length) {
      final MovieItem movieItem = owner.dataProvider.getItems()[position];
      FilmController.fillWidgetsWithMovieInfo(owner, movieItem);
      FilmController.refreshOrderTable(owner, movieItem);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> adapterview) {
  }

  FilmSpinnerSelectListener(FilmController aController) {
    owner = aController;
  }

  final FilmController owner;
}
