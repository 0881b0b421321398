/*
 * Builds a vertical LinearLayout that shows a GroupMenuBean package menu, using the application
 * context and fixed dimension resources for spacing. Each non-null section gets a title line, with
 * a list_divider view before it for every section after the first. Each non-null menu item becomes
 * a RelativeLayout row, with a value right-aligned and a content text that ends to its left.
 * Returns null when there is no data or no sections.
 */
package com.baidu.baidulife.groupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

/**
 * 解析PackageDetail数据返回式样的类。
 */
public final class PackageDetailViewBuilder {
	/**
	 * A static counter shared by every call and incremented once per item row, so row ids keep
	 * growing across calls and are never reset.
	 */
	private static int nextViewId = 1;
	
	public static View buildPackageDetail(GroupMenuBean data) {
		// A null bean or null section array gives null, not an empty layout, so callers must check
		// the result.
		if ((data == null) || (data.items == null)) {
			return null;
		}
		
        // The outer layout takes the name margins as its bottom, left and right margins.
        LinearLayout packageDetailView = new LinearLayout(App.getInstance().getApplicationContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.groupon_detail_item_name_margin_top);
        lp.leftMargin = App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.groupon_detail_item_name_margin_left);
        lp.rightMargin = App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.groupon_detail_item_name_margin_right);
        
        packageDetailView.setLayoutParams(lp);
        packageDetailView.setOrientation(LinearLayout.VERTICAL);
        
        // Used so the divider goes between sections; null sections are skipped before this flag
        // changes, so they never cause a divider.
        boolean isFirstItem = true;
        for (MenuSection section : data.items) {
            if (section == null) {
                continue;
            }
            if (!isFirstItem) {
                View v = new View(App.getInstance().getApplicationContext());
                LayoutParams lpItemLine = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lpItemLine.topMargin = App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.groupon_detail_item_name_margin_top);

                v.setLayoutParams(lpItemLine);
                v.setBackgroundDrawable(App.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.list_divider));
                packageDetailView.addView(v);
            } else {
                isFirstItem = false;
            }
            
            String item_name = section.title;
            TextView tvItemName = new TextView(App.getInstance().getApplicationContext());
            LayoutParams lpItemName = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lpItemName.topMargin = App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.groupon_detail_item_name_margin_top);
            tvItemName.setLayoutParams(lpItemName);
            tvItemName.setText(item_name);
            tvItemName.setTextAppearance(App.getInstance().getApplicationContext(), R.style.GrouponPkgDetailItemName);
            packageDetailView.addView(tvItemName);
            
            MenuItem[] contents = section.items;
            // A section without items still shows its title and then moves on to the next section.
            if (contents == null) {
                continue;
            }
            for (MenuItem content : contents) {
                if (content == null) {
                    continue;
                }
                RelativeLayout rlItemEntry = new RelativeLayout(App.getInstance().getApplicationContext());
                LayoutParams lpItemEntry = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lpItemEntry.topMargin = App.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.groupon_detail_item_name_margin_between);
                rlItemEntry.setLayoutParams(lpItemEntry);
                
                TextView tvItemValue = new TextView(App.getInstance().getApplicationContext());
                RelativeLayout.LayoutParams lpItemValue = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpItemValue.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tvItemValue.setLayoutParams(lpItemValue);
                tvItemValue.setTextAppearance(App.getInstance().getApplicationContext(), R.style.GrouponPkgDetailItemContent);

                // sum is preferred when it is non-empty; otherwise value is shown. For example,
                // sum "" with value "2" shows "2".
                String value = TextUtils.isEmpty(content.sum) ? content.value : content.sum;
                tvItemValue.setText(String.format(App.getInstance().getApplicationContext().getResources().getString(R.string.groupon_detail_pkg_detail_item_value), value));
                // The value view is given the current counter as its id, so the content view below
                // can be placed LEFT_OF it within the same row.
                tvItemValue.setId(nextViewId);
                rlItemEntry.addView(tvItemValue);
                
                TextView tvItemContent = new TextView(App.getInstance().getApplicationContext());
                RelativeLayout.LayoutParams lpItemContent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lpItemContent.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lpItemContent.addRule(RelativeLayout.LEFT_OF, nextViewId);
                tvItemContent.setLayoutParams(lpItemContent);
                tvItemContent.setTextAppearance(App.getInstance().getApplicationContext(), R.style.GrouponPkgDetailItemContent);
                // The content format resource is given the item's content text and its count.
                tvItemContent.setText(String.format(App.getInstance().getApplicationContext().getResources().getString(R.string.groupon_detail_pkg_detail_item_content), content.content, content.count));
                rlItemEntry.addView(tvItemContent);
                // The counter is only advanced after both views have used it, so each row refers
                // to its own value view.
                ++nextViewId;
                
                packageDetailView.addView(rlItemEntry);
            }
        }
        
        return packageDetailView;
	}

}
