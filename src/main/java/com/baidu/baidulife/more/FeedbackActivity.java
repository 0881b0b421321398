/*
 * Collects feedback text and a contact, then posts both together with a device statistics token.
 * onClick checks both fields, shows a progress dialog, aborts any earlier request held in
 * feedbackRequest and executes a POST through App's request service. onRequestFinish or
 * onRequestFailed then closes the dialog and either thanks the user and finishes, or shows the
 * upload-failure toast. buildStatToken makes the stat parameter by joining device fields,
 * appending part of their MD5 digest to their Base64 form, and remapping the result character by
 * character.
 */
package com.baidu.baidulife.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.BaseActivity;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.view.LoadingDialog;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, Tagged{

    private EditText feedbackInput;
    private EditText contactInput;
    private LoadingDialog progressDialog;
    private RequestSpec feedbackRequest;
    private Button submitButton;

    /**
     * Lowercase hex digits, indexed by a nibble value from 0 to 15.
     */
    private final char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xF0 before the unsigned
     * shift keeps negative bytes in range: byte -1 (0xFF) gives "ff" and 0x0A gives "0a".
     */
    private String toHexString(byte[] b) {
        int len = b.length;
        StringBuilder sb = new StringBuilder(2 * len);
        for (int i = 0; i < len; i++) {
            sb.append(hexChars[(b[i] & 0xF0) >>> 4]);
            sb.append(hexChars[b[i] & 0xF]);
        }

        return sb.toString();
    }

    /**
     * Used by both failure paths, so the dialog is closed before the toast appears.
     */
    private void showUploadFailure(){
        dismissProgress();
        UiUtils.showToastResId(R.string.upload_fail);
    }

    /**
     * Skips the dismiss when no dialog was ever created or it is already gone.
     */
    private void dismissProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * The joined text has the form "mb:<model>|im:<imei>|os:android|sv:<version>|", built from
     * App's getModel and getImei and the version_name string. If MD5 is unavailable, the token
     * falls back to an empty string.
     */
    private String buildStatToken(){
        try {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("mb:").append(App.getInstance().getModel())
            .append('|');
            infoBuilder.append("im:").append(App.getInstance().getImei())
            .append('|');
            infoBuilder.append("os:").append("android").append('|');
            infoBuilder.append("sv:").append(getString(R.string.version_name))
            .append('|');
            String infoStr = infoBuilder.toString();

            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            // Both the digest and the Base64 encoding use getBytes with the default charset, so
            // they work on the same bytes.
            mdTemp.update(infoStr.getBytes());
            byte[] md = mdTemp.digest();
            String mc = toHexString(md);
            String info = Base64.encodeToString(infoStr.getBytes(), Base64.NO_WRAP);
            // The 16-byte digest gives 32 hex characters; substring(5, 15) keeps the ten at
            // indices 5 to 14.
            mc = mc.substring(5, 15);

            StringBuilder tokenBuilder = new StringBuilder(info);
            tokenBuilder.append(mc);
            char[] codes = tokenBuilder.toString().toCharArray();
            // Swap the case of letters and substitute digits pairwise
            for (int i = 0; i < codes.length; ++i) {
                char c = codes[i];
                // Lowercase becomes uppercase by subtracting 32 ('a', 97, becomes 'A', 65), and
                // uppercase goes the other way. The Base64 symbols '+', '/' and '=' pass through
                // unchanged.
                if (c >= 'a' && c <= 'z') {
                    c -= 32;
                } else if (c >= 'A' && c <= 'Z') {
                    c += 32;
                } else if (c >= '0' && c <= '9') {
                    // The digit pairs are 0 with 8, 1 with 5, 2 with 7, 3 with 9 and 4 with 6.
                    // Each swap is its own inverse, so "aB3" becomes "Ab9", and running the loop
                    // again restores "aB3".
                    switch (c) {
                    case '0':
                        c = '8';
                        break;
                    case '8':
                        c = '0';
                        break;
                    case '1':
                        c = '5';
                        break;
                    case '5':
                        c = '1';
                        break;
                    case '2':
                        c = '7';
                        break;
                    case '7':
                        c = '2';
                        break;
                    case '3':
                        c = '9';
                        break;
                    case '9':
                        c = '3';
                        break;
                    case '4':
                        c = '6';
                        break;
                    case '6':
                        c = '4';
                        break;
                    }
                }
                codes[i] = c;
            }
            return new String(codes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public TitleBar getTitleBarParam() {

        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(R.string.feedback);
        builder.setLeftButton(R.drawable.icon_btn_back, new BackClickListener(this));
        builder.setRightButton(0, null);

        return builder.build();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        case R.id.submit_feedback :
            Editable content = feedbackInput.getText();
            // Both fields are trimmed before the empty check, so whitespace-only input counts as
            // empty. The feedback text is checked first, so when both are empty only the feedback
            // prompt appears.
            if(content != null && !TextUtils.isEmpty(content.toString().trim())){
                Editable contact = contactInput.getText();
                if(contact != null && !TextUtils.isEmpty(contact.toString().trim())){
                    // Each submit creates a new dialog and stores it, so that dismissProgress
                    // closes the one currently showing.
                    progressDialog = UiUtils.createDialog(FeedbackActivity.this);
                    progressDialog.show();
                    // Aborting the previous request keeps a double submit from producing two
                    // replies.
                    if(feedbackRequest != null){
                        App.getInstance().getListener().abort(feedbackRequest, FeedbackActivity.this, true);
                    }
                    // The form fields are the trimmed content and contact, the stat token and a
                    // fixed "from" value. The reply is parsed into FeedbackResponse.
                    feedbackRequest = RequestBuilder.buildPost("http://feedback.example/maps/mo/android/feedback/submit?", FeedbackResponse.class,
                            "content",content.toString().trim(),
                            "contact", contact.toString().trim(),
                            "stat", buildStatToken(),
                            "from", "groupon"
                            );
                    App.getInstance().getListener().exec(feedbackRequest, FeedbackActivity.this);
                }else{
                    UiUtils.showToastResId(R.string.please_input_email);
                }
            }else{
                UiUtils.showToastResId(R.string.please_input_feedback);

            }
            
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedbackInput = (EditText) findViewById(R.id.feedback);
        contactInput = (EditText) findViewById(R.id.editText2);
        submitButton = (Button) findViewById(R.id.submit_feedback);
        submitButton.setOnClickListener(this);

        notifyTitleBarChange();
    }

    @Override
    protected void onDestroy(){

        // Aborting on destroy keeps replies from reaching a finished activity.
        if(feedbackRequest != null){
            App.getInstance().getListener().abort(feedbackRequest, FeedbackActivity.this, true);
        }

        super.onDestroy();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {

        showUploadFailure();
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        com.baidu.tuanlib.service.request.ApiResponse r = (com.baidu.tuanlib.service.request.ApiResponse) response;
        // Success requires a FeedbackResponse whose result has error "0". Anything else, including
        // a null result, goes to showUploadFailure and leaves the screen open so the user can
        // retry.
        if(r.getResult() instanceof FeedbackResponse 
                && FeedbackResponse.class.cast(r.getResult()).result != null
                && "0".equals(FeedbackResponse.class.cast(r.getResult()).result.error)){

            dismissProgress();

            UiUtils.showToastResId(R.string.thanks_for_feedback);
            // On success the activity closes and the user returns to the previous screen.
            finish();
        }else{
            showUploadFailure();
        }
        
    }

    @Override
    public void onRequestProgress(Request request, int downloaded, int total) {
        
    }

    @Override
    public void onRequestStart(Request request) {
        
    }
}
