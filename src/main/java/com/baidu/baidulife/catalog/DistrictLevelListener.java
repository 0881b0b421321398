/*
 * Applies a two-level area pick. It stores the area and business indices, updates the area text
 * and hides the popup. When explicitSet is true and a listener exists, it passes the chosen area
 * and business to the CatalogView.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.selector.MultiSelectionListener;

final class DistrictLevelListener implements MultiSelectionListener {
  final CatalogSelectorPresenter owner;

  private DistrictLevelListener(CatalogSelectorPresenter ct)
  {
      owner = ct;
  }

  DistrictLevelListener(CatalogSelectorPresenter ct, byte b)
  {
      this(ct);
  }

  @Override
public final void onSelected(int primaryPos, int secondaryPos, boolean explicitSet)
  {
      owner.model.setAreaIndex(primaryPos, secondaryPos);
      DistrictItem area = owner.model.getCurrentArea();
      // An index that selects no area makes the pick do nothing, and the popup is not hidden.
      if(area != null)
      {
          BusinessItem loc = owner.model.getCurrentDistrict();
          owner.updateDistrictText();
          owner.selectorHelper.hide();
          if(explicitSet && owner.listener != null)
          {
              CatalogView callback = owner.listener;
              owner.model.getAreaIndex();
              owner.model.getDistrictIndex();
              callback.selectArea(area, loc);
              return;
          }
      }
  }
}
