/*
 * Search input screen that lists either recent history or server suggestions, fed by a text
 * watcher, a key listener and the search button. Background tasks and network callbacks report
 * back through sendSuccess or sendError with an action id. onSuccess then handles edit_text_input
 * by opening the results fragment, and suggestions by refreshing the adapter. The search bar is
 * inflated in getTitleBarParam, and its input and button are wired lazily in onResume, which
 * relies on that view. The history manager is created in initContent and closed in onDestroy.
 */
package com.baidu.baidulife.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.model.SearchParams;
import com.baidu.baidulife.view.EditTextWrapper;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;

import java.sql.SQLException;
import java.util.List;

/**
 * 搜索界面.
 */
public final class SearchInputFragment extends ImageLoaderFragment
        implements View.OnClickListener, Tagged {

    /** 历史记录管理器. */
    SearchHistoryManager historyManager;

    /** 搜索栏. */
    private LinearLayout searchBar;

    /** 自定义标题栏. */
    private TitleBarBuilder titleBar;

    /** 输入框装饰器. */
    EditTextWrapper inputView;

    /** 搜索按钮。 */
    Button searchButton;

    /** 搜索建议的请求. */
    RequestSpec suggestRequest;

    /** 搜索建议列表适配器. */
    SuggestionAdapter suggestionAdapter;

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container) {

        // The adapter is created here because the watcher, the tasks and the callbacks below all
        // write into its fields.
        suggestionAdapter = new SuggestionAdapter(this);

        final ListView searchInputList = (ListView) inflater.inflate(
                R.layout.activity_search_input, null);
        searchInputList.setAdapter(suggestionAdapter);

        return searchInputList;
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.search_input);
    }

    @Override
    protected void onSuccess(final int action, final Object data) {

        switch (action) {

        case R.id.edit_text_input:

            // The list here is the history returned by KeywordSearchTask after it saved the
            // keyword. The instanceof test also rules out null.
            if (data != null && data instanceof List) {
                suggestionAdapter.items = (List<?>) data;
                suggestionAdapter.observable.notifyChanged();

                hideKeyboard();

                // 设置refer。
                SearchParams params=new SearchParams();
                params.refer=App.getInstance().getString(R.string.search_input);

                // 设置搜索关键词。
                final Bundle bundle = new Bundle();
                // The keyword comes from the input box as typed, not trimmed. The stored history
                // entry is the trimmed copy.
                bundle.putString("ARG_KEY_WORD", inputView.getText());
                bundle.putSerializable("INFOBEAN",params);

                // 替换为搜索结果界面。
                replaceFragment(new GrouponSearchFragment(), R.id.frame_root,
                        true, bundle);
            }
            break;
        case R.id.suggestions:

            // An empty input box overrides whatever data arrived. Recent history is read again
            // here, and suggestionArray is cleared so the adapter shows history.
            final String key = inputView.getText();
            if (key == null || key.equals("")) {

                try {
                    final List<?> suggestions = historyManager.queryRecent();
                    suggestionAdapter.suggestionArray = null;
                    suggestionAdapter.items = suggestions;
                    suggestionAdapter.observable.notifyChanged();
                } catch (final Throwable err) {
                    // A history read failure is passed on as an error under the same suggestions
                    // id.
                    sendError(R.id.suggestions, err);
                }
            } else if (data == null) {
                suggestionAdapter.suggestionArray = null;
                suggestionAdapter.observable.notifyChanged();
            } else if (data instanceof List) {
                suggestionAdapter.suggestionArray = null;
                suggestionAdapter.items = (List<?>) data;
                suggestionAdapter.observable.notifyChanged();
            } else if (data instanceof SuggestionItem[]) {
                suggestionAdapter.suggestionArray = (SuggestionItem[]) data;
                suggestionAdapter.observable.notifyChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void initContent() {
        super.initContent();

        // 取消之前可能进行的搜索建议请求。
        if (suggestRequest != null) {
            getMapiService().abort(suggestRequest, this,
                    true);
        }

        // 创建历史记录管理器。
        try {
            // If the database cannot be opened, the exception is only printed and historyManager
            // stays null. For that reason onDestroy checks it.
            historyManager = new SearchHistoryManager(getHandler(),
                    App.getInstance());
        } catch (final SQLException e) {
            e.printStackTrace();
        }

        // History is loaded in the background only when the fragment was given arguments.
        if (getArguments() != null) {
            runTask(new SuggestionLoadTask(this), R.id.suggestions);
        }
    }

    @Override
    public void goBack() {
        hideKeyboard();
        super.goBack();
    }

    @Override
    public TitleBar getTitleBarParam() {
        // The builder is cached, so the search bar is inflated once and the same view is reused on
        // later calls.
        if (titleBar != null) {
            return titleBar.build();
        }

        titleBar = new TitleBarBuilder();
        searchBar = (LinearLayout) getInflater().inflate(
                R.layout.search_bar, null);
        titleBar.setTitleView(searchBar);
        titleBar.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(
                this));
        titleBar.setRightButton(0, null);
        return titleBar.build();
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
        case R.id.search_btn:
            // 收起软键盘
            final InputMethodManager imm = (InputMethodManager) App
                    .getInstance()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            searchInputKeyword();
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        if (suggestRequest != null) {
            getMapiService().abort(suggestRequest,
                    this, true);
        }

        // The finally block makes sure the base onDestroy runs even if closing the database
        // throws.
        try {

            if (historyManager != null) {
                historyManager.onDestroy();
            }
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onRequestFailed(final Request request, final Response response) {
        sendError(R.id.suggestions, null);
    }

    @Override
    public void onRequestFinish(final Request request, final Response response) {

        final ApiResponse rsp = (ApiResponse) response;
        // Only a SuggestionResponse with errno 0 passes its data on. Any other result or errno
        // becomes an error with no cause.
        if (rsp.getResult() instanceof SuggestionResponse) {

            final SuggestionResponse suggestionRsp = (SuggestionResponse) rsp
                    .getResult();
            if (suggestionRsp.errno == 0) {
                sendSuccess(R.id.suggestions, suggestionRsp.data);
            } else {
                sendError(R.id.suggestions, null);
            }
        } else {
            sendError(R.id.suggestions, null);
        }
    }

    @Override
    public void onRequestProgress(final Request request, final int progress,
            final int max) {
    }

    @Override
    public void onRequestStart(final Request request) {
    }

    /**
     * 以输入框中的关键词开始搜索.
     */
    final void searchInputKeyword() {

        String key=inputView.getText();

        inputView.setText(key);

        // 开始搜索
        runTask(new KeywordSearchTask(this, key),
                R.id.edit_text_input);
    }

    @Override
    public void onResume() {
        super.onResume();

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The wrapper, watcher, key listener and button listener are attached only once. Later
        // resumes only refocus and show the keyboard again.
        if (inputView == null) {
            inputView = new EditTextWrapper(searchBar);
            inputView.setHint(R.string.please_input_keyword);
            inputView.addWatcher(new SearchTextWatcher(this));
            inputView.getEditText().setOnKeyListener(new SearchKeyListener(this));
        }

        if (searchButton == null) {
            searchButton = (Button) searchBar.findViewById(R.id.search_btn);
            searchButton.setOnClickListener(this);
        }

        inputView.getEditText().requestFocus();

        // 激活软键盘
        final InputMethodManager imm = (InputMethodManager) App.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The requestFocus call above makes the input box the focused view that the keyboard is
        // shown for.
        imm.showSoftInput(activity.getCurrentFocus(), 0);

        final String keyword = inputView.getText();
        if (!TextUtils.isEmpty(keyword)) {

            // The caret goes after the existing text; for example, "hotpot" puts it at index 6.
            inputView.getEditText().setSelection(keyword.length());
        }
    }
}
