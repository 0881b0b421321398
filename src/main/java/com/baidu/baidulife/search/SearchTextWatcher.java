/*
 * Reacts to each edit of the search box after the text has changed. Empty or whitespace-only text
 * hides the search button and clears server suggestions, so the adapter falls back to history. Any
 * other text posts a suggestion request for the current city and trimmed keyword, and shows the
 * search button. The request is stored on the fragment so it can be aborted later. Its reply
 * arrives in the fragment's onRequestFinish or onRequestFailed.
 */
package com.baidu.baidulife.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索联想提示.
 */
final class SearchTextWatcher implements TextWatcher {

    /** 拥有者. */
    final SearchInputFragment owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    SearchTextWatcher(SearchInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {

        // Because of the trim, input made only of spaces counts as empty and never sends a
        // request.
        final String key = s.toString().trim();
        if (key == null || key.equals("")) {
            owner.searchButton.setVisibility(View.GONE);
            // 无输入时，不需要任何联想。
            owner.suggestionAdapter.suggestionArray = null;
            owner.suggestionAdapter.observable.notifyChanged();
        } else {
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("cityid", App.getAppComponents().getCityId());
            params.put("su_num", "10");
            params.put("wd", key);

            // Each edit replaces suggestRequest with a new request. Only the latest one stays
            // reachable for the fragment's abort calls.
            owner.suggestRequest = RequestBuilder.buildPost(UrlBuilder.build("/promov1/search/citysug", null),
            		SuggestionResponse.class, params);

            owner.getMapiService().exec(owner.suggestRequest, owner);

            owner.searchButton.setVisibility(View.VISIBLE);

            if (key == null || key.equals("")) {

                try {
                    Logger2.debug("SearchInputFragment", "empty");
                    final List<?> suggestions = owner.historyManager.queryRecent();
                    owner.sendSuccess(R.id.suggestions, suggestions);
                } catch (final Throwable err) {
                    owner.sendError(R.id.suggestions, err);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
    }
}
