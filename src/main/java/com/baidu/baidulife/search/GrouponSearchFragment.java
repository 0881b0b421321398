/*
 * Shows the groupon search results. It reads the search arguments from the fragment bundle and
 * wires up the filter selectors, the pull-to-refresh list, its loader and its adapter. A response
 * with several candidate words fills a tappable strip; one with a single word replaces the keyword
 * and shows a banner that a delayed message hides. Both happen at most once, guarded by
 * correctionPending and candidateAllowed. After a reload the loader may call showNumPrompt, which
 * slides a count banner in; animation listeners and a posted runnable slide it back out. The
 * helper classes share state through this fragment's package-private fields.
 */
package com.baidu.baidulife.search;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.common.logging.Log;
import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.catalog.ActivityHost;
import com.baidu.baidulife.catalog.CatalogSelectorPresenter;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.LoadingTextState;
import com.baidu.baidulife.view.pulltorefresh.PullToRefreshController;
import com.baidu.baidulife.view.pulltorefresh.TipsViewFactoryBuilder;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;

import java.util.Vector;

/**
 * 团购搜索结果列表页
 */
public final class GrouponSearchFragment extends ImageLoaderFragment implements View.OnClickListener, ActivityHost {

	/**
	 * Keyword, filters and stat params of the current search. Built in createView, then changed by
	 * candidate taps and by single-word corrections.
	 */
	SearchArguments searchArguments;
	
	LinearLayout oneCandidateParent;
	private TextView oneCandidateWord;
	RelativeLayout moreCandidateParent;
	private TextView categorySelector;
	private TextView districtSelector;
	TextView sortSelector;
	CatalogSelectorPresenter searchHelper;
	private Button closeButton;
	private LinearLayout moreCandidateWordLayout;

	// More 候选
	boolean candidateAllowed = true;
	/**
	 * correctionPending stays true until the first correction response is handled, and
	 * candidateAllowed turns false then. A later correction therefore does not show a panel.
	 */
	boolean correctionPending = true;
	/**
	 * Candidate TextViews in display order; element i carries index tag i, matching
	 * selectedCandidateIndex.
	 */
	Vector candidateViews;
	int selectedCandidateIndex = 0;


	//屏幕上方的提示
	LinearLayout numPromptLayout;
	/**
	 * numPromptShowing stops the banner from restarting while it is shown or animating;
	 * reloadPending lets the loader show it after a reload.
	 */
	boolean numPromptShowing = false;
	boolean reloadPending = false;
	
	private LoadingTextState loadingPrompt;
	
	private BDPullToRefreshListView grouponListView;
	private GrouponAdapter grouponAdapter;
	
    final GrouponLoader refreshHandler = new GrouponLoader(this);
	private PullToRefreshController refreshController;
	
	final CandidateHideHandler messageHandler = new CandidateHideHandler(this);

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_search_groupon_list, container, false);
		
		// A null argument bundle makes SearchArguments throw; the page logs it, goes back and
		// returns no view.
		try {
			searchArguments = new SearchArguments(this, getArguments());
		} catch (Exception e) {
			Log.e(
				"search result page init failed.", 
				e
			);
			goBack();
			return null;
		}
		
		oneCandidateParent = (LinearLayout) rootView.findViewById(R.id.llOneCandidateParent);
		// Both candidate areas start hidden until applyCorrection decides to show one.
		oneCandidateParent.setVisibility(View.GONE);
		oneCandidateWord = (TextView) rootView.findViewById(R.id.tvOneCandidateWord);
		moreCandidateParent = (RelativeLayout)rootView.findViewById(R.id.rlMoreCandidateParent);
		moreCandidateParent.setVisibility(View.GONE);
		moreCandidateWordLayout = (LinearLayout)rootView.findViewById(R.id.llMoreCandidateWord);
		
		numPromptLayout = (LinearLayout) rootView.findViewById(R.id.numPrompt);
		
		closeButton = (Button) rootView.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		
		
		//滑动快捷筛选框
        districtSelector = (TextView) rootView.findViewById(R.id.selector_district);
        categorySelector = (TextView) rootView.findViewById(R.id.selector_category);
        sortSelector = (TextView) rootView.findViewById(R.id.selector_sort);
        // The presenter gets searchArguments, the same object the candidate code edits.
        searchHelper = new CatalogSelectorPresenter(this, searchArguments, getRootLayout(), categorySelector, districtSelector, sortSelector);
        searchHelper.setListener(new SearchSelectionHandler(this, (byte) 0));
		
        
		grouponListView = (BDPullToRefreshListView) rootView.findViewById(R.id.groupon_list);
		grouponListView.onRelease().setDividerHeight(0);
		
		grouponListView.setImageLoader(getImageLoader());
		
		grouponListView.setScrollListener(new ListScrollListener(this));
		grouponListView.setStateListener(new RefreshStateListener(this));

		grouponAdapter = new GrouponAdapter(this);
		
		refreshController = new PullToRefreshController(this, grouponListView,
				refreshHandler, grouponAdapter);
		

		// The loading text includes the configured site_num value.
		loadingPrompt = new LoadingTextState(App.getInstance().getString(R.string.loading_num_prompt_search,
				getConfigService().getInt("site_num")));
		refreshController.setTipsViewFactoryBuilder(new TipsViewFactoryBuilder(App.getInstance(), loadingPrompt));
		
		
		// The loading state is shown at once; the load itself is started by initContent.
		grouponListView.showStateView(TipsViewType.LOADING, true);
		
        // 设定定位栏不可见
        View location_bar = rootView.findViewById(R.id.location_bar);
        location_bar.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	protected String getPageName() {
		return App.getInstance().getString(R.string.search_groupon);
	}

	
    @Override
	protected void onSuccess(final int id, final Object data) {
    	// Data arriving here goes through the same correction handling as the loader's responses.
    	applyCorrection(data);
	}

    @Override
	protected void initContent() {
		super.initContent();
		// Not immediate, so this goes through refreshIfNotLoaded; prompt type 0 sets the
		// site-count text.
		refreshSearch(false, 0);
		candidateViews = new Vector();
	}

	@Override
	protected void onError(final int taskId, final Object data) {
    	// null makes applyCorrection change nothing and return false.
    	applyCorrection(null);

		// Only String error payloads are shown as a toast.
		if(data != null && data instanceof String){
			showToast((String)data);
		}
	}
	/**
	 * 返回键：根据searchHelper先关闭筛选弹窗
	 */
	@Override
	public boolean onBackKey() {

		// A back press first closes the selector popup if it is showing.
		if (searchHelper != null && searchHelper.getSelectorHelper() != null) {
			// When a selector helper exists, the value of dismissIfShowing decides whether the key
			// is consumed, and super.onBackKey is not called.
			return searchHelper.getSelectorHelper().dismissIfShowing().booleanValue();
		} else {

			return super.onBackKey();
		}
	}
	/**
	 * 实现ActivityHost接口
	 */
	@Override
	public Activity getHostActivity() {

		return getActivity();
	}
	/**
	 * 关闭dialog
	 */
	@Override
	public void goBack() {

		super.goBack();
		// Any open selector popup is dismissed after the base goBack runs.
		if (searchHelper != null && searchHelper.getSelectorHelper() != null) {

			searchHelper.getSelectorHelper().dismiss();
		}
	}
	/**
	 * 标题栏参数设置
	 */
	@Override
	public TitleBar getTitleBarParam() {
		final TitleBarBuilder titleParams = new TitleBarBuilder();
		
		// A null, empty or whitespace-only keyword falls back to the page's title string.
		if (searchArguments.keyword!=null && searchArguments.keyword.trim().length()>0) {
			titleParams.setTitle(searchArguments.keyword);
		} else {
			titleParams.setTitle(R.string.search_groupon);
		}
		titleParams.setLeftButton(
			R.drawable.icon_btn_back,
			new RetryClickListener(this)
		);
        titleParams.setRightButton(0, null);
        
        return titleParams.build();
	}

	@Override
	public void onClick(View v) {
		// Only the close button of the several-candidate panel is handled.
		if(v == closeButton){
			moreCandidateParent.setVisibility(View.GONE);
		}
		
	}	

	@Override
	public void onDetach() {
		// The pending load is cancelled before the base detach.
		refreshController.cancelLoading();
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (searchHelper != null) {
			searchHelper.refreshSelector();
		}
	}
	
	@Override
	public void onResume() {
		refreshController.releaseCommandCache();
		
		if (searchHelper != null){
			searchHelper.reload();
		}
		super.onResume();
	}


	/**
	 * 设定友好提示
	 */
	boolean applyCorrection(Object handDataObj) {
		
		// corrected reports whether a candidate area was shown; bLayout only feeds the
		// several-word case.
		boolean corrected = false;
		boolean bLayout = true;

		if (handDataObj != null && handDataObj instanceof SearchResponse) {

			SearchResponse handData = (SearchResponse) handDataObj;
			if (handData.correction != null && handData.correction.length > 0)
			{

                // hit_correction 0 means several candidate words and 1 a single word; other values
                // leave everything unchanged.
                switch(handData.hit_correction) {
                
                    // Several candidate words
                    case 0:
                        if (correctionPending) {
                        	// Flipped on the first correction, so later responses, such as further
                        	// pages, do not rebuild the candidates.
                        	correctionPending = false;
                            // Fresh correction data, restore visibility
                            if (candidateAllowed) {
                            	moreCandidateParent.setVisibility(View.VISIBLE);
                                bLayout = true;
                            } else { // 禁止页面展示候选
                                bLayout = false;
                            }
                            candidateAllowed = false;
                            
                            // Old views are dropped before rebuilding so list positions match the
                            // index tags.
                            candidateViews.removeAllElements();
                            moreCandidateWordLayout.removeAllViews();
                            for (int index = 0; index < handData.correction.length; index++) {
                                TextView textView = new TextView(App.getInstance().getApplicationContext());
                                textView.setPadding(5, 0, 0, 0);
                            	// The index tag lets CandidateClickListener restore the previous
                            	// word's colour; the plain tag carries the word itself.
                            	textView.setTag(R.id.search_canidate_index, index);
                                textView.setTag(handData.correction[index]);
                                textView.setText(handData.correction[index]);
                                
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lp.setMargins(5, 0, 0, 0);
                                textView.setLayoutParams(lp);
                                
                                textView.setTextColor(App.getInstance().getResources().getColor(R.color.hot_candidate_normal_color));
                                textView.setBackgroundResource(R.drawable.btn_candidate_word_bg);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                
                                textView.setOnClickListener(new CandidateClickListener(this));
                                
                                moreCandidateWordLayout.addView(textView);
                                candidateViews.add(textView);
                            }
                            sendErrorRecoveryShowStat();
                            // E.g. a first response with three words and candidateAllowed true
                            // shows three words and returns true.
                            corrected = bLayout;
                        }
                        break;
                        
                    // Single candidate word
                    case 1:
                        if (correctionPending) {
                        	correctionPending = false;
                            // Fresh correction data, restore visibility
                            if (candidateAllowed) {
                            	oneCandidateParent.setVisibility(View.VISIBLE);
                                corrected = true;
                            } else { // 禁止页面展示候选
                                corrected = false;
                            }
                            candidateAllowed = false;
                            
                            // candidate_title is a format string taking the corrected word as its
                            // one argument.
                            String replace = String.format(App.getInstance().getString(R.string.candidate_title),handData.correction[0]);
                            oneCandidateWord.setText(replace);

                            // A single-word correction replaces the keyword outright, and the
                            // title bar is redrawn with it.
                            searchArguments.keyword = handData.correction[0];
                            attachTitleBar();
                            
                            // what 0 tells CandidateHideHandler to hide this banner after 5000 ms.
                            Message msg = messageHandler.obtainMessage(0);
                            messageHandler.sendMessageDelayed(msg, 5000);
                            sendErrorRecoveryShowStat();
                        }
                        break;
                        
                }
                
            }
        }
        
        return corrected;
    }

	/**
	 * 重新设定查询，用于标题栏筛选器或分类的改变
	 * 
	 * @param isImmediately
	 * @param promptType 0 shows the site count in the loading text, 1 clears it
	 */
    boolean refreshSearch(boolean isImmediately, int promptType) {
    	// The title bar is attached again first so it shows the current keyword.
    	attachTitleBar();
		if (isImmediately) {
			refreshController.refreshFromNetwork();
		} else {
			refreshController.refreshIfNotLoaded();
		}
		
		if(loadingPrompt != null){
			switch (promptType) {
			case 0:
				loadingPrompt.setText(App.getInstance().getString(R.string.loading_num_prompt_search,
						getConfigService().getInt("site_num")));
				break;
			case 1:
				loadingPrompt.setText(
					(String)null
				);
				break;
			default:
				break;
			}
		}

		return true;
	}

	/**
	 * Slides the site / groupon count banner in from the top.
	 */
	void showNumPrompt(int paramTotal) {
        // A total of zero or less, or a banner already showing, leaves everything as it is.
        if (paramTotal>0) {

        	if(!numPromptShowing){
                // 展示条幅
                numPromptShowing = true;
                
                int site = getConfigService().getInt("site_num");
                
                TextView numPrompt_webSiteCount = (TextView) numPromptLayout.findViewById(R.id.numPrompt_webSiteCount);
                TextView numPrompt_grouponCount = (TextView) numPromptLayout.findViewById(R.id.numPrompt_grouponCount);
                TextView numPrompt_tailText = (TextView) numPromptLayout.findViewById(R.id.numPrompt_tailText);
                numPrompt_webSiteCount.setText(String.valueOf(site));
                // Above 10 the count is shown with one tail text; at 10 or fewer the count is
                // blanked and the other tail text is used. E.g. 8 results shows no number.
                if(paramTotal > 10){
                	numPrompt_grouponCount.setText(String.valueOf(paramTotal));
                    numPrompt_tailText.setText(App.getInstance().getString(R.string.num_prompt_text3));
                }else{
                	numPrompt_grouponCount.setText("");
                    numPrompt_tailText.setText(App.getInstance().getString(R.string.num_prompt_text4));
                }

                //hide
                numPromptLayout.setVisibility(View.INVISIBLE);
                
                //move
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // The banner is kept invisible and measured with unspecified specs to get its
                // natural height. The slide then starts one banner height above its place: a
                // height of 60 moves it from -60 to 0.
                numPromptLayout.measure(w, h);
                int height =numPromptLayout.getMeasuredHeight();
                TranslateAnimation animation = new TranslateAnimation(0, 0, -height, 0);
                
                animation.setDuration(700);
                // fillAfter keeps the banner at its end position once the 700 ms slide finishes.
                animation.setFillAfter(true);
                // When the slide ends, this listener schedules the hide.
                animation.setAnimationListener(new PromptShowAnimationListener(this));
                
                numPromptLayout.startAnimation(animation);
        	}
        }
	}

	/**
	 * Sends a stat event whose id is also used as its extra.
	 */
	void sendStat(String statId) {
    	// Same refer setup as the candidate click stat, so these stats report the result-list
    	// refer.
    	if( searchArguments.infoBean != null) {
    		searchArguments.infoBean.source_site = "";
		} else {
			searchArguments.infoBean = new SearchParams();
		}
		
		searchArguments.infoBean.refer = App.getInstance().getApplicationContext().getResources().getString(R.string.search_result_list);
		
		App.getInstance().getApplicationContext();
		// statId doubles as the extra argument, and no options are sent.
		StatHelper.sendStat(statId, searchArguments.infoBean.refer, statId, null);
	}
	
    /**
     * Reports that a correction was shown; applyCorrection calls it once for each correction it
     * handles.
     */
    private void sendErrorRecoveryShowStat() {
	        
    	if( searchArguments.infoBean != null) {
    		searchArguments.infoBean.source_site = "";
		} else {
			searchArguments.infoBean = new SearchParams();
		}
		
		searchArguments.infoBean.refer = App.getInstance().getApplicationContext().getResources().getString(R.string.search_result_list);
		
		
		Context context = App.getInstance().getApplicationContext();
		StatHelper.sendStat(
			context.getString(R.string.stat_id_error_recovery_show),
			searchArguments.infoBean.refer,
			context.getString(R.string.stat_ext_error_recovery_show),
			null
		);
    }
    
}
