/*
 * Handles a single-level category pick. The second index is forced to 0, so the CatalogView
 * receives the first catalog together with whatever the model returns at second index 0.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.view.popup.SelectorItem;
import com.baidu.baidulife.view.selector.SelectionListener;

final class CategoryPickListener implements SelectionListener {
  final CatalogSelectorPresenter owner;

  private CategoryPickListener(CatalogSelectorPresenter ct)
  {
      owner = ct;
  }

  CategoryPickListener(CatalogSelectorPresenter ct, byte b)
  {
      this(ct);
  }

  @Override
public final void onSelected(int pos, SelectorItem option, boolean user)
  {
      owner.model.setFirstAndSecondIndex(pos, 0);
      FirstCatalog catalog1 = owner.model.getFirstCatalog();
      if(catalog1 != null)
      {
          SecondCatalog catalog2 = owner.model.getSecondCatalog();
          owner.updateCategoryText();
          owner.selectorHelper.hide();
          // Only user-initiated picks reach the CatalogView; other picks just update the text and
          // hide the popup.
          if(user && owner.listener != null)
          {
              CatalogView callback = owner.listener;
              owner.model.getFirstIndex();
              owner.model.getSecondIndex();
              callback.selectCatalog(catalog1, catalog2);
              return;
          }
      }
  }
}
