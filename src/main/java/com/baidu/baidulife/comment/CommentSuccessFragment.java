/*
 * Confirmation screen that CommentFragment pushes after a successful post. It labels its return
 * button for the page named in fragment_from. The button, the title bar back button and the back
 * key all call popCommentFlow, so each exit pops the back stack to the flow's named entry instead
 * of showing the form again.
 */
package com.baidu.baidulife.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.mine.groupon.GrouponBuyFragment;
import com.baidu.baidulife.order.OrderDetailFragment;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;

public class CommentSuccessFragment extends ImageLoaderFragment {

	public CommentSuccessFragment() {
	}

	/**
	 * Pops every entry above the one named goto_comment_fragment, and that entry as well, so the
	 * form is removed too when it was pushed after that entry; if no entry has that name, the
	 * stack is left unchanged.
	 */
	final void popCommentFlow() {
        getFragmentManager().popBackStack("goto_comment_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		View commentView = inflater.inflate(R.layout.fragment_comment_succ, parent, false);
		Bundle args = getArguments();
		String in = null;

        if (args != null) {
            in = args.getString("fragment_from");
        }
		TextView startnav = (TextView) commentView.findViewById(R.id.btn_comment_succ_back);
		// Only the GrouponBuyFragment and OrderDetailFragment class names change the label; any
		// other or missing value keeps the layout's text.
		if (in != null) {
			if (GrouponBuyFragment.class.getName().equals(in)) {
				startnav.setText(App.getInstance().getString(R.string.comment_back_to_mygrouponbuyfragment));
			} else if (OrderDetailFragment.class.getName().equals(in)) {
				startnav.setText(App.getInstance().getString(R.string.commnet_back_to_orderdetailffragment));
			}
		}
		startnav.setOnClickListener(new CommentSuccessButtonListener(this));
		return commentView;
	}

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.comment_succ);
	}

	@Override
	public boolean onBackKey() {
		popCommentFlow();
		return true;
	}

	@Override
	public TitleBar getTitleBarParam() {
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.comment_succ);
		builder.setLeftButton(R.drawable.icon_btn_back, new CommentSuccessBackListener(this));
		builder.setRightButton(0, null);
		return builder.build();
	}

}
