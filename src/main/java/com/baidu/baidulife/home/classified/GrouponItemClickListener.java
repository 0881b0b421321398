/*
 * Row adapter and click handler for the groupon list. Each row view is built by a lazily created
 * GrouponListAdapter and gets this object as its click listener. A tap on a row and an item click
 * on the list both open the detail page. openDetail reads the groupon from the row's ViewHolder
 * tag and replaces the fragment with GrouponDetailFragment2 inside frame_root.
 */
package com.baidu.baidulife.home.classified;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class GrouponItemClickListener extends HeaderFooterAdapter
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    final ClassifiedGrouponFragment owner;
    private GrouponListAdapter itemAdapter;

    GrouponItemClickListener(ClassifiedGrouponFragment fragment) {
        owner = fragment;
    }

    private void openDetail(View v) {
        Object holder = v.getTag();
        // Views whose tag is not a ViewHolder are ignored.
        if (ViewHolder.class.isInstance(holder)) {
            ViewHolder vHolder = (ViewHolder) holder;
            Groupon groupon = (Groupon) vHolder.getItem();
            Bundle args = new Bundle();
            args.putString("grouponid", groupon.groupon_id);
            args.putString(ParamKeys.sourceKey, groupon.s );

            // Carries the home page bar name as refer and the holder's position, as text, as
            // place.
            SearchParams io = new SearchParams();
            io.refer = App.getInstance().getString(R.string.bar_homepage);
            io.place = Integer.toString(vHolder.getPosition());
            args.putSerializable("INFOBEAN", io);

            GrouponDetailFragment2 fragment = new GrouponDetailFragment2();
            owner.replaceFragment(fragment, R.id.frame_root, true, args);
        }
    }

    @Override
    protected View getItemView(int position, View convertView, Object item, int rowIndex) {
        Groupon groupon = (Groupon) item;
        // Created on the first row request and reused for every later row.
        if (null == itemAdapter) {
            itemAdapter = new GrouponListAdapter(owner);
        }
        View ret = itemAdapter.getView(groupon, rowIndex, owner.getInflater(),
                                       position, convertView);
        // Every row view gets this listener, so a direct tap also reaches openDetail.
        ret.setOnClickListener(this);
        return ret;
    }

    @Override
    public void onClick(View v) {
        openDetail(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openDetail(view);
    }
}
