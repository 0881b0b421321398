/*
 * Builds the recommendation section of the groupon detail page from one of three lists in the
 * detail result. bindContent picks the first non-empty list in the order related, nearby, hot and
 * sets the matching title. It then adds one row per valid item, made by RecommendAdapter, each
 * with a RecommendClickListener that carries the list type for stats. With no related items and
 * three nearby items, for example, the title becomes the "other" text and three rows are added,
 * typed OTHER.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.groupon.GrouponItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class RecommendController extends GrouponSectionController {

    private TextView titleText;
    private LinearLayout recommendList;
    private LayoutInflater inflater;
    /**
     * Display options for the row icons, built once in initViews.
     */
    DisplayImageOptions imageOptions;
	private RecommendAdapter itemBuilder;

    public RecommendController(GrouponDetailFragment2 owner, View parentView) {
        super(owner, parentView);
    }

    @Override
    protected void initViews() {
        titleText = (TextView)findView(R.id.txtHotNoticeBG);
        recommendList = (LinearLayout)findView(R.id.groupon_detail_hot_list);
        // Icons cached in memory and on disk. The stub image is shown while loading and
        // when the URI is empty.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_list_item)
                .showImageForEmptyUri(R.drawable.icon_list_item)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // The adapter and the inflater are created from the owner here, so the owner must already
        // be a GrouponDetailFragment2 when the views are initialised.
        itemBuilder = new RecommendAdapter(this, (GrouponDetailFragment2)getOwner());
        inflater = LayoutInflater.from(((GrouponDetailFragment2)getOwner()).getSafeActivity());
    }
    @Override
    final boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult detail) {
        // recomCount never changes, so every return of it reports no content; only the branch that
        // adds rows returns true.
        int recomCount = 0;
        // The early exit needs all three lists to be null or empty. Because && binds tighter than
        // ||, a null detail exits on its own.
        if (detail == null
            || (detail.relrecom == null || detail.relrecom.length <= 0) && (detail.poigroupon == null || detail.poigroupon.length <= 0)
            && (detail.seccatgroupons == null || detail.seccatgroupons.length <= 0)) {
            return recomCount > 0;
        }

        GrouponItem[] recommendItems = null;
        // REL is only a starting value; the chain below overwrites it whenever a list is chosen.
        RecommType type = RecommType.REL;
        // 以相关推荐，周边推荐，热卖推销优先级处理
        if (detail.relrecom != null && detail.relrecom.length > 0) {
            recommendItems = detail.relrecom;
            titleText.setText(App.getInstance().getString(R.string.groupon_detail_rel_recomm));
            type = RecommType.REL;
        } else if (detail.poigroupon != null && detail.poigroupon.length > 0) {
            recommendItems = detail.poigroupon;
            titleText.setText(App.getInstance().getString(R.string.groupon_detail_other_recomm));
            type = RecommType.OTHER;
        } else if (detail.seccatgroupons != null && detail.seccatgroupons.length > 0) {
            recommendItems = detail.seccatgroupons;
            titleText.setText(App.getInstance().getString(R.string.groupon_detail_hot_recomm));
            type = RecommType.HOT;
        }

        // 适配数据
        if (recommendItems != null && recommendItems.length > 0) {
            // Clears rows left by an earlier bind before adding the new ones.
            recommendList.removeAllViews();
            for (int i = 0; i < recommendItems.length; i++) {
                GrouponItem grouponItem = recommendItems[i];
                // Null items and items with an empty or null groupon_id get no row. The index i
                // and the full array length are still passed on, so skipped entries count toward
                // positions.
                if (grouponItem == null || DataUtils.isEmptyOrNull(grouponItem.groupon_id)) {
                    continue;
                }
                // A null convert view means a new row view is made for every item.
                View view = itemBuilder.getView(grouponItem, recommendItems.length, inflater, i, null);
                view.setOnClickListener(new RecommendClickListener(this, grouponItem, type));
                recommendList.addView(view, FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            return true;
        }
        return recomCount > 0;
    }
}
