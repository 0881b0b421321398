/*
 * Adapter for the cinema list that also handles clicks on it. Row views come from
 * owner.imageAdapter, and each row gets this object as its click listener. A tapped row's
 * ViewHolder tag gives its CinemaPoi, while an AdapterView item click looks the item up by
 * position in owner.refreshHelper; both paths open the detail page through owner.openPoiDetail.
 */
package com.baidu.baidulife.poi.cinema;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class CinemaItemClickListener extends HeaderFooterAdapter
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    final CinemaListFragment owner;

    CinemaItemClickListener(CinemaListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected final View getItemView(int position, View convertView, Object item, int orientation) {
        CinemaPoi poi = (CinemaPoi) item;
        View retv =
                owner.imageAdapter.getView(poi, orientation, owner.getInflater(), position,
                        convertView);
        // The listener is set again on every call, so recycled convert views keep routing taps
        // here.
        retv.setOnClickListener(this);
        return retv;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // isInstance is false for a null tag, so views without a ViewHolder tag are ignored.
        if (ViewHolder.class.isInstance(tag)) {
            ViewHolder holder = (ViewHolder) tag;
            owner.openPoiDetail((CinemaPoi) holder.getItem());
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is passed to refreshHelper unchanged; if it yields null, openPoiDetail does
        // nothing.
        owner.openPoiDetail((CinemaPoi) owner.refreshHelper.getItem(position));
    }
}
