/*
 * Lets the user rate a group-buy order, write a comment, post it, and then move to a success
 * screen. createView reads the bill and tuan ids from the arguments and wires the rating bar, word
 * counter and text box to their listeners. It also posts a runnable that focuses the text box and
 * opens the keyboard. The title bar button hands off to SubmitClickListener, which stores the
 * outgoing request in the shared request field. This class is that request's callback: it shows a
 * loading dialog on start and swaps in CommentSuccessFragment when errno is "0". The same field is
 * aborted on destroy or when the dialog is cancelled.
 */
package com.baidu.baidulife.comment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.LoadingDialog;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.RequestCallback;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.RequestSpec;

public final class CommentFragment extends ImageLoaderFragment
        implements RequestCallback {

    /**
     * Zero paddings that CommentStatus uses for each state without button styling; it is one array
     * instance handed to every such constant.
     */
    static final int[] emptyPaddings = new int[4];

    /**
     * Padding values used by CommentStatus.CAN_COMMENT; like emptyPaddings, it is a single shared
     * array.
     */
    static final int[] commentPaddings = new int[]{0, 0, 6, 0};
    /**
     * 团购id
     */
    String tuanId;

    /**
     * 预约id
     */
    String billId;
    /**
     * 团购名
     */
    private String tuanName;

    TextView scoreText;
    RatingBar ratingBar;

    TextView wordsLimitText;

    EditText contentInput;

    private LoadingDialog loadingDialog;

    private String fromPage;

    /**
     * Request in flight, set by SubmitClickListener and read by CancelRequestListener and
     * onDestroy to abort it; nothing here resets it to null after it finishes.
     */
    RequestSpec request;
    private int score;
    private String content;


    public CommentFragment() {
    }

    @Override
    public void onDestroy() {
        // The pending submit is aborted together with the fragment, with this fragment passed as
        // the callback being dropped.
        if (request != null) {
            getMapiService().abort(request, this, true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the keyboard that ShowKeyboardRunnable opened before the fragment leaves the
        // screen.
        hideSoftInput(getActivity().getWindow().getDecorView());
        super.onPause();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        Bundle args = getArguments();
        // Without arguments there is nothing to comment on, so the fragment backs out and shows no
        // view.
        if (args == null) {
            goBack();
            return null;
        }
        billId = args.getString("bill_id");
        tuanId = args.getString("tuan_id");
        tuanName = args.getString("tuan_name");
        fromPage = args
                .getString("fragment_from");
        // Both ids are posted with the comment, so a missing one also closes the screen; tuan_name
        // and fragment_from may be null.
        if ((billId == null) || (tuanId == null)) {
            goBack();
            return null;
        }
        // A prior score and text, if passed, prefill the form; the score defaults to 0, which
        // leaves the stars empty.
        score = args.getInt("comment_score", 0);
        content = args.getString("comment_content");
        View commentView = inflater.inflate(R.layout.fragment_comment, parent,
                false);

        TextView tuanNameText = (TextView) commentView
                .findViewById(R.id.tuan_name);
        tuanNameText.setText(tuanName != null ? tuanName : "");

        scoreText = (TextView) commentView
                .findViewById(R.id.comment_score_text);
        ratingBar = (RatingBar) commentView
                .findViewById(R.id.comment_ratingbar);
        // 注册ratingbar监听器
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // The rating is set after the listener is registered, so RatingChangeListener fills
        // scoreText for a prefilled score; for example, 4 shows 4.0.
        ratingBar.setRating(score);

        // 设置字数限制
        wordsLimitText = (TextView) commentView
                .findViewById(R.id.comment_words_limit);
        // The counter starts at the full 200 characters; WordCountWatcher keeps it current using
        // the same limit.
        wordsLimitText.setText(String.valueOf(200));

        contentInput = (EditText) commentView
                .findViewById(R.id.comment_edit_input);
        contentInput.setFocusable(true);
        // The watcher is added before the prefilled text is set, so the counter reflects that text
        // at once: 30 characters leave 170.
        contentInput.addTextChangedListener(new WordCountWatcher(this));
        if (content != null) {
            contentInput.setText(content);
            // 设置光标到最后
            Selection.setSelection(contentInput.getEditableText(), content.length());
        }
        // Posted rather than run now, so focus and the keyboard are requested after createView has
        // returned its view.
        new Handler().post(new ShowKeyboardRunnable(this));
        return commentView;
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.comment_fragment_title);
    }

    @Override
    public TitleBar getTitleBarParam() {
        TitleBarBuilder builder = new TitleBarBuilder();
        LayoutInflater inflater = getInflater();

        View titleView = inflater.inflate(R.layout.comment_create_title_bar,
                null);
        TextView title = (TextView) titleView
                .findViewById(R.id.comment_create_txt);

        title.setText(R.string.comment_fragment_title);

        Button commentBtn = (Button) titleView.findViewById(R.id.create_btn);
        commentBtn.setOnClickListener(new SubmitClickListener(this));

        builder.setTitleView(titleView);

        // The right slot is left empty; submission uses the button inside the custom title view.
        builder.setRightButton(0, null);
        builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(this));
        return builder.build();
    }

    @Override
    public void onRequestFailed(Request req, Response resp) {
        // A failed request gets the same dismissal and toast as a reply with a non-zero errno.
        showSubmitFailure();
    }

    @Override
    public void onRequestFinish(Request req, Response resp) {
        com.baidu.tuanlib.service.request.Response response = resp;
        if (CommentResponse.class.isInstance(response.getResult())) {
            CommentResponse res = (CommentResponse) response.getResult();
            // Only a CommentResponse whose errno is the string "0" counts as success; any other
            // result falls through to the failure toast.
            if (res.errno != null && "0".equals(res.errno)) {
                dismissLoading2();
                Fragment f = new CommentSuccessFragment();
                Bundle args = new Bundle();
                // fragment_from is forwarded so the success screen can label its button for the
                // page the user came from.
                if (fromPage != null) {
                    args.putString(
                            "fragment_from",
                            fromPage);
                }
                f.setArguments(args);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                // Replacing frame_root and adding the transaction to the back stack leaves this
                // form under the success screen, which later pops the flow by entry name.
                fragmentTransaction.replace(R.id.frame_root, f, f.getClass()
                        .getName());
                fragmentTransaction.addToBackStack(null);
                // commitAllowingStateLoss lets the switch go through even if the callback arrives
                // after the activity has saved its state.
                fragmentTransaction.commitAllowingStateLoss();
                return;
            }
        }
        showSubmitFailure();
    }

    @Override
    public void onRequestProgress(Request req, int count, int total) {

    }

    @Override
    public void onRequestStart(Request request) {
        // The dialog is built once and reused; CancelRequestListener reads the fragment's request
        // field at cancel time, so it aborts whichever request is current.
        if (loadingDialog == null) {
            loadingDialog = UiUtils.createDialog(getActivity());
        }
        loadingDialog.setOnCancelListener(new CancelRequestListener(this));
        loadingDialog.show();
    }

    /**
     * Shared by both failure paths: it closes the dialog, then shows the comment_fail toast.
     */
    private void showSubmitFailure() {
        dismissLoading2();
        UiUtils.showToastResId(R.string.comment_fail);
    }

    private void dismissLoading2() {
        // The check lets this run when no dialog was ever created, or when it was already
        // dismissed or cancelled.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
