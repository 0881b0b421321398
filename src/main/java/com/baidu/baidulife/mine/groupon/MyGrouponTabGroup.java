/*
 * Three-tab header for the groupon screen, with a red-line indicator drawn at the top. initTabs
 * collects the label inside each of the first three tabs and installs a TabSelectionListener.
 * MyGrouponFragment sets its page-switching callback separately through setSelectListener.
 */
package com.baidu.baidulife.mine.groupon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.baidulife.view.AnimLabelTab;
import com.baidu.baidulife.view.AnimLabelTabGroup;

/**
 * 我的团购的tab
 * 
 */
public class MyGrouponTabGroup extends AnimLabelTabGroup {

    TextView[] tabLabels;

	public MyGrouponTabGroup(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGrouponTabGroup(final Context context) {
		super(context);
	}

    @Override
    public boolean isIndicatorAtTop() {
        return true;
    }

    @Override
    protected Drawable getIndicatorDrawable() {
        return getResources().getDrawable(R.drawable.tab_indicator_style_redline);
    }

    @Override
    protected void initTabs() {
        // Assumes at least three tabs, each an AnimLabelTab containing the matching label id.
        tabLabels = new TextView[3];

        tabLabels[0] = (TextView) ((AnimLabelTab) getTabs().get(0)).findViewById(R.id.my_groupon_buy);
        tabLabels[1] = (TextView) ((AnimLabelTab) getTabs().get(1)).findViewById(R.id.my_groupon_not_pay);
        tabLabels[2] = (TextView) ((AnimLabelTab) getTabs().get(2)).findViewById(R.id.my_groupon_refunded);
        setTabListener(new TabSelectionListener(this));
    }

}
