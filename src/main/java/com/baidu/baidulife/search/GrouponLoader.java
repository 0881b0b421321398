/*
 * Runs the search load for the pull-to-refresh list and turns each response into a LoadResult. A
 * load goes ahead only when the catalog selector presenter reports success; a loading state makes
 * it wait asynchronously, and any other state fails. For a SearchResponse it drops null entries
 * and posts the response to the fragment for correction handling. It also stores, as result
 * extras, whether the total-count banner may show and the total itself. On a reload the fragment's
 * reloadPending flag lets handleSuccess show that banner once.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.catalog.LoadState;
import com.baidu.baidulife.common.model.Groupon;
import com.baidu.baidulife.groupon.PoiTuanListBean;
import com.baidu.baidulife.view.pulltorefresh.BDPullToRefreshListView;
import com.baidu.baidulife.view.pulltorefresh.LoadResult;
import com.baidu.baidulife.view.pulltorefresh.LoadType;
import com.baidu.baidulife.view.pulltorefresh.PreconditionCommand;
import com.baidu.baidulife.view.pulltorefresh.ResultType;
import com.baidu.baidulife.view.pulltorefresh.TipsViewType;

import java.util.ArrayList;
import java.util.List;

final class GrouponLoader extends PreconditionCommand {
	final GrouponSearchFragment fragment;
	
    public GrouponLoader(final GrouponSearchFragment fragment) {
        super(fragment.getMapiService(), new TuanSearchLoader(fragment, (byte) 0));
        this.fragment = fragment;
    }

    /**
     * 设定友好提示,扩充功能
     */
    @Override
    protected final LoadResult buildResult(final Object handDataObj, final int newPage) {

        // Stays null, and null is returned, for an unknown data type or a nonzero errno.
        LoadResult dataCommand = null;

        if (handDataObj instanceof SearchResponse) {
        	
        	SearchResponse handData =(SearchResponse) handDataObj;

            if (handData.errno == 0) {

                List tuanList = new ArrayList();
                
                // Null entries are skipped, so a list of [a, null, b] gives two rows.
                if (handData.poituanlist != null) {
        			for (Groupon listData : handData.poituanlist){
        				
        				if (listData != null){
        					tuanList.add(listData);
        				}
        			}
                }

                // Correction handling is posted to the fragment's handler instead of being called
                // here.
                fragment.messageHandler.post(new CorrectionApplyRunnable(this, handData));
                
                //要展示总商户数目，还不能展示候选词 
                boolean toShow = true;
                // The banner is suppressed only when correction data exists with hit_correction 0
                // or 1 and the fragment still has both correctionPending and candidateAllowed set.
                // For example, a first response with hit_correction 1 gives toShow false.
                if(handData.correction != null && handData.correction.length > 0 && (handData.hit_correction == 0 || handData.hit_correction == 1)){
                    if(fragment.correctionPending && fragment.candidateAllowed){
                    	toShow = false;
                    }
                }

                // hasmore 1 means more pages follow, and newPage 0 marks the first page; extras
                // are passed as key/value string pairs.
                dataCommand = new LoadResult(tuanList, handData.hasmore == 1, newPage == 0,
                                          "COMMAND_RESULT_IF_SHOW_NUMPROMPT", String.valueOf(toShow),
                                          "COMMAND_RESULT_TOTAL", String.valueOf(handData.total)
                                          );
            }

        } else if (handDataObj instanceof PoiTuanListBean) {

            PoiTuanListBean handData = (PoiTuanListBean) handDataObj;

            if (handData.errno == 0) {

                List tuanList = new ArrayList();
                
                if (handData.poituanlist != null) {
        			for (Groupon listData : handData.poituanlist){
        				
        				if (listData != null){
        					tuanList.add(listData);
        				}
        			}
                }

                // POI groupon lists carry no correction data here, so the banner is always
                // allowed.
                boolean toShow = true;
                
                dataCommand = new LoadResult(tuanList, handData.hasmore == 1, newPage == 0,
                                          "COMMAND_RESULT_IF_SHOW_NUMPROMPT", String.valueOf(toShow),
                                          "COMMAND_RESULT_TOTAL", String.valueOf(handData.total)
                                          );
            }

        }
        
        return dataCommand;
    }

    /**
     * 重写，要在此加入“商户总数量”的展示 
     */
    @Override
    protected final TipsViewType handleSuccess(final BDPullToRefreshListView listView, 
    		final LoadResult result, final LoadType loadType) {

        if (loadType == LoadType.RELOAD && result != null && fragment.reloadPending) {
            // Cleared at once, so only the first matching reload after the flag is set can show
            // the banner.
            fragment.reloadPending = false;
            
            String str = result.getExtra("COMMAND_RESULT_IF_SHOW_NUMPROMPT");
            String str2 = result.getExtra("COMMAND_RESULT_TOTAL");
            
            if (str != null && str2 != null) {
				// Extras are strings written by buildResult and are parsed back. A total of 0
				// shows nothing, because showNumPrompt needs a positive total.
				boolean paramShow = Boolean.valueOf(str);
				int paramTotal = Integer.valueOf(str2);
				
                if(paramShow){
                    fragment.showNumPrompt(paramTotal);
                }
            }
        }

        return super.handleSuccess(listView, result, loadType);
    }
    
	@Override
    public final ResultType checkPrecondition() {
        
    	// The mapping is SUCCEES to SUCCESS and LOADING to ASYNC; any other state, including null,
    	// gives FAIL.
    	final LoadState loadState = fragment.searchHelper.getLoadState();
        final ResultType resultType = 
        	LoadState.SUCCEES == loadState ? ResultType.SUCCESS
        	: LoadState.LOADING == loadState ? ResultType.ASYNC
        	: ResultType.FAIL;
        
        return resultType;
    }
}
