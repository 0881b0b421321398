/*
 * Feeds the search list from one of two sources. Server suggestions are used when suggestionArray
 * is non-null; otherwise the history list is shown with a trailing clear-history button. The
 * fragment and the watcher assign these fields directly, then call observable.notifyChanged to
 * reach the registered list observers. Tapping a text row copies its text into the input and
 * searches; tapping the button runs ClearHistoryTask.
 */
package com.baidu.baidulife.search;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;

import java.util.List;

/**
 * 搜索联想提示适配器.
 */
final class SuggestionAdapter implements View.OnClickListener, ListAdapter {

    /** 拥有者. */
    final SearchInputFragment owner;

    /**
     * 可用于历史记录的数据.
     */
    List<?> items;

    /**
     * 搜索联想提示数据.
     */
    SuggestionItem[] suggestionArray;

    /** 可观测列表. */
    final DataSetObservable observable;

    /**
     * 构造函数.
     * @param owner 拥有者
     */
    SuggestionAdapter(SearchInputFragment owner) {
        this.owner = owner;
        this.observable = new DataSetObservable();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getCount() {
        // For example, 3 suggestions give 3 rows. With no suggestions, 4 history entries give 5
        // rows, the last being the clear button, and an empty or null history gives 0.
        if (suggestionArray != null) {
            return suggestionArray.length;
        } else if (items != null && items.size() > 0) {
            return items.size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * 获取建议项的文本。
     * @param index 索引
     * @return 建议项的文本
     */
    private String getSuggestionText(int index) {

        final String suggestion;

        // A suggestion with null text shows as an empty string. A missing or null suggestion entry
        // falls through to the history branches.
        if (suggestionArray != null && suggestionArray.length > index &&
                suggestionArray[index] != null) {
            suggestion = suggestionArray[index].text != null ?
                    suggestionArray[index].text : "";
        } else if (index < items.size()) {
            suggestion = ((SearchHistory) items.get(index)).keyword;
        } else {
            suggestion = App.getInstance().
                    getText(R.string.clear_search_history).toString();
        }

        return suggestion;
    }

    @Override
    public Object getItem(int position) {
        return getSuggestionText(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the clear button and type 0 a text row, matching the two types in
        // getViewTypeCount. This keeps each recycled view in its own branch of getView.
        return suggestionArray == null && position >= items.size() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;

        // The button's text and listener are set only when it is first inflated; a recycled button
        // keeps them.
        if (suggestionArray == null && position >= items.size()) {
            Button clear = (Button) convertView;
            if (clear == null) {
                clear = (Button) owner.getInflater().inflate(
                        R.layout.fragment_search_history_clear, null);
                clear.setText(getSuggestionText(position));
                clear.setOnClickListener(this);
            }
            view = clear;
        } else {
            TextView text = (TextView) convertView;
            if (text == null) {
                text = (TextView) owner.getInflater().inflate(
                        R.layout.fragment_search_history_text, null);
                text.setOnClickListener(this);
            }
            text.setText(getSuggestionText(position));

            view = text;
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() <= 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Button is checked first because a Button is also a TextView, so otherwise the clear row
        // would start a search.
        if (v instanceof Button) {
            owner.runTask(new ClearHistoryTask(this), R.id.suggestions);
        } else if (v instanceof TextView) {
            // The row's text is copied into the input first, because searchInputKeyword reads its
            // keyword from there.
            owner.inputView.setText(((TextView) v).getText());
            owner.searchInputKeyword();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
