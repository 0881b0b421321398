/*
 * Deletes every stored search history row through the adapter's fragment, then reports success
 * with no data under the suggestions id. Any throwable is reported as an error under the same id
 * instead.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.R;

/**
 * 清除搜索历史.
 */
final class ClearHistoryTask implements Runnable {

    /** 拥有者. */
    final SuggestionAdapter owner;

    /**
     * 构造.
     * @param owner 拥有者
     */
    ClearHistoryTask(SuggestionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.owner.historyManager.clearHistory();
            owner.owner.sendSuccess(R.id.suggestions, null);
        } catch (final Throwable err) {
            owner.owner.sendError(R.id.suggestions, err);
        }
    }
}
