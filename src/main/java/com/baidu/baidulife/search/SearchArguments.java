/*
 * Holds the search state read from the fragment's argument bundle: keyword, district, business
 * area, two category levels and the stat params object. A null bundle throws
 * IllegalArgumentException, which createView handles by leaving the page. Missing keys leave
 * fields null.
 */
package com.baidu.baidulife.search;

import android.os.Bundle;

import com.baidu.baidulife.catalog.CatalogState;
import com.baidu.baidulife.common.model.SearchParams;

final class SearchArguments extends CatalogState {
	final GrouponSearchFragment fragment;
	
	String district;
	String businessArea;
	String firstCategory;
	String secondCategory;
	SearchParams infoBean;
	String keyword;
	
	SearchArguments(final GrouponSearchFragment fragment, final Bundle args) {
		super();
		
		this.fragment = fragment;
		
		if (null == args){
			throw new IllegalArgumentException("fragment arguments is null");
		}
		
		this.keyword = args.getString("ARG_KEY_WORD");
		
		this.district = args.getString("ARG_DISTRICT");
		this.businessArea = args.getString("ARG_BUSINESS_AREA");
		this.firstCategory = args.getString("ARG_FIRST_CATEGORY");
		this.secondCategory = args.getString("ARG_SECOND_CATEGORY");

        // A missing key leaves null here, and the stat code then replaces it with a new
        // SearchParams.
        this.infoBean = (SearchParams) args.get("INFOBEAN");
    }

}
