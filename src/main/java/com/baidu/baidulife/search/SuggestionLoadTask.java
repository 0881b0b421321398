/*
 * Reads the newest history entries in a task and posts them under the suggestions id, where
 * onSuccess loads them into the adapter. Any throwable is posted as an error under the same id
 * instead.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.R;

import java.util.List;

/**
 * 加载搜索历史.
 */
final class SuggestionLoadTask implements Runnable {

    /** 拥有者. */
    final SearchInputFragment owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    SuggestionLoadTask(SearchInputFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            final List<?> suggestions = owner.historyManager.queryRecent();
            owner.sendSuccess(R.id.suggestions, suggestions);
        } catch (final Throwable err) {
            owner.sendError(R.id.suggestions, err);
        }
    }
}
