/*
 * Handles a single-level area pick. The business index is reset to 0, so the CatalogView receives
 * the area together with whatever the model returns at business index 0.
 */
package com.baidu.baidulife.catalog;

import com.baidu.baidulife.view.popup.BusinessItem;
import com.baidu.baidulife.view.popup.DistrictItem;
import com.baidu.baidulife.view.popup.SelectorItem;
import com.baidu.baidulife.view.selector.SelectionListener;

final class DistrictPickListener implements SelectionListener {
  final CatalogSelectorPresenter owner;

  private DistrictPickListener(CatalogSelectorPresenter ct)
  {
      owner = ct;
  }

  DistrictPickListener(CatalogSelectorPresenter ct, byte b)
  {
      this(ct);
  }

  @Override
public final void onSelected(int pos, SelectorItem item, boolean explicitSet)
  {
      owner.model.setAreaIndex(pos, 0);
      DistrictItem area = owner.model.getCurrentArea();
      if(area != null)
      {
          BusinessItem loc = owner.model.getCurrentDistrict();
          owner.updateDistrictText();
          owner.selectorHelper.hide();
          // Only picks with explicitSet true notify the CatalogView; other picks just refresh the
          // text and close the popup.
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
