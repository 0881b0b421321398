/*
 * Collapsible section showing what a groupon package contains, either as menu HTML in a web view
 * or as views built from a menu bean. initViews wires one ContentsToggleListener to the row, title
 * and arrow, and starts the section expanded. That listener reads and flips the package-visible
 * fields expanded, arrowIcon, titleDivider, contentsDetail and contentsWebView. bindContent picks
 * the title by goods type and fills whichever content form is present, preferring the HTML.
 */
package com.baidu.baidulife.groupon.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.GroupDetailResult;
import com.baidu.baidulife.groupon.GrouponDetailFragment2;
import com.baidu.baidulife.groupon.PackageDetailViewBuilder;

public final class PackageContentsHolder extends GrouponSectionController {
	private TextView contentsTitle;
	RelativeLayout titleDivider;
	ImageView arrowIcon;
	LinearLayout contentsDetail;
	WebView contentsWebView;
	/**
	 * True while the contents are shown; set in initViews and inverted by ContentsToggleListener.
	 */
	boolean expanded;

	private ContentsToggleListener toggleListener;

	public PackageContentsHolder(GrouponDetailFragment2 fragment, View rootView) {
		super(fragment, rootView);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected final void initViews() {
		toggleListener = new ContentsToggleListener(this);
		getRootView().setOnClickListener(toggleListener);

		contentsTitle = (TextView) findView(R.id.txtPackageContents);
		contentsTitle.setOnClickListener(toggleListener);

		titleDivider = (RelativeLayout) findView(R.id.rlPackageContentsTitleNotice2Divider);
		titleDivider.setVisibility(View.VISIBLE);

		arrowIcon = (ImageView) findView(R.id.imgPackageContentsArrow);
		arrowIcon.setOnClickListener(toggleListener);

		contentsDetail = (LinearLayout) findView(R.id.llPackageContentsDetial);
		contentsDetail.setVisibility(View.VISIBLE);// 默认情况下是显示的，但点击后隐藏

		contentsWebView = (WebView) findView(R.id.wvPackageContentsDetial);
		UiUtils.removeJsBridge(contentsWebView);
		contentsWebView.getSettings().setJavaScriptEnabled(true);
		// Stays hidden until bindContent loads HTML, because the menu bean path uses
		// contentsDetail instead.
		contentsWebView.setVisibility(View.GONE);
		contentsWebView.setOnLongClickListener(new ContentsLongClickListener(this));
		contentsWebView.setWebViewClient(new ContentsWebViewClient(this));

		expanded = true;
	}

	@Override
	final boolean bindContent(GrouponDetailFragment2 f,
			GroupDetailResult result) {
		if (result == null || result.tuan == null) {
			return false;
		}
		// 团购详情套餐显示开关，无套餐内容则隐藏该栏目
		if (result.tuan.groupon_menu_bean == null
				&& DataUtils.isEmptyOrNull(result.tuan.groupon_menu_html)) {
			return false;
		} else {
			// Goods types other than 3 and 4 keep whatever title the layout already has.
			if (result.tuan.groupon_goodstype == 3) {
				contentsTitle.setText(App.getInstance().getApplicationContext().getResources().getString(R.string.groupon_detial_package_contents));
			} else if (result.tuan.groupon_goodstype == 4) {
				contentsTitle.setText(App.getInstance().getApplicationContext().getResources().getString(R.string.groupon_detial_lottery_contents));
			}

			if (!DataUtils.isEmptyOrNull(result.tuan.groupon_menu_html)) {
				String stringData;
				if (!DataUtils.isEmptyOrNull(result.tuan.css)) {
					// With CSS, the menu HTML is wrapped in a full page whose head carries the CSS
					// and whose body holds a div with a fixed class and id. Without CSS, the HTML
					// is loaded as it is. Both paths load with an empty base URL and UTF-8.
					stringData = "<html><head>"
							+ result.tuan.css
							+ "</head>"
							+ "<body><div class=\"groupon_menu_html v_3_1_0\" id=\"groupon_menu_html\" >"
							+ result.tuan.groupon_menu_html
							+ "</div></body></html>";
					contentsWebView.loadDataWithBaseURL("", stringData,
							"text/html", "UTF-8", null);
				} else {
					stringData = result.tuan.groupon_menu_html;
					contentsWebView.loadDataWithBaseURL("", stringData,
							"text/html", "UTF-8", null);
				}
				// Follows the current toggle state, so rebinding while collapsed keeps the web
				// view hidden.
				contentsWebView.setVisibility(expanded ? View.VISIBLE : View.GONE);
			} else {
				if (result.tuan.groupon_menu_bean == null) {
					return false;
				}

				// Old package views are cleared first so repeated binds do not stack copies. A
				// null built view leaves the layout empty, but the method still returns true.
				contentsDetail.removeAllViews();
				View packageDetailView = PackageDetailViewBuilder
						.buildPackageDetail(result.tuan.groupon_menu_bean);

				if (packageDetailView != null)
					contentsDetail.addView(packageDetailView);
			}

			return true;
		}
	}
}
