/*
 * Shows one group-buy deal. initContent reads the deal id from the fragment arguments or from the
 * launching intent's URI, builds a holder for each page section, and then requestDetail posts the
 * detail query with the last known location. Responses come back through onRequestFinish and
 * onRequestFailed, which route each one by comparing the request object with detailRequest,
 * favoriteRequest and refreshRequest. A successful detail response becomes the shared
 * grouponDetail that the sections and the deferred tasks read: the top sections bind at once and
 * the rest bind through DelayedTaskRunner. Favorite and buy actions need a logged-in user; without
 * one, pendingAction records the action and onActivityResult or onLoginByShare resumes it after
 * login.
 */
package com.baidu.baidulife.groupon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.base.PageState;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.ParamKeys;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.net.IntegerTypeAdapter;
import com.baidu.baidulife.common.db.CollectGroupOn;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.groupon.detail.AdBannerHolder;
import com.baidu.baidulife.groupon.detail.AgentNoticeHolder;
import com.baidu.baidulife.groupon.detail.CommentScoreController;
import com.baidu.baidulife.groupon.detail.CustomerServiceHolder;
import com.baidu.baidulife.groupon.detail.GrouponBuyViewController;
import com.baidu.baidulife.groupon.detail.GrouponCommentController;
import com.baidu.baidulife.groupon.detail.GrouponDetailHolder;
import com.baidu.baidulife.groupon.detail.GrouponWebSiteHolder;
import com.baidu.baidulife.groupon.detail.ImportantNoticeHolder;
import com.baidu.baidulife.groupon.detail.PackageContentsHolder;
import com.baidu.baidulife.groupon.detail.RecommendController;
import com.baidu.baidulife.groupon.detail.ServicePhoneHolder;
import com.baidu.baidulife.groupon.detail.ShopInfoHolder;
import com.baidu.baidulife.home.HomeFragment;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.map.BaiduLocationHelper;
import com.baidu.baidulife.order.OrderFragment;
import com.baidu.baidulife.view.GrouponScrollView;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.TitleBarButton;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrouponDetailFragment2 extends ImageLoaderFragment implements
		LoginShareDlgDismissListener, Tagged {
	/**
	 * Section holders, each wrapping one view of fragment_groupon. initContent creates them, so
	 * they are null before it runs, and onRequestFinish and the deferred tasks check them for
	 * null. The package-private ones are read directly by the task classes.
	 */
	AdBannerHolder adBannerPresenter;// 广告位
	GrouponDetailHolder basicInfoPresenter;// 基本信息
	PackageContentsHolder packageContentsPresenter;// 套餐详情
	GrouponCommentController commentNoticePresenter;// 买家点评
	ImportantNoticeHolder importantNoticePresenter;// 使用公告
	RecommendController hotNoticePresenter;// 相关推荐
	AgentNoticeHolder agentNoticePresenter;// 购买公告
	private ShopInfoHolder merchantInfoPresenter;// 商家信息
	private GrouponWebSiteHolder webSitePresenter;// 团购网站
	private ServicePhoneHolder otherServicePresenter;// 其他公司客服电话
	private CustomerServiceHolder customerServicePresenter;// 客服电话
	private CommentScoreController commentBarPresenter; // 评分条
	GrouponBuyViewController floatBuyPresenter;// 购买
	/**
	 * Hidden by requestDetail while loading and shown again only after a detail response passes
	 * its error checks.
	 */
	GrouponScrollView scrollContent;
	/**
	 * True only when the "enableback" value is 1. goBack then swaps in HomeFragment instead of
	 * popping back.
	 */
	private boolean backToHome;
	
	// data
	GroupDetailResult grouponDetail;
	
	// request
	private RequestSpec detailRequest;
	RequestSpec favoriteRequest;
	private RequestSpec refreshRequest;
	private GrouponStatusBean status;
	/**
	 * Sent as from_grouponid only when it is neither null nor empty. initContent may set it to
	 * null when the argument or query parameter is absent.
	 */
	public String fromGrouponId = "";
	String trackingKey;
	SearchParams statInfo;

	/**
	 * Saved in onPause, restored in onResume, and reset to 0 in onDetach.
	 */
	private int scrollX, scrollY;
	int goodsType;
	/**
	 * Direction of the last toggleFavorite call: true sends type 0 (add), false sends type 1
	 * (remove).
	 */
	private boolean addingFavorite;

	// interna
	int pendingAction = -1;// -1 none, 1 favorite, 2 buy

	/**
	 * Used to post DataErrorTask so the error is handled after initContent returns rather than
	 * inside it.
	 */
	Handler handler3;

	private DialogInterface.OnCancelListener loadingCancelListener;
	/**
	 * requestDetail shows its loading dialog with detailCancelListener; toggleFavorite uses
	 * favoriteCancelListener.
	 */
	private DialogInterface.OnCancelListener detailCancelListener;
	private DialogInterface.OnCancelListener favoriteCancelListener;

	/**
	 * goodsType starts at 1, so openOrderPage takes the openWebDetail route until a detail
	 * response sets the real value.
	 */
	public GrouponDetailFragment2() {
		super();
		goodsType = 1;
		// Handler's no-argument constructor binds it to the Looper of the thread that constructs
		// the fragment.
		this.handler3 = new DetailHandler(this);
		this.loadingCancelListener = new CancelDialogListener(this);
		this.detailCancelListener = new FalseCancelListener(this);
		this.favoriteCancelListener = new ContentCancelListener(this);
	}

	/**
	 * Hides the content and shows loading before sending. The response arrives in onRequestFinish
	 * or onRequestFailed with this fragment as listener. Without a location fix, or with a NaN
	 * coordinate, 0 is sent, so lat and lng both go out as "0.0".
	 */
	private void requestDetail(String groupId) {
		scrollContent.setVisibility(View.GONE);
		setState(PageState.NONE);
		showLoading(detailCancelListener);
		double latitude = 0, longitude = 0;
		if (BaiduLocationHelper.requireInstance().getLastLocation() != null) {
			latitude = BaiduLocationHelper.requireInstance().getLastLocation()
					.getLatitude();
			longitude = BaiduLocationHelper.requireInstance().getLastLocation()
					.getLongitude();
			if (Double.isNaN(latitude)) {
				latitude = 0;
			}
			if (Double.isNaN(longitude)) {
				longitude = 0;
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.sourceKey, trackingKey);
		if (fromGrouponId != null && !fromGrouponId.equals("")) {
			params.put("from_grouponid", fromGrouponId);
		}

		params.put("groupon_id", groupId);
		params.put("lng", String.valueOf(longitude));
		params.put("lat", String.valueOf(latitude));
		detailRequest = RequestBuilder.buildPost(AppConfig.getInstance()
				.getPromoUrl() + "/promov1/tuan/tuandetail_tuanbai",
				GroupDetailResult.class, params);
		getMapiService().exec(detailRequest, this);
	}

	/**
	 * Needs grouponDetail and its tuan to be non-null past the login check, since both are
	 * dereferenced. With no user id, it stores pendingAction 1 and starts login instead of sending
	 * the request.
	 */
	void toggleFavorite(boolean add) {
		String bduss = AccountManager.getInstance().getUserId();
		if (TextUtils.isEmpty(bduss)) {
			pendingAction = 1;// favorite
			LoginHelper.login(this, this);
			return;
		}

		setState(PageState.CONTENT);
		showLoading(favoriteCancelListener);
		GroupDeal deal = grouponDetail.tuan;
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupon_ids", deal.groupon_id);
		// Kept in a field because the refresh-response branch reads it later to decide between
		// inserting and deleting the local favorite row.
		addingFavorite = add;
		if (addingFavorite) {
			params.put("type", "0");
		} else {
			params.put("type", "1");
		}
		params.put("bduss", bduss);
		favoriteRequest = RequestBuilder.buildPost(AppConfig.getInstance()
				.getPromoUrl() + "/promov1/tuan/fav", GrouponStatusBean.class,
				params);
		getMapiService().exec(favoriteRequest, this);
	}

	/**
	 * A null or empty message falls back to the sorry_no_data string. The page moves to the ERROR
	 * state either way.
	 */
	private void showError(String message) {
		dismissLoading();
		setState(PageState.ERROR);

		if (TextUtils.isEmpty(message)) {
			showToast(App.getInstance().getString(R.string.sorry_no_data));
		} else {
			showToast(message);
		}
	}

	/**
	 * goodsType 0 or 1 goes to GrouponDetailFragment through openWebDetail. Types 2 to 4 open
	 * OrderFragment. Any other value does nothing.
	 */
	final void openOrderPage() {
		switch (goodsType) {
		case 0:
		case 1:
			openWebDetail();
			break;
		case 2:
		case 3:
		case 4:
			OrderFragment order = new OrderFragment();
			Bundle args = new Bundle();
			args.putSerializable("groupOn", grouponDetail.tuan);
			args.putSerializable("grouponActivity",
					grouponDetail.groupon_activity);
			args.putString("favourable",
					UiUtils.formatDiscounts(grouponDetail));
			args.putSerializable(ParamKeys.sourceKey, trackingKey);
			// An existing statInfo gets source_site set to the deal's cn_name, or "" when there is
			// no deal. A missing statInfo is replaced by a fresh SearchParams with no source_site.
			// In both cases refer is then set to the page name before the buy stat is sent.
			if (statInfo != null) {
				if (grouponDetail != null && grouponDetail.tuan != null) {
					statInfo.source_site = grouponDetail.tuan.cn_name;
				} else {
					statInfo.source_site = "";
				}
			} else {
				statInfo = new SearchParams();
			}
			statInfo.refer = App.getInstance().getApplicationContext()
					.getResources().getString(R.string.groupon_detail);
			Context context = App.getInstance().getApplicationContext();
			StatHelper.sendStat(context
					.getString(R.string.stat_id_tuangou_detail_buy),
					statInfo.refer, context
							.getString(R.string.stat_ext_tuangou_detail_buy),
					StatHelper.buildStatParams(statInfo, trackingKey));
			args.putSerializable("INFOBEAN", statInfo);
			order.setArguments(args);
			// The order page receives the deal, its activity info, the formatted discounts and the
			// stat bean through the arguments bundle.
			replaceFragmentNamed(order, R.id.frame_root,
					"groupon_goto_create_order", null);
			break;
		}
	}

	/**
	 * Unlike showError, this keeps the page in the CONTENT state so the loaded deal stays visible.
	 */
	private void showCollectError() {
		dismissLoading();
		setState(PageState.CONTENT);
		showToast(App.getInstance().getString(R.string.collect_fail));
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.fragment_groupon, parent, false);
	}

	@Override
	protected final String getPageName() {
		return App.getInstance().getString(R.string.groupon_detail);
	}

	/**
	 * The buy bar's timers are cancelled before this fragment is replaced; the same is done in
	 * replaceFragment and onDetach.
	 */
	@Override
	public final void replaceFragmentNamed(BaseFragment fragment, int id,
			String tag, Bundle extra) {
		if (floatBuyPresenter != null) {
			floatBuyPresenter.cancelTimers();
		}
		super.replaceFragmentNamed(fragment, id, tag, extra);
	}

	@Override
	public final void replaceFragment(BaseFragment fragment, int id,
			boolean allowReturn, Bundle extra) {
		if (floatBuyPresenter != null) {
			floatBuyPresenter.cancelTimers();
		}
		super.replaceFragment(fragment, id, allowReturn, extra);
	}

	/**
	 * Buy bar timers are cancelled on every call. Once a buy bar exists, the page is rebuilt only
	 * when the deal has not started yet or has limit_type 1. Example: server_time 100,
	 * groupon_start 200, groupon_end 300 and groupon_end_day 1 count as not started, so the
	 * holders are rebuilt and the detail is fetched again. With server_time 250 and limit_type 0,
	 * the method returns early.
	 */
	@Override
	protected final void initContent() {
		super.initContent();
		
		if (floatBuyPresenter != null) {
			floatBuyPresenter.cancelTimers();
		}
		// 已有购买栏时，只在团购未开始或限购时重新加载
		if (floatBuyPresenter != null
				&& !(grouponDetail != null && grouponDetail.tuan != null
						&& grouponDetail.server_time > 0
						&& grouponDetail.tuan.groupon_start > 0
						&& grouponDetail.tuan.groupon_end > grouponDetail.tuan.groupon_start
						&& grouponDetail.tuan.groupon_end_day > 0
						&& grouponDetail.server_time < grouponDetail.tuan.groupon_start)
				&& !(grouponDetail != null && grouponDetail.tuan != null
						&& grouponDetail.tuan.limit_type == 1)) {
			return;
		}

		String grouponId;// 团购ID
		int enableBack = 0;

		// Fragment arguments take priority. Only when there are none is the activity intent's URI
		// read, and from that URI statInfo is rebuilt from its refer and industry parameters.
		Bundle args = getArguments();
		if (args != null) {
			enableBack = args.getInt("enableback");
			grouponId = args.getString("grouponid");
			fromGrouponId = args.getString("from_grouponid");
			statInfo = (SearchParams) args.get("INFOBEAN");
			trackingKey = (String) args.get(ParamKeys.sourceKey);
		} else {
			Uri uri = getActivity().getIntent().getData();
			if (uri != null) {
				if (!TextUtils.isEmpty(uri.getQueryParameter("enableback"))) {
					enableBack = Integer.valueOf(uri
							.getQueryParameter("enableback")).intValue();
				}
				grouponId = uri.getQueryParameter("grouponid");
				fromGrouponId = uri.getQueryParameter("from_grouponid");

				trackingKey = uri.getQueryParameter(ParamKeys.sourceKey);
				statInfo = new SearchParams();
				statInfo.refer = uri.getQueryParameter(ParamKeys.referKey);
				statInfo.industry = uri
						.getQueryParameter(ParamKeys.industryKey);
			} else {
				grouponId = null;
			}
		}
		if (enableBack == 1) {
			this.backToHome = true;
		} else {
			this.backToHome = false;
		}
		// Forced to "" so the source parameter and the stat params never receive null.
		if (trackingKey == null) {
			trackingKey = "";
		}
		// A missing or empty id builds no holders and sends no request; only the posted
		// DataErrorTask runs.
		if (TextUtils.isEmpty(grouponId)) {
			handler3.post(new DataErrorTask(this));
			return;
		}

		// On a first run grouponDetail is still null here, so these setData calls get null until
		// the detail response binds them again.
		adBannerPresenter = new AdBannerHolder(this,
				findView(R.id.llAD));
		adBannerPresenter.setData(grouponDetail);
		basicInfoPresenter = new GrouponDetailHolder(this,
				findView(R.id.groupon_basic_info_layout));
		FavoriteClickListener favoriteClickListener = new FavoriteClickListener(
				this, (byte) 0);
		basicInfoPresenter.setFavClickListener(favoriteClickListener);
		packageContentsPresenter = new PackageContentsHolder(this,
				findView(R.id.rlPackageContents));
		packageContentsPresenter.setData(grouponDetail);
		commentNoticePresenter = new GrouponCommentController(this,
				findView(R.id.rlCommentNotice));
		commentNoticePresenter.setData(grouponDetail);
		commentBarPresenter = new CommentScoreController(this, findView(R.id.groupon_detail_comment_bar_layout));
		commentBarPresenter.setData(grouponDetail);
		agentNoticePresenter = new AgentNoticeHolder(this,
				findView(R.id.rlAgentNotice));
		agentNoticePresenter.setData(grouponDetail);
		importantNoticePresenter = new ImportantNoticeHolder(this,
				findView(R.id.rlImportantNotice));
		importantNoticePresenter.setData(grouponDetail);
		hotNoticePresenter = new RecommendController(this,
				findView(R.id.rlHotNotice));
		hotNoticePresenter.setData(grouponDetail);
		hotNoticePresenter.setReferInfo(statInfo, trackingKey);
		merchantInfoPresenter = new ShopInfoHolder(this,
				findView(R.id.groupon_merchant_info_layout));
		merchantInfoPresenter.setData(grouponDetail);
		webSitePresenter = new GrouponWebSiteHolder(this,
				findView(R.id.llWebSiteDetialBK));
		webSitePresenter.setData(grouponDetail);
		otherServicePresenter = new ServicePhoneHolder(this,
				findView(R.id.llOtherCompanyServicePhone));
		otherServicePresenter.setData(grouponDetail);
		customerServicePresenter = new CustomerServiceHolder(this,
				findView(R.id.llCustomerServiceNumber));
		customerServicePresenter.setData(grouponDetail);

		BuyClickListener2 buyClickListener = new BuyClickListener2(this,
				(byte) 0);

		floatBuyPresenter = new GrouponBuyViewController(this,
				findView(R.id.groupon_float_buy_layout));
		floatBuyPresenter.setBuyClickListener(buyClickListener);
		scrollContent = (GrouponScrollView) findView(R.id.scroll_content_groupon);
		scrollContent.setScrollListener(new ScrollMarginAdjuster(this));
		if (detailRequest != null) {
			getMapiService().abort(detailRequest, this, true);
		}
		// Called last, after scrollContent is assigned, because requestDetail hides that view at
		// once.
		requestDetail(grouponId);
	}

	/**
	 * The back key is handled as a back action and reported as consumed.
	 */
	@Override
	public final boolean onBackKey() {
		goBack();
		return true;
	}

	/**
	 * With backToHome, HomeFragment replaces this page with allowReturn false. Any exception
	 * thrown while navigating is swallowed.
	 */
	@Override
	public final void goBack() {
		try {
			if (this.backToHome) {
				replaceFragment(new HomeFragment(), R.id.frame_root, false,
						null);
			} else {
				super.goBack();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hands the loaded detail, the buy bar's elapsed seconds and the stat bean to
	 * GrouponDetailFragment. floatBuyPresenter must already exist, because it is dereferenced
	 * without a check.
	 */
	public final void openWebDetail() {
		GrouponDetailFragment detail = new GrouponDetailFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("grouponDetail", grouponDetail);
		args.putLong("grouponRunSeconds", floatBuyPresenter.getElapsedSeconds());
		args.putSerializable(ParamKeys.sourceKey, trackingKey);
		if (statInfo != null) {
			if (grouponDetail != null && grouponDetail.tuan != null) {
				statInfo.source_site = grouponDetail.tuan.cn_name;
			} else {
				statInfo.source_site = "";
			}
		} else {
			statInfo = new SearchParams();
		}
		statInfo.refer = App.getInstance().getApplicationContext()
				.getResources().getString(R.string.groupon_detail);

		Context context = App.getInstance().getApplicationContext();
		StatHelper.sendStat(
				context.getString(R.string.stat_id_tuangou_detail_buy),
				statInfo.refer, context
						.getString(R.string.stat_ext_tuangou_detail_buy),
				StatHelper.buildStatParams(statInfo, trackingKey));
		args.putSerializable("INFOBEAN", statInfo);
		detail.setArguments(args);
		replaceFragment(detail, R.id.frame_root, true, null);
	}

	public final void saveScrollPosition() {
		if (scrollContent != null) {
			scrollX = scrollContent.getScrollX();
			scrollY = scrollContent.getScrollY();
		}
	}

	/**
	 * First deferred step: the package contents and the purchase notice, which nothing else binds
	 * once the detail has loaded.
	 */
	final void bindPackageContents() {
		packageContentsPresenter.setData(grouponDetail);
		agentNoticePresenter.setData(grouponDetail);
	}

	/**
	 * Last deferred step: every section is bound, so the loading dialog goes.
	 */
	final void showView() {
		dismissLoading();
	}

	final void onTasksFinished() {
	}

	/**
	 * The share button is added only once a detail with a deal is loaded. onRequestFinish calls
	 * attachTitleBar after loading so this is evaluated again.
	 */
	@Override
	public TitleBar getTitleBarParam() {
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.groupon_detail);
		builder.setLeftButton(R.drawable.icon_btn_back,
				new RefreshClickListener(this));

		if (grouponDetail != null && grouponDetail.tuan != null) {
			TitleBarButton[] array = { new TitleBarButton(new ShareClickListener(this))};
			builder.setRightButtons(array);
		} else {
			builder.setRightButton(0, null);
		}

		return builder.build();
	}

	/**
	 * requestCode and resultCode are ignored: the method acts only when a user id now exists.
	 * pendingAction is reset to -1 before dispatch, so one login resumes the action once. A
	 * favorite is toggled to the opposite of hasCollect, and any outstanding favorite request is
	 * aborted first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String bduss = AccountManager.getInstance().getUserId();
		if (!TextUtils.isEmpty(bduss)) {
			int action = pendingAction;
			pendingAction = -1;
			switch (action) {
			case 1:
				boolean collected = (grouponDetail != null && grouponDetail.hasCollect) ? true
						: false;
				if (collected) {
					if (this.favoriteRequest != null) {
						getMapiService().abort(favoriteRequest, this, true);
						toggleFavorite(false);
					} else {
						toggleFavorite(false);
					}
				} else {
					if (this.favoriteRequest != null) {
						getMapiService().abort(favoriteRequest, this, true);
					}
					toggleFavorite(true);
				}
				break;
			case 2:
				// Marking the detail as logged in and rebinding the important-notice section
				// happen before the order page opens.
				grouponDetail.islogin = 1;
				importantNoticePresenter.setData(grouponDetail);
				openOrderPage();
				break;
			}
		}
	}

	/**
	 * The finally block makes super.onDetach run even if an abort throws. The scroll position is
	 * then reset, so a later attach starts at the top.
	 */
	@Override
	public void onDetach() {
		try {
			if (detailRequest != null) {
				getMapiService().abort(detailRequest, this, true);
			}
			if (favoriteRequest != null) {
				getMapiService().abort(favoriteRequest, this, true);
			}
			if (refreshRequest != null) {
				getMapiService().abort(refreshRequest, this, true);
			}
			if (floatBuyPresenter != null) {
				floatBuyPresenter.cancelTimers();
			}
		} finally {
			super.onDetach();
		}
		scrollX = 0;
		scrollY = 0;
	}

	/**
	 * Unlike onActivityResult, pendingAction is consumed even without a user id. The favorite case
	 * then calls toggleFavorite, which starts login again if the id is still empty. Only the buy
	 * case checks for a user id.
	 */
	@Override
	public void onLoginByShare() {
		String bduss = AccountManager.getInstance().getUserId();
		int action = pendingAction;
		pendingAction = -1;
		switch (action) {
		case 1:
			boolean collected = (grouponDetail != null && grouponDetail.hasCollect) ? true
					: false;
			if (collected) {
				if (this.favoriteRequest != null) {
					getMapiService().abort(favoriteRequest, this, true);
					toggleFavorite(false);
				} else {
					toggleFavorite(false);
				}
			} else {
				if (this.favoriteRequest != null) {
					getMapiService().abort(favoriteRequest, this, true);
				}
				toggleFavorite(true);
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(bduss)) {
				grouponDetail.islogin = 1;
				importantNoticePresenter.setData(grouponDetail);
				openOrderPage();
			}
			break;
		}
	}

	@Override
	public void onLoginByShareDeny() {
	}

	@Override
	public void onPause() {
		super.onPause();
		saveScrollPosition();
	}

	/**
	 * Failures of the favorite or refresh request show the response tag label and keep the page as
	 * it is. Any other failure, including the detail request, moves the page to the error state
	 * with the default message.
	 */
	@Override
	public void onRequestFailed(Request request, Response response) {
		RequestSpec spec = (RequestSpec) request;
		ApiResponse result = (ApiResponse) response;

		if (spec != null
				&& (spec == favoriteRequest || spec == refreshRequest)) {
			showToast(result.getTag().getLabel());
			dismissLoading();
		} else {
			showError("");
		}
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		RequestSpec spec = (RequestSpec) request;
		ApiResponse result = (ApiResponse) response;

		if (spec != null && spec == detailRequest) {
			if (result.getResult() != null && result.getResult() instanceof GroupDetailResult) {
				grouponDetail = (GroupDetailResult) result.getResult();

				// groupon_menu carries JSON text. It is parsed into groupon_menu_bean by a Gson
				// that uses IntegerTypeAdapter for int, Integer, long and Long, and the text is
				// then blanked.
				if (grouponDetail.tuan != null
						&& grouponDetail.tuan.groupon_menu != null
						&& !grouponDetail.tuan.groupon_menu.equals("")) {
					// 开始解析数据
					IntegerTypeAdapter intTypeAdapter = new IntegerTypeAdapter();
					IntegerTypeAdapter longTypeAdapter = new IntegerTypeAdapter();

					Gson gson = new GsonBuilder()
							.registerTypeAdapter(int.class, intTypeAdapter)
							.registerTypeAdapter(Integer.class, intTypeAdapter)
							.registerTypeAdapter(long.class, longTypeAdapter)
							.registerTypeAdapter(Long.class, longTypeAdapter)
							.create();
					grouponDetail.tuan.groupon_menu_bean = gson.fromJson(
							grouponDetail.tuan.groupon_menu,
							GroupMenuBean.class);
					grouponDetail.tuan.groupon_menu = "";
				}

				// With islogin 1, the server's isfav decides the favorite state. Otherwise the
				// local favorites table is queried for this groupon_id, and a database error
				// counts as not collected. The helper is closed in every case.
				if (grouponDetail.islogin == 1) {
					if (grouponDetail.isfav == 1) {
						grouponDetail.hasCollect = true;
					} else {
						grouponDetail.hasCollect = false;
					}
				} else {
					GlobalDbHelper helper = GlobalDbHelper.getInstance(App
							.getInstance().getApplicationContext());
					try {
						Dao<CollectGroupOn, String> dao = helper
								.getCollectGroupOnDao();
						List<CollectGroupOn> arrList = dao.queryForEq(
								"groupon_id", grouponDetail.tuan.groupon_id);
						if (arrList != null && arrList.size() > 0) {
							grouponDetail.hasCollect = true;
						} else {
							grouponDetail.hasCollect = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						grouponDetail.hasCollect = false;
					} finally {
						helper.close();
					}
				}
			}

			final GroupDetailResult detail = grouponDetail;
			// A null detail, a missing deal or a non-zero errno ends here. errmsg is shown, or the
			// default text when the detail is null.
			if (detail == null || detail.tuan == null || detail.errno != 0) {
				showError(detail != null ? detail.errmsg : "");
				return;
			}

			setState(PageState.CONTENT);
			scrollContent.setVisibility(View.VISIBLE);
			grouponDetail = detail;
			// From here on, openOrderPage follows the server's goods type instead of the
			// constructor's default of 1.
			goodsType = grouponDetail.tuan.groupon_goodstype;

			if (grouponDetail != null && grouponDetail.tuan != null
					&& getSafeActivity() != null) {
				if (adBannerPresenter != null) {
					adBannerPresenter.setData(grouponDetail);
				}
				if (basicInfoPresenter != null) {
					basicInfoPresenter.setData(grouponDetail);
				}
				if (merchantInfoPresenter != null) {
					merchantInfoPresenter.setData(grouponDetail);
					merchantInfoPresenter.setReferInfo(statInfo, trackingKey);
				}
				if (floatBuyPresenter != null) {
					GroupDetailResult detailInfo = null;
					if (grouponDetail != null && grouponDetail.tuan != null) {
						detailInfo = grouponDetail;
					}
					if (floatBuyPresenter != null) {
						floatBuyPresenter.setData(detailInfo);
					}
				}
				if (webSitePresenter != null) {
					webSitePresenter.setData(grouponDetail);
					webSitePresenter.setReferInfo(statInfo, trackingKey);
				}
				if (this.otherServicePresenter != null) {
					otherServicePresenter.setData(grouponDetail);
				}
				if (customerServicePresenter != null) {
					customerServicePresenter.setData(grouponDetail);
				}
				if (commentBarPresenter != null) {
					commentBarPresenter.setData(grouponDetail);
				}
				PostDataTask postDataTask = new PostDataTask(this);
				CommentNoticeTask commentNoticeTask = new CommentNoticeTask(this);
				ImportantNoticeTask importantNoticeTask = new ImportantNoticeTask(this);
				HotNoticeTask hotNoticeTask = new HotNoticeTask(this);
				DetailRefreshTask detailRefreshTask = new DetailRefreshTask(this);
				// The deferred tasks are handed over in this order: PostDataTask,
				// CommentNoticeTask, ImportantNoticeTask, HotNoticeTask, DetailRefreshTask. The
				// sections bound above appear first.
				new DelayedTaskRunner(this, new Runnable[]{postDataTask,commentNoticeTask,importantNoticeTask,hotNoticeTask,detailRefreshTask}, (byte) 0).start();
			}

			// The detail-view stat is sent only when statInfo exists; source_site is updated first
			// when a deal is present.
			if (statInfo != null) {
				if (detail != null && detail.tuan != null) {
					statInfo.source_site = detail.tuan.cn_name;
				}
				// 提交统计信息
				Context context = App.getInstance().getApplicationContext();;
				
				StatHelper.sendStat(
						context.getString(R.string.stat_id_tuangou_detail),
						statInfo.refer, context
								.getString(R.string.stat_ext_tuangou_detail),
						StatHelper.buildStatParams(statInfo, trackingKey));
			}
			attachTitleBar();
			// Each new detail starts at the top, overriding any position restored in onResume.
			scrollContent.scrollTo(0, 0);
		}

		// hasCollect is flipped before errno is checked, and flipped back on a non-zero errno. On
		// success, isLogStatusChange logs the user out and reloads the detail. Otherwise the new
		// value is shown and the basic info is rebound.
		if (spec != null && spec == favoriteRequest) {
			if (result.getResult() instanceof GrouponStatusBean) {
				status = (GrouponStatusBean) result.getResult();
				status.hasCollect = !grouponDetail.hasCollect;
				grouponDetail.hasCollect = !grouponDetail.hasCollect;
				GrouponStatusBean result2 = status;
				dismissLoading();
				if (result2.errno != 0) {
					grouponDetail.hasCollect = !grouponDetail.hasCollect;
					showCollectError();
				} else if (grouponDetail != null) {
					// When the server reports a login change, the local account is logged out and
					// the detail is requested again, so hasCollect is rebuilt from the new
					// response.
					if (result2.isLogStatusChange ) {
						App.getInstance();
						AccountManager.getInstance().logout();
						requestDetail(grouponDetail.tuan.groupon_id);
					} else {
						setState(PageState.CONTENT);
						// Example: hasCollect was false, so the flip makes status.hasCollect true
						// and the collect_succ toast is shown. With errno 1, the second flip
						// restores false and collect_fail is shown instead.
						boolean hasCollect = result2.hasCollect;
						grouponDetail.hasCollect = hasCollect;
						if (hasCollect) {
							showToast(App.getInstance().getString(
									R.string.collect_succ));
						} else {
							showToast(App.getInstance().getString(
									R.string.drop_collect_succ));
						}
						basicInfoPresenter.setData(grouponDetail);
					}
				}
			} else {
				showCollectError();
			}
		}

		// For this request the local favorites table is updated. An add deletes any existing row
		// for the id and then inserts one with the server's createtime; a remove deletes by id.
		// basicInfoPresenter is rebound on every path, including the error path.
		if (spec != null && spec == refreshRequest) {
			if (result.getResult() instanceof GrouponStatusBean) {
				status = (GrouponStatusBean) result.getResult();
				status.hasCollect = !grouponDetail.hasCollect;
				grouponDetail.hasCollect = !grouponDetail.hasCollect ? true
						: false;
				final GrouponStatusBean result3 = status;
				if (addingFavorite) {
					Context context = App.getInstance()
							.getApplicationContext();
					
					GroupDeal deal = grouponDetail.tuan;
					GlobalDbHelper helper = GlobalDbHelper
							.getInstance(context);
					try {
						Dao<CollectGroupOn, String> dao = helper
								.getCollectGroupOnDao();
						List<CollectGroupOn> arrList = dao.queryForEq(
								"groupon_id", deal.groupon_id);
						if (arrList != null && arrList.size() > 0) {
							dao.deleteById(deal.groupon_id);
						}
						CollectGroupOn model = new CollectGroupOn(deal,
								result3.createtime);
						dao.create(model);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						helper.close();
					}
				} else {
					Context context = App.getInstance()
							.getApplicationContext();
					GroupDeal deal = grouponDetail.tuan;
					GlobalDbHelper helper = GlobalDbHelper
							.getInstance(context);
					try {
						helper.getCollectGroupOnDao().deleteById(
								deal.groupon_id);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally {
						helper.close();
					}
				}
				dismissLoading();
			} else {
				showCollectError();
			}
			basicInfoPresenter.setData(grouponDetail);
		}
	}

	@Override
	public void onRequestProgress(Request request, int arg1, int arg2) {
		// ignore
	}

	@Override
	public void onRequestStart(Request request) {
		// ignore
	}

	@Override
	public void onResume() {
		// Restores the position saved in onPause, or 0,0 after a detach.
		super.onResume();
		if (scrollContent != null) {
			scrollContent.scrollTo(scrollX, scrollY);
			scrollContent.smoothScrollTo(scrollX, scrollY);
		}
	}

	@Override
	public final ImageLoader getImageLoader() {
		return super.getImageLoader();
	}
}
