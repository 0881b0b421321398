/*
 * Submits the comment form when the title bar button is pressed. With a nonzero rating, it hides
 * the keyboard, sends a stat and aborts any earlier request. It then builds a POST to the add
 * endpoint from the fragment's ids, score, user name and text, and executes it with
 * CommentFragment as the callback. With no rating, it only shows a toast.
 */
package com.baidu.baidulife.comment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

final class SubmitClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    SubmitClickListener(CommentFragment commentFragment) {
        fragment = commentFragment;
    }

    public void onClick(View v) {
        float rateScore = fragment.ratingBar.getRating();
        // A rating of 0 counts as not rated, and nothing is sent.
        if (rateScore > 0) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            App.getInstance();
            StatHelper.sendStat(fragment
                            .getString(R.string.comment_submit_comment_id),
                    fragment.getString(R.string.comment_fragment_title),
                    fragment.getString(R.string.comment_submit_comment_cn), null);

            // Only one request is kept: the earlier one is aborted before the field is
            // overwritten.
            if (fragment.request != null) {
                fragment.getMapiService().abort(fragment.request, fragment, true);
            }

            String id = fragment.tuanId;
            String billId = fragment.billId;
            // The cast applies before the doubling, so the score sent is twice the whole stars: 4
            // gives 8 and 3.5 gives 6.
            int starrank = (int) fragment.ratingBar.getRating() * 2;
            String nickName = AccountManager.getInstance()
                    .getDisplayName();
            // The text is trimmed before sending, and a null display name is sent as an empty
            // string.
            String content = fragment.contentInput.getText().toString().trim();

            String url = AppConfig.getInstance().getPromoUrl() + "/promov1/ugc/add";
            // The request is stored on the fragment so that cancelling the dialog or destroying
            // the fragment can abort it.
            fragment.request = RequestBuilder.buildPost(url, CommentResponse.class, "tuanId", id, "billId", billId,
                    "score", String.valueOf(starrank), "nickName", nickName == null ? "" : nickName, "content", content);
            fragment.getMapiService().exec(fragment.request, fragment);
        } else {
            UiUtils.showToastResId(R.string.comment_please_give_score);
        }
    }
}
