/*
 * Applies a two-level category pick from the MultiSelector. It stores both indices, updates the
 * category text and hides the popup. For an explicit pick with a listener, it tells the
 * CatalogView which first and second catalogs were chosen.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.view.selector.MultiSelectionListener;

final class CategoryLevelListener implements MultiSelectionListener {
  final CatalogSelectorPresenter owner;

  private CategoryLevelListener(CatalogSelectorPresenter ct)
  {
      owner = ct;
      return;
  }

  CategoryLevelListener(CatalogSelectorPresenter ct, byte b)
  {
      this(ct);
  }

  @Override
  public final void onSelected(int primaryPos, int secondaryPos, boolean explicitSet)
  {
      owner.model.setFirstAndSecondIndex(primaryPos, secondaryPos);
      FirstCatalog catalog1 = owner.model.getFirstCatalog();
      // When the indices select no first catalog, nothing else happens and the popup stays open.
      if(catalog1 != null)
      {
          SecondCatalog catalog2 = owner.model.getSecondCatalog();
          owner.updateCategoryText();
          owner.selectorHelper.hide();
          if(explicitSet && owner.listener != null)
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
