/*
 * Dispatches messages to the PoiDetailFragment while OwnerHandler can still supply it; otherwise
 * messages are dropped. What 4 hides loading and shows msg.obj as a toast. What 2 fills the header
 * and then hides loading. What 15 and 16 resize the impression and recommendation areas. Other
 * codes are ignored.
 */
package com.baidu.baidulife.poi;

import android.os.Message;

import com.baidu.baidulife.view.OwnerHandler;

final class PoiMessageHandler extends OwnerHandler {

  public PoiMessageHandler(PoiDetailFragment owner) {
    super(owner);
  }

  @Override
  public final void handleMessage(Message msg) {
    final PoiDetailFragment owner = (PoiDetailFragment) getOwner();
    if (owner != null) {
      switch (msg.what) {
        case 4:
          owner.dismissLoading();
          // For what 4, msg.obj must be a String; the cast throws otherwise.
          owner.showToast((String) msg.obj);
          break;
        case 2:
          owner.fillHeader();
          owner.dismissLoading();
          break;
        case 15:
          PoiDetailFragment.adjustImpressionHeight(owner);
          break;
        case 16:
          PoiDetailFragment.adjustRecommendationHeight(owner);
          break;
        default:
          break;
      }
    }
  }
}
