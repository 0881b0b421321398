/*
 * Binds AppInfo rows for a header/footer list and sends taps on them to OtherAppFragment.openApp.
 * getItemView inflates a row or reuses one, fills in the title and description, and asks the
 * fragment's image loader for the logo. It then attaches a click listener that holds that row's
 * AppInfo. onItemClick instead looks the item up by position in the fragment's refresher. Both
 * paths depend on the fragment passed in at construction.
 */
package com.baidu.baidulife.more;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

/**
 * Adapter for other-app rows. Row clicks and list item clicks both end in
 * OtherAppFragment.openApp with the row's AppInfo.
 */
final class OtherAppAdapter extends HeaderFooterAdapter implements AdapterView.OnItemClickListener {
    /**
     * Supplies the image loader, the refresher and the openApp target; OtherAppClickListener also
     * reads this field to reach the fragment.
     */
    final OtherAppFragment outer;
    private final LayoutInflater inflater =
            LayoutInflater.from(App.getInstance().getApplicationContext());

    private OtherAppAdapter(final OtherAppFragment outer) {
        this.outer = outer;
    }

    /**
     * The byte argument is never read; this constructor only delegates to the private one.
     */
    OtherAppAdapter(final OtherAppFragment outer, final byte ignored) {
        this(outer);
    }



    @Override
    // HeaderFooterAdapter
    protected final View getItemView(final int position, final View convertView,
            final Object data, final int viewType) {

        AppInfo info = (AppInfo) data;

        View view = convertView;
        OtherAppViewHolder holder = null;

        // A null convertView means a fresh row: it is inflated and its three child views are
        // cached in a holder stored as the tag, so a later reuse skips the findViewById calls.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_detail_other_app, null);
            holder = new OtherAppViewHolder((byte) 0);
            holder.icon = (ImageView) view.findViewById(R.id.app_icon);
            holder.name = (TextView) view.findViewById(R.id.app_name);
            holder.desc = (TextView) view.findViewById(R.id.app_desc);

            view.setTag(holder);
        } else {
            // A recycled view whose tag is not an OtherAppViewHolder is not rebound, and the
            // method returns null for it.
            final boolean flag = OtherAppViewHolder.class.isInstance(view.getTag());
            if (flag) {
                holder = (OtherAppViewHolder) view.getTag();
            } else {
                view = null;
                return view;
            }
        }

        holder.name.setText(info.app_title);
        holder.desc.setText(info.app_desc);

        // The URL builder gets the app_icon_size dimension in pixels as both width and height.
        int size = App.getInstance().getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        outer.getImageLoader().displayImage(ImageUrlBuilder.build(info.app_logo, size, size, 90), holder.icon,
                OtherAppFragment.getIconOptions());

        // A new listener is set on every bind, so a recycled row always opens the AppInfo it now
        // shows rather than the one it showed before.
        view.setOnClickListener(new OtherAppClickListener(this, info));

        return view;
    }



    /** OnItemClickListener */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The item is read from outer.refresher rather than from this adapter's own data.
        final AppInfo app = (AppInfo) outer.refresher.getItem(position);
        OtherAppFragment.openApp(outer, app);
    }
}
