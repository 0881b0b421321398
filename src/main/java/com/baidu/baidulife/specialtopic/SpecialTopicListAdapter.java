/*
 * Supplies the rows of the special topic list and opens a groupon detail page when a groupon row
 * is tapped. Rows are built by a SpecialTopicAdapterDelegate created on first use, and each row
 * gets this adapter as its click listener. A tap reads the row's ViewHolder tag to find the item
 * and its position.
 */
package com.baidu.baidulife.specialtopic;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class SpecialTopicListAdapter extends HeaderFooterAdapter implements View.OnClickListener {
    final SpecialTopicDetailFragment fragment;

    private SpecialTopicAdapterDelegate holder;

    SpecialTopicListAdapter(
            SpecialTopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected View getItemView(int index, View ref, Object item, int renderId) {
        GrouponChoice choice = (GrouponChoice) item;
        if (holder == null) {
            holder = new SpecialTopicAdapterDelegate(fragment);
        }
        View result = holder.getView(choice, renderId, fragment.getInflater(), index, ref);
        // Set on every returned view, including reused ones, so each row reaches onClick.
        result.setOnClickListener(this);
        return result;
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        Class<ViewHolder> clazz = ViewHolder.class;
        // Rows whose tag is not a ViewHolder are ignored.
        if (clazz.isInstance(obj)) {
            ViewHolder dataHolder = (ViewHolder) obj;
            GrouponChoice choice = (GrouponChoice) dataHolder.getItem();
            // Coupon rows do nothing on tap. Groupon rows send the click stat and open the detail
            // page, passing the page name as refer, the item id and its source key.
            if (choice.choice_type == GrouponChoice.TYPE_GROUPON) {
                SpecialTopicDetailFragment.sendGrouponClickStat(choice, dataHolder.getPosition());
                GrouponDetailFragment2 detailFragment = new GrouponDetailFragment2();
                Bundle argument = new Bundle();
                SearchParams baseParam = new SearchParams();
                baseParam.refer = App.getInstance().getString(R.string.specail_detail);
                argument.putSerializable("INFOBEAN", baseParam);
                argument.putString("grouponid", choice.choice_id);
                argument.putString(ParamKeys.sourceKey, choice.s);
                fragment.replaceFragment(detailFragment, R.id.frame_root, true, argument);
            }
        }
    }
}
