/*
 * Backs the business-area ListView with the fragment's businessAreas list, which it reads live on
 * every call instead of copying. Each row is a Button whose tag holds its Business. The adapter is
 * also the click listener, so a tap reads that tag and opens a GrouponSearchFragment in frame_root
 * with the business's district and business ids. The fragment calls notifyChanged on
 * dataSetObservable after refilling the list, and that reaches the observers the ListView
 * registered through registerDataSetObserver.
 */
package com.baidu.baidulife.city;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.search.GrouponSearchFragment;

final class BusinessAreaAdapter implements View.OnClickListener, ListAdapter {
    final BusinessAreaFragment fragment;

    /**
     * Holds the observers the ListView registers; notifying it is the only way a refill of
     * businessAreas reaches the screen.
     */
    final DataSetObservable dataSetObservable = new DataSetObservable();

    private BusinessAreaAdapter(
            BusinessAreaFragment fragment) {
        this.fragment = fragment;
    }

    BusinessAreaAdapter(BusinessAreaFragment fragment, byte marker) {
        this(fragment);
    }

    /**
     * Casts the raw list entry; an index outside businessAreas throws from List.get.
     */
    private Business getBusinessAt(int position) {
        return (Business) fragment.businessAreas
                .get(position);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return fragment.businessAreas != null ?
                fragment.businessAreas.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getBusinessAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        // Recycled rows are reused as they are; the listener, text and tag are reset below, so a
        // reused Button never keeps the previous row's Business.
        if (convertView == null) {
            convertView = fragment.getInflater().inflate(
                    R.layout.fragment_business_area_list_item, null);
        }
        Button button = (Button) convertView
                .findViewById(R.id.bussiness_area);
        button.setOnClickListener(this);
        Business bussiness_area = getBusinessAt(position);
        button.setText(bussiness_area.businessname);
        // The tag is how onClick learns which business was tapped, since one listener serves every
        // row.
        button.setTag(bussiness_area);

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return (this.fragment.businessAreas == null)
                || (this.fragment.businessAreas.size() == 0);
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final void onClick(View v) {
        // Example: tapping a row whose Business has districtid "3" and businessid "17" puts those
        // two strings under ARG_DISTRICT and ARG_BUSINESS_AREA, next to the SearchParams under
        // INFOBEAN.
        SearchParams info = new SearchParams();
        info.refer = App.getInstance().getString(
                R.string.business_area);
        Business businessArea = (Business)v.getTag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INFOBEAN", info);
        bundle.putString("ARG_DISTRICT", businessArea.districtid);
        bundle.putString("ARG_BUSINESS_AREA",
                businessArea.businessid);
        fragment.replaceFragment(new GrouponSearchFragment(),
                R.id.frame_root, true, bundle);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(
            DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }
}
