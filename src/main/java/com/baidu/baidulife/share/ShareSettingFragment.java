/*
 * Settings screen with four share-account rows, each showing whether its account is bound.
 * createView wires each row's click to this fragment and paints the initial states with
 * updateBindStatus. onClick maps the clicked row to its ShareType and label and calls
 * onAccountClick. A bound account gets an unbind confirmation dialog whose positive button runs
 * UnbindClickListener. An unbound account starts OAuth with a BindCallback, which repaints the
 * label through mainHandler when the SDK calls back.
 */
package com.baidu.baidulife.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;

/**
 * 分享设置界面
 * 
 */
public final class ShareSettingFragment extends ImageLoaderFragment implements
		View.OnClickListener {

	/**
	 * Status labels, one per row, set in createView and handed to the listeners so they can
	 * repaint their row after a bind or unbind.
	 */
	private TextView sinaWeiboAuth;
	private TextView qqWeiboAuth;
	private TextView qzoneAuth;
	private TextView weixinTimelineAuth;
	/**
	 * Main-looper handler given to BindCallback, so its label updates run on the UI thread
	 * whichever thread the SDK calls back on.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private void onAccountClick(ShareType shareType, final TextView statusView) {
		final Activity activity = getSafeActivity();
		if (activity != null) {
			// The bound state is read at click time, so a row switches between the unbind dialog
			// and OAuth as soon as the stored state changes.
			if (ShareHelper.isBound(shareType.socialType)) {
				// 已绑定，显示解绑确认对话框
				final String type = App.getInstance().getString(shareType.name);
				new AlertDialog.Builder(activity)
						.setTitle(R.string.share_account_unbind_title)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage(
								App.getInstance().getString(
										R.string.share_account_unbind_confirm,
										type))
						.setPositiveButton(
								App.getInstance().getString(
										R.string.share_account_unbind),
								new UnbindClickListener(this, activity,
										shareType, type, statusView))
						.setNegativeButton(
								App.getInstance().getString(R.string.cancel),
								new DismissClickListener(this)).create().show();
			} else {
				// 未绑定，开始授权
				ShareHelper.startOAuth(activity, shareType.socialType,
						new BindCallback(shareType.socialType, mainHandler,
								statusView));
			}
		}
	}

	/**
	 * Static, so the bind and unbind listeners can call it without a fragment instance. It queries
	 * isBound afresh each time, giving blue bound text or black unbound text.
	 */
	static void updateBindStatus(com.baidu.cloudsdk.social.a.c socialType, TextView statusView) {
		if (ShareHelper.isBound(socialType)) {
			statusView.setTextColor(Color.BLUE);
			statusView.setText(R.string.share_account_status_bound);
		} else {
			statusView.setTextColor(Color.BLACK);
			statusView.setText(R.string.share_account_status_unbound);
		}
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_share_setting,
				container, false);
		Activity activity = getSafeActivity();
		if (activity != null) {
			sinaWeiboAuth = (TextView) view
					.findViewById(R.id.share_sina_weibo_auth);
			view.findViewById(R.id.share_sina_weibo_layout).setOnClickListener(
					this);
			qqWeiboAuth = (TextView) view.findViewById(R.id.share_qq_weibo_auth);
			view.findViewById(R.id.share_qq_weibo_layout).setOnClickListener(
					this);
			qzoneAuth = (TextView) view.findViewById(R.id.share_qzone_auth);
			view.findViewById(R.id.share_qzone_layout).setOnClickListener(this);
			weixinTimelineAuth = (TextView) view
					.findViewById(R.id.share_weixin_timeline_auth);
			view.findViewById(R.id.share_weixin_timeline_layout)
					.setOnClickListener(this);
			updateBindStatus(com.baidu.cloudsdk.social.a.c.SINAWEIBO,
					sinaWeiboAuth);
			updateBindStatus(com.baidu.cloudsdk.social.a.c.QQWEIBO, qqWeiboAuth);
			updateBindStatus(com.baidu.cloudsdk.social.a.c.QZONE, qzoneAuth);
			updateBindStatus(com.baidu.cloudsdk.social.a.c.WEIXIN_TIMELINE,
					weixinTimelineAuth);
		} else {
			// Without an attached activity no view is returned, and the label fields stay unset.
			view = null;
		}
		return view;
	}

	@Override
	protected final String getPageName() {
		return App.getInstance().getString(R.string.share_setting);
	}

	@Override
	public final void onClick(View v) {
		// Clicks are ignored once the fragment has no activity.
		if (getSafeActivity() != null) {
			switch (v.getId()) {
			case R.id.share_sina_weibo_layout:
				onAccountClick(ShareType.SINA_WEIBO, sinaWeiboAuth);
				break;
			case R.id.share_qq_weibo_layout:
				onAccountClick(ShareType.QQ_WEIBO, qqWeiboAuth);
				break;
			case R.id.share_qzone_layout:
				onAccountClick(ShareType.QZONE, qzoneAuth);
				break;
			case R.id.share_weixin_timeline_layout:
				// The timeline row maps to WEIXIN_QUAN, whose socialType is the same
				// WEIXIN_TIMELINE used for its initial status.
				onAccountClick(ShareType.WEIXIN_QUAN, weixinTimelineAuth);
				break;
			default:
				break;
			}
		}
	}

}
