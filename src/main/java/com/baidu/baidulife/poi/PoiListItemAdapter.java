/*
 * Binds GroupDeal items in the POI detail deal list through ListItemBinder. The image loader comes
 * from the owning PoiDetailFragment, and the picture URL from the deal's groupon_image field.
 * createBuilder extends the base module set with promo, reservation, download and start-time
 * modules. onBindExtra shows the corner and divider for every row except the last.
 */
package com.baidu.baidulife.poi;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.view.detail.DownloadItemFactory;
import com.baidu.baidulife.view.detail.GrouponPromoModule;
import com.baidu.baidulife.view.detail.ListItemBinder;
import com.baidu.baidulife.view.detail.ModuleBuilder;
import com.baidu.baidulife.view.detail.ReservationModule;
import com.baidu.baidulife.view.detail.StartTimeItemFactory;
import com.baidu.baidulife.view.detail.ViewHolder;

final class PoiListItemAdapter extends ListItemBinder {
  public PoiListItemAdapter(PoiDetailFragment owner) {
    super(owner);
  }

  @Override
  protected final ImageLoader getImageLoader() {
    final PoiDetailFragment owner = (PoiDetailFragment) getOwner();
    // Returns null once the owner is no longer available.
    return owner == null ? null : owner.getImageLoader();
  }

  @Override
  protected final String getImageUrl(Object data) {
    // Items must be GroupDeal instances; the casts here and in onBindExtra throw otherwise.
    GroupDeal fact = (GroupDeal) data;
    return fact.groupon_image;
  }

  @Override
  protected final void onBindExtra(ViewHolder holder, Object fact, int factPosition, int factCount) {
    super.onBindExtra(holder, (GroupDeal) fact, factPosition, factCount);
    
    // hide the corner and divider views for the last item
    if (factPosition == factCount - 1) {
      setCornerVisibility(holder, View.GONE);
      setDividerVisibility(holder, View.GONE);
    } else {
      setCornerVisibility(holder, View.VISIBLE);
      setDividerVisibility(holder, View.VISIBLE);
    }
  }

  @Override
  protected final ModuleBuilder createBuilder() {
    // The base modules come first; these four are added after them, in this order.
    final ModuleBuilder builder = super.createBuilder();
    builder.addDetail(new GrouponPromoModule());
    builder.addIcon(new ReservationModule());
    builder.addDetail(new DownloadItemFactory());
    builder.addExtraIcon(new StartTimeItemFactory());
    return builder;
  }
}
