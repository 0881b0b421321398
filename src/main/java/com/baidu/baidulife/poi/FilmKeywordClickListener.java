/*
 * Handles a tap on one keyword link: it switches the FilmController to its keyword view, then
 * passes the stored token to the controller's link listener if one is set.
 */
package com.baidu.baidulife.poi;

import android.view.View;

final class FilmKeywordClickListener implements View.OnClickListener {

  FilmKeywordClickListener(FilmController aController, String token) {
    owner = aController;
    itemKey = token;
  }

  @Override
  public final void onClick(View view) {
    FilmController.switchToKeywords(owner);
    if (owner.listener != null) {
      owner.listener.onLinkSelected(itemKey);
    }
  }

  final FilmController owner;
  private final String itemKey;

}
