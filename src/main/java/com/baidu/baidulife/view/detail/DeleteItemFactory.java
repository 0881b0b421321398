/*
 * An item module that adds a selection checkbox cell to a detail row. createView inflates the cell
 * and stores its views in the row's ViewHolder, keyed by this class. bindView fetches them by the
 * same key, and the item's validity plus the holder's selectable item decide whether the box
 * shows, is enabled and is checked.
 */
package com.baidu.baidulife.view.detail;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.OperateState;
import com.baidu.baidulife.common.model.Selectable;
import com.baidu.baidulife.view.ValidityChecker;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DeleteItemFactory implements ItemModule {
	@Override
	public final InflatedView createView(LayoutInflater inflater, ViewHolder holder) {
		InflatedView inflatedView = new ViewBuilder()
				.setInflater(inflater)
				.setLayoutRes(R.layout.list_item_detail_delete_selector)
				.setWidth(LayoutParams.WRAP_CONTENT)
				.setHeight(LayoutParams.MATCH_PARENT)
				.setGravity(Gravity.CENTER)
				.build();

		DeleteViewHolder deleteViewHolder = new DeleteViewHolder();
		deleteViewHolder.root = inflatedView.view;
		deleteViewHolder.checkBox = (ImageView) inflatedView.view.findViewById(R.id.list_item_delete_checkbox);
		holder.putHolder(DeleteItemFactory.class, deleteViewHolder);
		
		return inflatedView;
	}

	@Override
	public final void bindView(Object item, ViewHolder holder, Object extra, ImageLoader imageLoader) {
		// The item must implement ValidityChecker, and holder.item must implement Selectable, or
		// the casts throw.
		ValidityChecker checker = (ValidityChecker) item;
		
		final ViewHolder viewHolder = (ViewHolder)holder;
		DeleteViewHolder deleteViewHolder = (DeleteViewHolder) viewHolder.getHolder(DeleteItemFactory.class);
		// The holder is missing when createView did not run for this row; then nothing is bound.
		if (deleteViewHolder != null) {
			if (checker.isValid()) {
				deleteViewHolder.root.setVisibility(View.VISIBLE);
				// The box is disabled while its item's state is DELETING.
				deleteViewHolder.checkBox.setEnabled(OperateState.DELETING != ((Selectable)viewHolder.item).getState());
				if (((Selectable)viewHolder.item).isSelected()) {
					deleteViewHolder.checkBox.setImageResource(R.drawable.checkbox_checked);
				} else {
					deleteViewHolder.checkBox.setImageResource(R.drawable.checkbox_unchecked);
				}
			} else {
				// GONE rather than INVISIBLE, so an invalid row's cell takes no width.
				deleteViewHolder.root.setVisibility(View.GONE);
			}
		}
	}

}
