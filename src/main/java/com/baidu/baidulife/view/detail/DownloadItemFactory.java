/*
 * An item module that shows a download count. createView inflates the cell anchored bottom-right
 * and registers a DownloadViewHolder keyed by this class. bindView formats the count through the
 * download_number string resource.
 */
package com.baidu.baidulife.view.detail;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.Counted;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DownloadItemFactory implements ItemModule {

	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		DownloadViewHolder downloadViewHolder = new DownloadViewHolder();
		// Root view inflation
		InflatedView inflation = new ViewBuilder()
				.setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_download)
				.setWidth(LayoutParams.MATCH_PARENT)
				.setHeight(LayoutParams.MATCH_PARENT)
				.setGravity(Gravity.BOTTOM | Gravity.RIGHT)
				.build();

		// Child views inflation
		downloadViewHolder.downloadTimes = (TextView) inflation.view.findViewById(R.id.poi_groupon_download_times);

		// Bind ViewHolders
		holder.putHolder(DownloadItemFactory.class, downloadViewHolder);
		return inflation;
	}

	@Override
	public final void bindView(Object extra, ViewHolder holder, Object item, ImageLoader imageLoader) {
		// The third argument is the one cast to Counted, so that object must implement it.
		Counted counted = (Counted) item;

		DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder.getHolder(DownloadItemFactory.class);
		// Without a holder registered by createView, nothing is bound.
		if (downloadViewHolder != null) {
			// Resources come from the App singleton, not from the inflater's context.
			Resources resources = App.getInstance().getResources();
			String downloadCounts = resources.getString(R.string.download_number, counted.getCount());
			downloadViewHolder.downloadTimes.setText(downloadCounts);
		}
	}
}
