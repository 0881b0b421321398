/*
 * Base for the detail page's sections. onBind checks the owner and the data, asks the subclass to
 * fill its views through bindContent, and shows the section only when that returns true. Missing
 * data or a false result hides the section, while a missing owner leaves its visibility untouched.
 */
package com.baidu.baidulife.groupon.detail;

import android.view.View;

import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.view.BaseViewHolder;

public abstract class GrouponSectionController extends BaseViewHolder {
	
	String referSource; // 统计用
	
	SearchParams referInfo; // 统计用
	
    public GrouponSectionController(GrouponDetailFragment2 owner, View parentView) {
        super(owner, parentView);
    }

    void hide() {
        setVisibility2(View.GONE);
    }
    
    /**
     * Set from outside this class; RecommendClickListener reads referInfo and referSource when it
     * sends its stat and may replace referInfo.
     */
    public void setReferInfo(SearchParams params, String source) {
    	this.referInfo = params;
    	this.referSource = source;
    }

    /**
     * Fills the section's views and returns whether there is anything to show; onBind calls it
     * only with a non-null owner and detail.
     */
    abstract boolean bindContent(GrouponDetailFragment2 owner, GroupDetailResult detail);

    @Override
    protected final void onBind() {
        // owner
        GrouponDetailFragment2 owner = (GrouponDetailFragment2)getOwner();
        if (owner == null) {
            return;
        }

        // data
        GroupDetailResult model = (GroupDetailResult)getData();
        if (model == null) {
            hide();
            return;
        }

        // internal
        boolean hasContent = bindContent(owner, model);
        if (!hasContent) {
            hide();
            return;
        }

        setVisibility2(View.VISIBLE);
    }
}
