/*
 * Handles a tap on one of the several candidate correction words. The tapped word becomes the
 * search keyword, the previously selected word is set back to the normal colour and the tapped one
 * is highlighted. A click stat is then sent, and the search is rerun from the network before the
 * candidate panel is hidden. The word comes from the view's plain tag and its position from its
 * index tag, both set when the fragment builds the candidate views.
 */
package com.baidu.baidulife.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.common.util.StatHelper;

import java.util.HashMap;

final class CandidateClickListener implements View.OnClickListener {
	final GrouponSearchFragment fragment;
	
	CandidateClickListener(final GrouponSearchFragment fragment){
		super();
		this.fragment = fragment;
	}
	
    @Override
    public final void onClick(final View view) {
        // The plain tag holds the candidate string that applyCorrection stored, and the cast
        // assumes every view given this listener is a TextView.
        fragment.searchArguments.keyword = (String)((TextView)view).getTag();
        
        // A failure while recolouring, such as a missing index tag or an out-of-range
        // selectedCandidateIndex, is swallowed, so the search still runs with the new keyword.
        try {
        	((TextView)view).getTag(R.id.search_canidate_index);
        	((TextView)(fragment.candidateViews.get(fragment.selectedCandidateIndex))).setTextColor(
                	App.getInstance().getResources().getColor(R.color.hot_candidate_normal_color)
        	);
        	((TextView)view).setBackgroundResource(R.drawable.search_list_candidate_word_bg_selected);
			// Remember this word's position so the next tap can restore its colour.
			fragment.selectedCandidateIndex = (Integer)((TextView)view).getTag(R.id.search_canidate_index);
		} catch (Exception e) {
		}
        
        ((TextView)view).setTextColor(App.getInstance().getResources().getColor(R.color.hot_candidate_color));
        
		// Ensure infoBean exists; an existing one has its source site cleared before refer is
		// reset.
		if(fragment.searchArguments.infoBean != null) {
			fragment.searchArguments.infoBean.source_site = "";
		} else {
			fragment.searchArguments.infoBean = new SearchParams();
		}
		
		fragment.searchArguments.infoBean.refer = App.getInstance().getApplicationContext().getResources().getString(R.string.search_result_list);
		
		
		Context context = App.getInstance().getApplicationContext();
		HashMap<String, String> options = new HashMap<String, String>();
		options.put(
			context.getString(R.string.stat_ext_error_correction_key),
			fragment.searchArguments.keyword
		);
		// The options map carries the chosen keyword under the error-correction key.
		StatHelper.sendStat(
			context.getString(R.string.stat_id_error_recovery_click),
			fragment.searchArguments.infoBean.refer,
			context.getString(R.string.stat_ext_error_recovery_click),
			options
		);
        
        // true forces a network refresh, and prompt type 0 restores the site-count loading text.
        fragment.refreshSearch(true, 0);
        fragment.moreCandidateParent.setVisibility(View.GONE);
    }
}
