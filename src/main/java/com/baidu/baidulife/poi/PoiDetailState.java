/*
 * Holds what a POI detail page knows at a given moment. The arguments constructor reads the POI id
 * and title from the fragment's arguments and has no detail yet. The other constructor copies id
 * and title from a previous state and derives login state, attention state and count, and the deal
 * count from a loaded PoiDetailResponse. A null response leaves those at their defaults of false
 * and 0.
 */
package com.baidu.baidulife.poi;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidulife.common.ParamKeys;

/**
 * State of a POI detail page
 */
final class PoiDetailState {
  final PoiDetailFragment owner;

  final String poiId;
  final String poiTitle;

  final PoiDetailResponse detail;
  int attentionCount;
  boolean isLoggedIn;
  boolean isAttended;

  /**
   * Tuan deal showing in poi detail page. 0=no deal, 1=only 1 tuan, 2=more tuans
   */
  int tuanCount;

  private PoiDetailState(PoiDetailFragment aFragment, Bundle args) {
    owner = aFragment;
    isLoggedIn = false;
    isAttended = false;
    attentionCount = 0;
    tuanCount = 0;
    poiId = args.getString("poiid");
    poiTitle = args.getString(ParamKeys.sourceKey);
    detail = null;
  }

  PoiDetailState(PoiDetailFragment aFragment, Bundle args, byte unused) {
    this(aFragment, args);
  }

  private PoiDetailState(PoiDetailFragment aFragment, PoiDetailState previous, PoiDetailResponse response) {
    owner = aFragment;
    isLoggedIn = false;
    isAttended = false;
    attentionCount = 0;
    tuanCount = 0;
    poiId = previous.poiId;
    poiTitle = previous.poiTitle;
    detail = response;
    if (detail != null) {
      // An empty attention number counts as 0. Text that is not a whole number makes
      // Integer.valueOf throw NumberFormatException.
      attentionCount = Integer.valueOf(TextUtils.isEmpty(detail.poidetail.attentionnum) ? "0" : detail.poidetail.attentionnum);
      isLoggedIn = detail.islogin == 1;
      if (isLoggedIn) {
        // Attention state is read only for a logged-in user, and an isattention value of 0 marks
        // the POI as attended.
        isAttended = detail.isattention == 0;
        if (isAttended) {
          // An attended POI shows a count of at least 1. For example, an empty attentionnum gives
          // 0, which is then raised to 1.
          attentionCount = Math.max(1, attentionCount);
        }
      }
      // The deal count is capped at 2: 0 or 1 deals keep their count, and 5 deals give 2.
      if (detail.tuan.length <= 2) {
        tuanCount = detail.tuan.length;
      } else {
        tuanCount = 2;
      }
    }
  }

  PoiDetailState(PoiDetailFragment aFragment, PoiDetailState previous, PoiDetailResponse response, byte unused) {
    this(aFragment, previous, response);
  }
}
