/*
 * Drives a four-tab bottom bar. Each label swaps between a checked icon and the top icon the
 * layout gave it. The third tab also carries a notifier badge. initTabs collects the labels and
 * icons and installs the listener, then shows the badge unless it is disabled or was already
 * dismissed today. Selecting that tab hides the badge and stores today's date in the app
 * components, so it stays hidden until the formatted date changes. The static onTab methods read
 * the arrays that initTabs fills, so they only work after it has run.
 */
package com.baidu.baidulife.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.view.AnimLabelTab;
import com.baidu.baidulife.view.AnimLabelTabGroup;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class HomepageTabGroup extends AnimLabelTabGroup {
	private int maxTabs = 5;
	private Context context;
	public HomepageTabGroup(Context context) {
		super(context);
		this.context = context;
	}

	public HomepageTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	// Shows the tab in its unselected state.
	static void onTabUnSelected(HomepageTabGroup group, int i) {
		// Puts back the top icon that initTabs captured from the layout.
		group.tabLabels[i].setCompoundDrawablesWithIntrinsicBounds(null, group.normalIcons[i], null, null);
		group.tabLabels[i].setSelected(false);
	}

	// Shows the tab in its selected state; selecting the "mine" tab hides the notifier and stores today's date.
	static void onTabSelected(HomepageTabGroup group, int i) {
		group.tabLabels[i].setCompoundDrawablesWithIntrinsicBounds(null, group.checkedIcons[i], null, null);
		group.tabLabels[i].setSelected(true);
		// Only index 2, the mine tab, touches the notifier, and only while it is shown, so the
		// date is saved once per display.
		if (i == 2 && group.notifierShown) {
			group.notifierShown = false;
			group.setMineNotifierVisible(false);
			Date currentDate = Calendar.getInstance().getTime();
			// Uses the default-locale date format, the same one initTabs compares against, so the
			// badge stays hidden for the rest of that day.
			String currentTime = DateFormat.getDateInstance().format(currentDate);
			App.getAppComponents().setMineNotifierDate(currentTime);
		}
	}

	@Override
	protected final Drawable getIndicatorDrawable() {
		// No indicator drawable; selection is shown through each label's icon swap and selected
		// state.
		return null;
	}
	
	/**
	 * Parallel arrays indexed by tab: 0 homepage, 1 group, 2 mine and 3 more, following the view
	 * ids looked up in initTabs.
	 */
	TextView[] tabLabels;
	Drawable[] checkedIcons;
	Drawable[] normalIcons;
	private int[] layoutMargins;
	
	@Override
	protected final void initTabs() {
		// Assumes exactly four tabs; get(3) fails if fewer exist.
		tabLabels = new TextView[4];
		tabLabels[0] = (TextView) ((AnimLabelTab) getTabs().get(0)).findViewById(R.id.rb_toolbar_homepage);
		tabLabels[1] = (TextView) ((AnimLabelTab) getTabs().get(1)).findViewById(R.id.rb_toolbar_group);
		tabLabels[2] = (TextView) ((AnimLabelTab) getTabs().get(2)).findViewById(R.id.rb_toolbar_mine);
		tabLabels[3] = (TextView) ((AnimLabelTab) getTabs().get(3)).findViewById(R.id.rb_toolbar_more);
		
		checkedIcons = new Drawable[4];
		checkedIcons[0] = context.getResources().getDrawable(R.drawable.icon_tab_homepage_checked);
		checkedIcons[1] = context.getResources().getDrawable(R.drawable.icon_tab_nearby_checked);
		checkedIcons[2] = context.getResources().getDrawable(R.drawable.icon_tab_mine_checked);
		checkedIcons[3] = context.getResources().getDrawable(R.drawable.icon_tab_more_checked);
		
		normalIcons = new Drawable[4];
		layoutMargins = new int[4];
		
		for (int i = 0; i < 4; i++) {
			// Index 1 of getCompoundDrawables is the top drawable, which becomes the tab's
			// unselected icon.
			normalIcons[i] = tabLabels[i].getCompoundDrawables()[1];
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabLabels[i].getLayoutParams();
			layoutMargins[i] = lp.topMargin;
		}
		
		setTabListener(new HomeTabGroupListener(this));
	    
	    // In layout-editor preview the App lookups are skipped.
	    if (!isInEditMode()) {
			if(!App.getAppComponents().isMineNotifierDisabled()){
				String date = App.getAppComponents().getMineNotifierDate();
				Calendar c = Calendar.getInstance();
			    Date currentDate = c.getTime();
			    String currentTime = DateFormat.getDateInstance().format(currentDate);
			    // An unset stored date is null, and equalsIgnoreCase(null) is false, so on first
			    // run the badge shows.
			    if(!currentTime.equalsIgnoreCase(date)){
			    	notifierShown = true;
			    	setMineNotifierVisible(true);
			    }
			}
	    }
	}

    private void setMineNotifierVisible(boolean b) {
    	// Does nothing until the tabs exist.
    	if(getTabs() != null){
		    View v = (AnimLabelTab) getTabs().get(2);
			ImageView img = (ImageView) v.findViewById(R.id.rb_toolbar_mine_game_notifier);
			if (b) {
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
			}
    	}
	}
    
    /**
     * True while the mine badge is visible. initTabs sets it and onTabSelected clears it.
     */
    boolean notifierShown = false;
}
