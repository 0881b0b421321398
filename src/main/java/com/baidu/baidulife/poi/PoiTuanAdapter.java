/*
 * Adapts the fragment's groupon deal array for a list. The count and the items come straight from
 * poiData.detail.tuan, and PoiListItemAdapter builds the row views. Each row gets its own
 * PoiItemClickListener carrying its position. List item clicks go through onItemTapped, which
 * reads the deal from the row's ViewHolder tag and opens it with openGrouponDetail.
 */
package com.baidu.baidulife.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baidu.baidulife.groupon.GroupDeal;
import com.baidu.baidulife.view.detail.ViewHolder;

/**
 * Lists the fragment's groupon deals directly from poiData.detail.tuan. poiData must be loaded
 * before the list asks for a count.
 */
final class PoiTuanAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final PoiDetailFragment outer;
    private final PoiListItemAdapter itemBuilder;

    private PoiTuanAdapter(final PoiDetailFragment outer) {
        super();
        this.outer = outer;
        itemBuilder = new PoiListItemAdapter(outer);
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    PoiTuanAdapter(final PoiDetailFragment outer, final byte ignored) {
        this(outer);
    }


    private GroupDeal getTuanItem(final int position) {
        // No bounds or null checks are done here, so callers must pass a position below getCount.
        return outer.poiData.detail.tuan[position];
    }


    final void onItemTapped(final View v, final int position) {
        // Views without a ViewHolder tag are ignored, and the deal opened is the one held in the
        // tag, not the array entry at that position.
        final boolean flag = ViewHolder.class.isInstance(v.getTag());

        if (flag) {
            final com.baidu.baidulife.groupon.GroupDeal groupBean =
                    (com.baidu.baidulife.groupon.GroupDeal) ((ViewHolder) v.getTag()).getItem();
            PoiDetailFragment.openGrouponDetail(outer, groupBean, position);
        } else {
            return;
        }
    }



    @Override
    // BaseAdapter
    public final int getCount() {
        return outer.poiData.detail.tuan.length;
    }



    @Override
    // BaseAdapter
    public final Object getItem(final int position) {
        return getTuanItem(position);
    }



    @Override
    // BaseAdapter
    public final long getItemId(final int position) {
        // The position doubles as the id, so an id only identifies a deal while the array stays
        // unchanged.
        return position;
    }



    @Override
    // BaseAdapter
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        final GroupDeal item = getTuanItem(position);
        final int count = getCount();
        final PoiDetailFragment fragment = outer;
        final LayoutInflater inflater = fragment.getInflater();

        // The row is built from the deal, the total count, the fragment's inflater, the position
        // and the recycled view.
        final View view = itemBuilder.getView(item, count, inflater, position, convertView);
        // A new listener is created on every bind, so a reused row's click always carries its
        // current position.
        final PoiItemClickListener listener = new PoiItemClickListener(this, position);

        view.setOnClickListener(listener);

        return view;
    }



    @Override
    // OnItemClickListener
    public final void onItemClick(final AdapterView<?> adapter, final View view,
            final int position, final long id) {
        onItemTapped(view, position);
    }
}
