/*
 * Shows the voucher list fragment inside this screen, with the fromGameKey argument set to true,
 * using vertical slide transitions. Both onCreate and onNewIntent call showVoucherList, so a
 * reused instance gets a new fragment that replaces the one already in the frame.
 */
package com.baidu.baidulife.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.voucher.VoucherListFragment;

/**
 * The Activity displays the user's voucher list when back from games
 * 
 */
public class Game2VoucherListActivity extends FragmentActivity{
	
	/**
	 * Key under which showVoucherList stores true in the fragment arguments.
	 */
	public static String fromGameKey = "from_game";
	
	@Override
	public void finish() {
		super.finish();
		// The exit animation is set after super.finish() and mirrors the slide directions used in
		// onCreate.
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game2voucherlist);
		overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);  
		showVoucherList();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the existing instance receives a new launch, a new fragment with fresh arguments
		// replaces the one shown.
		showVoucherList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void showVoucherList(){
		VoucherListFragment voucherListFragment = new VoucherListFragment();
		Bundle args = new Bundle();
		// The flag is set before setArguments, so the fragment has it from the moment it is
		// attached.
		args.putBoolean(fromGameKey, true);
		voucherListFragment.setArguments(args);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.frame_root_game, voucherListFragment);
		transaction.commit();
	}
}
