/*
 * Saves a keyword to search history and posts the refreshed history list back to the fragment. Any
 * throwable is posted as an error instead.
 */
package com.baidu.baidulife.search;

import com.baidu.baidulife.R;

import java.util.List;

/**
 * 进行搜索.
 */
final class KeywordSearchTask implements Runnable {

    /** 关键词. */
    private final String keyword;

    /** 拥有者. */
    final SearchInputFragment owner;

    /**
     * 构造.
     * @param owner 拥有者
     * @param keyword 关键词
     */
    KeywordSearchTask(SearchInputFragment owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            // 保存到历史记录。
            final List<?> history = owner.historyManager.saveAndQuery(keyword);
            // Sending under edit_text_input rather than suggestions makes onSuccess refresh the
            // list and then switch to the results fragment.
            owner.sendSuccess(R.id.edit_text_input, history);
        } catch (final Throwable err) {
            owner.sendError(R.id.edit_text_input, err);
        }
    }
}
