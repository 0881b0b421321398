/*
 * List adapter for the search results. Each row view is built by a lazily created
 * GrouponImageViewFactory, and the adapter itself is the click listener for every row. A click
 * reads the row's ViewHolder tag to get the Groupon and its position, and opens the detail page
 * with the groupon id, its source and a SearchParams holding refer and place.
 */
package com.baidu.baidulife.search;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.groupon.GrouponDetailFragment;
import com.baidu.baidulife.view.detail.ViewHolder;
import com.baidu.baidulife.view.pulltorefresh.HeaderFooterAdapter;

final class GrouponAdapter extends HeaderFooterAdapter implements View.OnClickListener {
	final GrouponSearchFragment fragment;
	
	private GrouponImageViewFactory imageViewFactory;
	
	GrouponAdapter(final GrouponSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	protected final View getItemView(final int infoType, final View convertView, final Object item, final int position) {
		final Groupon data = (Groupon) item;
		
		// Created on the first row instead of in the constructor; the one factory is then reused
		// for every row.
		if(null == imageViewFactory){
			imageViewFactory = new GrouponImageViewFactory(fragment);
		}
		
        final View view = imageViewFactory.getView(data, position, fragment.getInflater(), infoType, convertView);
		
        view.setOnClickListener(this);

		return view;
	}
	
	@Override
	public final void onClick(final View view) {
		// Views whose tag is not a ViewHolder are ignored, so tapping them does nothing.
		if(ViewHolder.class.isInstance(view.getTag())){
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			Groupon groupon = (Groupon)viewHolder.getItem();
	        
	        Bundle bundle = new Bundle();
	        bundle.putString("grouponid", groupon.groupon_id);
	        bundle.putString(ParamKeys.sourceKey, groupon.s);
	        
	    	SearchParams infoBean = new SearchParams();
	    	infoBean.refer = App.getInstance().getResources().getString(
	    		R.string.search
	    	);
	    	// Place is the holder's row position as a decimal string, e.g. position 3 becomes "3".
	    	infoBean.place = Integer.toString(viewHolder.getPosition());
	    	bundle.putSerializable("INFOBEAN", infoBean);
	        
	        // The detail fragment takes the frame_root container, with the bundle as its
	        // arguments.
	        fragment.replaceFragment(
	        		new GrouponDetailFragment(),
	        		R.id.frame_root, 
	        		true,
	        		bundle
	        );
		}
		
	}
}
