/*
 * Screen for binding a phone number to the account, or replacing a bound one, using an SMS
 * verification code. Text changes re-check the inputs and enable the code and bind buttons. The
 * code button sends through VerifyCodeManager with VcodeCallback and SendVcodeHandler, and the
 * bind button verifies with BindCallback and BindSubmitHandler. A successful send starts
 * CountdownTask on the shared handler, which relabels the button each second while countdown and
 * vcodeEnabled keep it disabled; detaching cancels requests and ticks.
 */
package com.baidu.baidulife.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.ImageLoaderFragment;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.util.LoginHelper;
import com.baidu.baidulife.common.util.StatHelper;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.sapiupdate.LoginShareDlgDismissListener;

/**
 * 绑定手机的fragment
 */
public final class BindPhoneFragment extends ImageLoaderFragment implements TextWatcher,
        View.OnClickListener, LoginShareDlgDismissListener {
    // UI
    EditText formerPhoneInput;

    EditText newPhoneInput;

    EditText vcodeInput;

    Button clearFormerButton;

    Button clearNewButton;

    Button vcodeButton;

    Button bindButton;

    View rootView;

    TextView formerPhoneText;

    FrameLayout formerPhoneLayout;

    /**
     * False while a countdown runs; afterTextChanged ANDs it into the code button's enabled state,
     * so typing cannot re-enable the button mid-countdown.
     */
    boolean vcodeEnabled = true;

    /**
     * Built in createView; the loading handlers reach it through the fragment to cancel a pending
     * send or verify.
     */
    VerifyCodeManager phoneManager;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * CountdownTask reposts itself on it and cancelCountdown removes it from it.
     */
    Handler handler = new Handler();

    /**
     * Read from the "phone" argument; in rebind mode the typed former number must equal it
     * exactly.
     */
    String formerPhone;

    /**
     * From the "type" argument: 0 binds a first number, 1 replaces one; any other value, including
     * the default -1, makes isInputValid false, so text changes never enable either button.
     */
    int bindType;

    /**
     * Created on the first successful send and reused afterwards; while it is null cancelCountdown
     * does nothing.
     */
    CountdownTask countdownTask;

    /**
     * Seconds left; CountdownTask shows and then decrements it, so starting from 60 the labels run
     * 60 down to 1 and the button is restored on the following tick.
     */
    int countdown = 60;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        formerPhoneInput.setText("");
        newPhoneInput.setText("");
        vcodeInput.setText("");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty or null text hides the button with GONE, which also frees its layout space.
     */
    private static void setClearVisibility(String field, Button button) {
        if (!TextUtils.isEmpty(field)) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        formerPhoneText = (TextView) rootView.findViewById(R.id.tv_former_phone);
        formerPhoneLayout = (FrameLayout) rootView.findViewById(R.id.layout_former_phone);
        formerPhoneInput = (EditText) rootView.findViewById(R.id.et_former_phone);
        clearFormerButton = (Button) rootView.findViewById(R.id.btn_clr_fomer);
        newPhoneInput = (EditText) rootView.findViewById(R.id.et_new_phone);
        clearNewButton = (Button) rootView.findViewById(R.id.btn_clr_new);
        vcodeInput = (EditText) rootView.findViewById(R.id.et_bind_vcode);
        vcodeButton = (Button) rootView.findViewById(R.id.btn_vcode);
        bindButton = (Button) rootView.findViewById(R.id.btn_bind);
        // All three fields share this one watcher; afterTextChanged tells them apart by comparing
        // Editable instances.
        formerPhoneInput.addTextChangedListener(this);
        newPhoneInput.addTextChangedListener(this);
        vcodeInput.addTextChangedListener(this);

        clearFormerButton.setOnClickListener(this);
        clearNewButton.setOnClickListener(this);
        vcodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // The arguments Bundle is used without a null check, so the fragment must be created with
        // one.
        Bundle args = getArguments();
        formerPhone = args.getString("phone");
        bindType = args.getInt("type", -1);
        // 0 为绑定，1 为换绑
        if (bindType == 0) {
            // A first binding has no former number, so its label and input are hidden;
            // isInputValid ignores that field for type 0.
            formerPhoneText.setVisibility(View.GONE);
            formerPhoneLayout.setVisibility(View.GONE);
        }
        // onDetach calls cancelAll on this manager to stop whatever it still has in flight.
        phoneManager = new VerifyCodeManager(getMapiService());
        return rootView;
    }

    @Override
    protected String getPageName() {
        return App.getInstance().getString(R.string.bind_new_phone);
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // Phone edits refresh their clear button and both action buttons; code edits refresh only
        // the bind button, since the code does not affect whether a code can be requested.
        if (paramEditable == formerPhoneInput.getEditableText()) {
            BindPhoneFragment.setClearVisibility(formerPhoneInput.getText().toString(),
                    clearFormerButton);
            // For example, type 1 with an 11-character new number but a 10-character former number
            // keeps the button disabled.
            vcodeButton.setEnabled(isInputValid() && vcodeEnabled);
            // Bind needs a non-empty code plus valid numbers; the code's content is not checked
            // here.
            boolean isClickable = !TextUtils.isEmpty(vcodeInput.getEditableText()) && isInputValid();
            bindButton.setEnabled(isClickable);
        } else if (paramEditable == newPhoneInput.getEditableText()) {
            BindPhoneFragment.setClearVisibility(newPhoneInput.getText().toString(),
                    clearNewButton);
            vcodeButton.setEnabled(isInputValid() && vcodeEnabled);
            boolean isClickable = !TextUtils.isEmpty(vcodeInput.getEditableText()) && isInputValid();
            bindButton.setEnabled(isClickable);
        } else if (paramEditable == vcodeInput.getEditableText()) {
            final boolean isClickable = !TextUtils.isEmpty(paramEditable) && isInputValid();
            bindButton.setEnabled(isClickable);
        }
    }

    @Override
    protected void initContent() {
        super.initContent();
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
            int paramInt3) {

    }

    @Override
    public TitleBar getTitleBarParam() {
        // Back runs through ClearFieldsListener, which hides the keyboard before leaving; the
        // right button gets no icon and no listener.
        TitleBarBuilder builder = new TitleBarBuilder();
        builder.setTitle(R.string.bind_new_phone);
        builder.setLeftButton(R.drawable.icon_btn_back, new ClearFieldsListener(this));
        builder.setRightButton(0, null);
        return builder.build();
    }

    /**
     * Checks length only, not digits: type 1 needs both numbers at 11 characters, type 0 only the
     * new one, whatever the hidden former field holds, and any other type fails.
     */
    final boolean isInputValid() {
        final String formerPhone = formerPhoneInput.getText().toString();
        final String newPhone = newPhoneInput.getText().toString();
        /**
         * 换绑的时候
         */
        final boolean rebindInput = bindType == 1
                && newPhone.length() == 11 && formerPhone.length() == 11;
        /**
         * 绑定的时候
         */
        final boolean bindInput = bindType == 0
                && newPhone.length() == 11;
        return rebindInput || bindInput;
    }

    @Override
    public void onClick(View view) {
        // The code and bind actions repeat the same rebind checks, so no request leaves with a
        // wrong former number or an unchanged number.
        switch (view.getId()) {
            case R.id.btn_clr_fomer:
                formerPhoneInput.setText("");
                return;
            case R.id.btn_clr_new:
                newPhoneInput.setText("");
                return;
            case R.id.btn_vcode:
                // formerPhone is dereferenced here in rebind mode, so a rebind launch must pass a
                // "phone" argument.
                if (bindType == 1
                        && !formerPhone.equals(formerPhoneInput.getText().toString())) {
                    showToast(App.getInstance().getString(R.string.fromer_phone_wrong));
                    return;
                }
                if (bindType == 1
                        && newPhoneInput.getText().toString()
                                .equals(formerPhoneInput.getText().toString())) {
                    showToast(App.getInstance().getString(R.string.phone_same));
                    return;
                }
                // In both modes the code goes to the new number only.
                final String phone = newPhoneInput.getText().toString();
                // Without a user id, login starts with this fragment as its dismiss listener and
                // nothing is sent. Otherwise SendVcodeHandler lets a dialog cancel call
                // cancelSendCode, and VcodeCallback delivers to onSendCodeResult.
                if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                    // 向换绑或绑定发送验证码
                    phoneManager.sendCode(phone, new VcodeCallback(this),
                            new SendVcodeHandler(this));
                } else {
                    LoginHelper.login(this, this);
                }
                return;
            case R.id.btn_bind:
                if (bindType == 1
                        && !formerPhone.equals(formerPhoneInput.getText().toString())) {
                    showToast(App.getInstance().getString(R.string.fromer_phone_wrong));
                    return;
                }
                if (bindType == 1
                        && newPhoneInput.getText().toString()
                                .equals(formerPhoneInput.getText().toString())) {
                    showToast(App.getInstance().getString(R.string.phone_same));
                    return;
                }
                final String newPhone = newPhoneInput.getText().toString();
                final String vcodeStr = vcodeInput.getText().toString();
                // BindCallback routes the outcome to onBindResult or onBindError, and
                // BindSubmitHandler makes a dialog cancel call cancelVerifyCode.
                if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
                    // 验证校验码并绑定手机
                    phoneManager.verifyCode(newPhone, vcodeStr, new BindCallback(this),
                            new BindSubmitHandler(this));
                } else {
                    LoginHelper.login(this, this);
                }
                return;

            default:
                return;
        }
    }

    /**
     * errno 0 means the code was sent; any other value shows the server message or the generic
     * failure text. On success a running countdown is stopped first, countdown is reset to 60 and
     * the task is posted at once, so the label shows 60 without a one-second gap.
     */
    void onSendCodeResult(BaseResponse result) {
        if (result.errno != 0) {
            showError(result.errmsg);
        } else {
            showToast(App.getInstance().getString(R.string.vcode_has_send));
            // 倒计时
            cancelCountdown();
            countdown = 60;
            vcodeButton.setEnabled(false);
            vcodeEnabled = false;
            // The single task's pending post was removed just above, so reposting it cannot make
            // two tick chains run.
            if (countdownTask == null) {
                countdownTask = new CountdownTask(this);
            }
            handler.post(countdownTask);
        }
    }

    /**
     * Hides loading, then on errno 0 stores the bound phone app-wide, confirms, sends the stat and
     * leaves the page; a non-zero errno goes to onBindError with the server message.
     */
    void onBindResult(ContactInfo result) {
        dismissLoading();
        if (result.errno == 0) {
            App.getAppComponents().setBindPhone(result.phone);
            showToast(App.getInstance().getString(R.string.bind_success));
            /**
             * 绑定手机成功，提交统计信息
             */
            StatHelper.sendStat(
                    App.getInstance().getString(R.string.stat_id_dingdan_detail_bangding),
                    App.getInstance().getString(R.string.stat_category_bindphone),
                    App.getInstance().getString(R.string.stat_ext_dingdan_detail_bangding), null);
            goBack();
        } else {
            onBindError(result.errmsg);
        }
    }

    /**
     * Only the flag and the handler queue change; the button keeps whatever label and enabled
     * state the last tick gave it.
     */
    final void cancelCountdown() {
        if (countdownTask != null) {
            vcodeEnabled = true;
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Null or empty falls back to the generic bind-failure text; BindCallback.onError always
     * passes an empty message.
     */
    void onBindError(String errMsg) {
        dismissLoading();
        if (TextUtils.isEmpty(errMsg)) {
            showToast(App.getInstance().getString(R.string.bind_fail));
        } else {
            showToast(errMsg);
        }
    }

    /**
     * Same fallback with the generic send-failure text, used for VcodeCallback errors and non-zero
     * send results.
     */
    void showError(String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            showToast(App.getInstance().getString(R.string.get_vcode_fail));
        } else {
            showToast(errMsg);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    /**
     * Both login-share callbacks do nothing, so a send or bind interrupted by login is not
     * resumed; the user taps again.
     */
    @Override
    public void onLoginByShare() {
    }

    @Override
    public void onLoginByShareDeny() {
    }

    /**
     * Cancelling requests and ticks first keeps responses and countdown posts from reaching this
     * fragment's views after it leaves.
     */
    @Override
    public void onDetach() {
        // 关闭所有网络请求
        if (phoneManager != null) {
            phoneManager.cancelAll();
        }
        cancelCountdown();
        super.onDetach();
    }
}
