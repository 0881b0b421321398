/*
 * Shows a two-tab login screen, one tab for an account name and password and one for a phone
 * number and password, plus a grid of social-login entries, and reports the outcome to its caller
 * through setResult. A login click reads the active tab's fields and hands them to the SapiHelper
 * singleton with a LoginCallBack. The callback posts a message to mHandler, which on the handler's
 * thread routes it to handleLoginCallBack or handleVerifyCodeCallBack, with arg1 naming the tab
 * and arg2 carrying the result code. The flags mIsLogining and mIsGettingVerify track the
 * outstanding request, so a new request or the back key can cancel it first. On success the
 * account is installed app-wide and the typed name is cached in default shared preferences. The
 * activity then finishes, or first opens FillUnameActivity when the response has no valid
 * username; registration, name filling and social login report back through onActivityResult,
 * keyed by the REQUEST_ constants.
 */
package com.baidu.sapi2.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.activity.TitleBarActivity;
import com.baidu.baidulife.common.UserAccount;
import com.baidu.baidulife.common.util.UiUtils;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.baidulife.push.PushController;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.ui.adapt.SocialAdapter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.e;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Login Activity
 */
public class LoginActivity extends TitleBarActivity implements
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener {

    /**
     * Bundle keys for the result Intent returned with RESULT_OK. handleLoginCallBack and
     * onActivityResult both fill them, and FillUnameActivity is sent the bduss, ptoken, stoken and
     * email values under the same names.
     */
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_STOKEN = "stoken";
    public static final String KEY_PTOKEN = "ptoken";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_BDUSS = "bduss";
    public static final String KEY_UID = "uid";
    public static final String KEY_AUTH = "auth";
    public static final String KEY_WEAKPASS = "weakpass";
    /**
     * Intent extra sent to SocialLoginAcitivity. Its values come from SocialType.getType(), unlike
     * the SOCIALTYPE_ ints below, which onItemClick stores through
     * App.getAppComponents().setSocialType.
     */
    public static final String KEY_SOCIAL_TYPE = "sapi_social_type";

    /**
     * Default-preference keys under which a successful login caches the typed account name or
     * phone number, so setupViews can prefill the matching field on the next start.
     */
    public static final String PREF_KEY_USER_NAME = "pref_key_user_name";
    public static final String PREF_KEY_PHONE_NUMBER = "pref_key_phone_number";

    /**
     * Message.what values for mHandler. The callbacks post these so that results are handled on
     * the thread that created the handler, where views may be touched.
     */
    private static final int MSG_LOGIN_CALL_BACK = 1;
    private static final int MSG_VERIFYCODE_CALL_BACK = 2;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: registration from the
     * title bar, name filling after a login whose response has no username, and the social-login
     * activity.
     */
    private static final int REQUEST_REGIST = 1;
    private static final int REQUEST_FILL_UNAME = 2;
    private static final int REQUEST_SOCIAL_LOGIN = 3;

    /**
     * 未知第三方登陆
     */
    public static final int SOCIALTYPE_UNKNOWN = 0;

    /**
     * sina微博第三方登陆
     */
    public static final int SOCIALTYPE_SINA_WEIBO = 1;

    /**
     * 人人网第三方登陆
     */
    public static final int SOCIALTYPE_RENREN = 2;

    /**
     * qq第三方登陆
     */
    public static final int SOCIALTYPE_QQ = 3;

    /**
     * 普通登陆Tab
     */
    private static final int TAB_NORMAL = 1;

    /**
     * 手机登陆Tab
     */
    private static final int TAB_PHONE = 2;

    /**
     * 普通登陆Tab按钮
     */
    private Button mNormalTabBtn = null;

    /**
     * 手机登陆Tab按钮
     */
    private Button mPhoneTabBtn = null;

    /**
     * 手机登陆界面
     */
    private ScrollView mPhoneFrame = null;

    /**
     * 普通登陆界面
     */
    private ScrollView mNormalFrame = null;

    /**
     * 普通登陆错误提示条
     */
    private LinearLayout mNormalTipLayout = null;

    /**
     * 普通登陆错误文字
     */
    private TextView mErrorText = null;

    /**
     * 用户名输入框
     */
    private EditText mUsernameTxt = null;

    /**
     * 密码输入框
     */
    private EditText mPasswordTxt = null;

    /**
     * 验证码输入框
     */
    private EditText mVerifyCodeTxt = null;

    /**
     * 验证码显示图片
     */
    private ImageView mVerifyCodeImg = null;

    /**
     * 清除密码按钮
     */
    private Button mClearBtn = null;

    /**
     * 清除用户名按钮
     */
    private Button mClearUsernameBtn = null;

    /**
     * 密码输入框父布局
     */
    private LinearLayout mPasswordLayout = null;

    /**
     * 验证码输入框父布局
     */
    private LinearLayout mVeridyCodeLayout = null;

    /**
     * 用户名输入框父布局
     */
    private LinearLayout mUsernameLayout = null;

    /**
     * 刷新验证码按钮
     */
    private Button mChangeBtn = null;

    /**
     * 忘记密码按钮
     */
    private Button mForgetPasswordBtn = null;

    /**
     * 普通登陆按钮文字
     */
    private TextView mLoginText = null;

    /**
     * 普通登陆按钮
     */
    private RelativeLayout mLoginBtn = null;

    /**
     * 普通loading控件
     */
    private ImageView mLoading = null;

    /**
     * 普通loading动画
     */
    private AnimationDrawable mLoadingDrawable = null;

    /**
     * 普通登陆布局
     */
    private LinearLayout mWorkLayout = null;

    /**
     * 普通验证码Loading控件
     */
    private ImageView mVerifyCodeLoading = null;

    /**
     * 普通验证Loading动画
     */
    private AnimationDrawable mVerifyCodeLoadingDrawable = null;

    /**
     * 手机验证码Loading控件
     */
    private ImageView mPhoneVerifyCodeLoading = null;

    /**
     * 手机验证Loading动画
     */
    private AnimationDrawable mPhoneVerifyCodeLoadingDrawable = null;

    // Social系列控件 Begin
    /**
     * 普通社交方式列表
     */
    private GridView mSocialGridView = null;
    // Social系列控件 End

    /**
     * 手机登陆错误提示条
     */
    private LinearLayout mPhoneTipLayout = null;

    /**
     * 手机登陆错误文字
     */
    private TextView mPhoneErrorText = null;

    /**
     * 手机号输入框
     */
    private EditText mPhoneTxt = null;

    /**
     * 手机密码输入框
     */
    private EditText mPhonePasswordTxt = null;

    /**
     * 手机验证码输入框
     */
    private EditText mPhoneVerifyCodeTxt = null;

    /**
     * 手机验证码
     */
    private ImageView mPhoneVerifyCodeImg = null;

    /**
     * 清除手机密码按钮
     */
    private Button mPhoneClearBtn = null;

    /**
     * 清除手机号按钮
     */
    private Button mPhoneClearPhoneBtn = null;

    /**
     * 手机密码输入布局
     */
    private LinearLayout mPhonePasswordLayout = null;

    /**
     * 手机验证码布局
     */
    private LinearLayout mPhoneVeridyCodeLayout = null;

    /**
     * 手机号输入布局
     */
    private LinearLayout mPhoneLayout = null;

    /**
     * 切换验证码按钮
     */
    private Button mPhoneChangeBtn = null;

    /**
     * 忘记密码按钮
     */
    private Button mPhoneForgetPasswordBtn = null;

    /**
     * 手机登陆按钮文字
     */
    private TextView mPhoneLoginText = null;

    /**
     * 手机登陆按钮
     */
    private RelativeLayout mPhoneLoginBtn = null;

    /**
     * loading控件
     */
    private ImageView mPhoneLoading = null;

    /**
     * loading动画
     */
    private AnimationDrawable mPhoneLoadingDrawable = null;

    /**
     * 登陆布局
     */
    private LinearLayout mPhoneWorkLayout = null;

    // Social系列控件 Begin
    /**
     * 手机登陆社交方式列表
     */
    private GridView mPhoneSocialGridView = null;
    // Social系列控件 End

    /**
     * 当前Tab
     */
    private int mCurrentTab = TAB_NORMAL;

    /**
     * 是否正在登陆
     */
    private boolean mIsLogining = false;

    /**
     * 是否正在更换验证码
     */
    private boolean mIsGettingVerify = false;

    /**
     * 登陆回调
     */
    LoginCallBack mLoginCallBack = null;

    /**
     * 验证码回调
     */
    VerifyCodeCallBack mVerifyCodeCallBack = null;

    /**
     * 验证码字符串
     */
    private String mVcodeStr = null;

    /**
     * 手机登陆验证码字符串
     */
    private String mPhoneVcodeStr = null;

    // SinaSSO Begin
    /**
     * 微博Sso Handler
     */
    private SsoHandler mSsoHandler;
    // SinaSso End

    // QQSDK Begin
    /**
     * Tencent
     */
    private Tencent mTencent;
    // QQSDK End

    /**
     * 社交方式Icon列表
     */
    private ArrayList lstImageItem;

    /**
     * 登陆Response
     */
    private LoginResponse mLoginResponse = null;

    /**
     * Default shared preferences, assigned in setupViews. handleLoginCallBack writes the last
     * account name or phone number here with commit.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * 处理器，arg1为1表示普通登陆，arg2为返回码
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only arg1 == 1 selects the normal tab. Any other value, including the 0 that phone
            // requests post, selects the phone tab's views.
            boolean normalLogin = msg.arg1 == 1;
            // Messages come only from the two callbacks and from the local format checks in
            // login() and phoneLogin(). Unknown what values are ignored.
            switch (msg.what) {
                case MSG_LOGIN_CALL_BACK:
                    handleLoginCallBack(normalLogin, msg.arg2, msg.obj);
                    break;
                case MSG_VERIFYCODE_CALL_BACK:
                    handleVerifyCodeCallBack(normalLogin, msg.arg2, msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查按钮是否可用
     */
    private void checkBtnEnable() {
        // Re-run after every text change in the normal tab's fields. While the verify-code row is
        // GONE, the code field is ignored, so only the name and password checks decide. Once
        // setupVerifyCode shows that row, the code field must also pass Utils.isValid before the
        // button is enabled.
        String name = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String vcode = mVerifyCodeTxt.getEditableText().toString();
        // Whether a code is required is decided by the row's visibility, not by whether mVcodeStr
        // is set.
        boolean isVcodeGone = mVeridyCodeLayout.getVisibility() == View.GONE;
        if (Utils.isValid(name) && Utils.isValidPassword(password)
                && (isVcodeGone ? true : Utils.isValid(vcode))) {
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setEnabled(false);
        }
    }

    /**
     * 检查手机登陆按钮是否可用
     */
    private void checkPhoneBtnEnable() {
        // Same rule as checkBtnEnable, applied to the phone tab's number, password and its own
        // verify-code row.
        String name = mPhoneTxt.getEditableText().toString();
        String password = mPhonePasswordTxt.getEditableText().toString();
        String vcode = mPhoneVerifyCodeTxt.getEditableText().toString();
        boolean isVcodeGone = mPhoneVeridyCodeLayout.getVisibility() == View.GONE;
        if (Utils.isValid(name) && Utils.isValidPassword(password)
                && (isVcodeGone ? true : Utils.isValid(vcode))) {
            mPhoneLoginBtn.setEnabled(true);
        } else {
            mPhoneLoginBtn.setEnabled(false);
        }
    }

    /**
     * 清除位置状态
     *
     * @param normalLogin 是否是普通登陆
     */
    private void clearLocate(boolean normalLogin) {
        // Restores the normal backgrounds that locateWrong may have replaced with error variants.
        // The password row is drawn as the middle segment when the verify-code row is visible
        // below it, and as the bottom segment otherwise. Its drawable therefore follows that row's
        // current visibility.
        if (normalLogin) {
            mUsernameLayout.setBackgroundResource(R.drawable.sapi_input_top);
            boolean isVerifyCodeVisible = mVeridyCodeLayout.getVisibility() == View.VISIBLE;
            if (isVerifyCodeVisible) {
                mPasswordLayout.setBackgroundResource(R.drawable.sapi_input_middle);
            } else {
                mPasswordLayout.setBackgroundResource(R.drawable.sapi_input_under);
            }
            // The verify-code row is always the bottom segment, whether it is shown or not.
            mVeridyCodeLayout.setBackgroundResource(R.drawable.sapi_input_under);
        } else {
            mPhoneLayout.setBackgroundResource(R.drawable.sapi_input_top);
            boolean isVerifyCodeVisible = mPhoneVeridyCodeLayout.getVisibility() == View.VISIBLE;
            if (isVerifyCodeVisible) {
                mPhonePasswordLayout.setBackgroundResource(R.drawable.sapi_input_middle);
            } else {
                mPhonePasswordLayout.setBackgroundResource(R.drawable.sapi_input_under);
            }
            mPhoneVeridyCodeLayout.setBackgroundResource(R.drawable.sapi_input_under);
        }
    }

    /**
     * 获取验证码图片
     *
     * @param normalLogin 是否是普通登陆
     * @param vcodeStr    验证码字符串
     */
    private void getVerifyCode(boolean normalLogin, String vcodeStr) {
        // A pending image request is cancelled before a new one is sent, so only the newest
        // callback's result is expected to update the image.
        if (mIsGettingVerify) {
            SapiHelper.getInstance().cancelRequest();
        }
        // The callback records which tab asked, so the decoded image lands in that tab's
        // ImageView.
        mVerifyCodeCallBack = new VerifyCodeCallBack(normalLogin);
        // The spinner starts, and mIsGettingVerify becomes true, only when getVerifyImg returns
        // true. On false nothing on screen changes.
        if (SapiHelper.getInstance().getVerifyImg(mVerifyCodeCallBack, vcodeStr)) {
            setupVerifyCodeLoading(normalLogin, true);
        }
    }

    /**
     * 处理登陆回调
     *
     * @param normalLogin 是否是普通登陆
     * @param retCode     返回码
     * @param obj         返回对象
     */
    final void handleLoginCallBack(boolean normalLogin, int retCode, Object obj) {
        // retCode is the result code from SapiHelper, or 1 when login() or phoneLogin() rejected
        // the input locally. Every non-zero branch calls setupLogining(normalLogin, false) to
        // re-enable the inputs and shows a message in that tab's tip bar. The branches differ in
        // which field gets focus and an error background.
        switch (retCode) {
            case 0:
                // Success. The password in the result bundle and the cached name come from what
                // the user typed on the active tab. The account fields all come from the response.
                LoginResponse response = (LoginResponse) obj;
                if (response != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(LoginActivity.KEY_USERNAME, response.mUsername);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // mCurrentTab picks the fields here, not normalLogin. setupLogining disables
                    // both tab buttons while a request runs, so the tab cannot change before this
                    // result arrives.
                    if (mCurrentTab == TAB_NORMAL) {
                        bundle.putString(LoginActivity.KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                        editor.putString(PREF_KEY_USER_NAME, mUsernameTxt.getEditableText().toString());
                    } else {
                        bundle.putString(LoginActivity.KEY_PASSWORD, mPhonePasswordTxt.getEditableText().toString());
                        editor.putString(PREF_KEY_PHONE_NUMBER, mPhoneTxt.getEditableText().toString());
                    }
                    // commit writes synchronously, so the cached name is stored before the
                    // activity may finish below.
                    editor.commit();
                    bundle.putString(LoginActivity.KEY_UID, response.mUid);
                    bundle.putString(LoginActivity.KEY_BDUSS, response.mBduss);
                    bundle.putString(LoginActivity.KEY_EMAIL, response.mEmail);
                    bundle.putString(LoginActivity.KEY_PTOKEN, response.mPtoken);
                    bundle.putString(LoginActivity.KEY_STOKEN, response.mStoken);
                    bundle.putString(LoginActivity.KEY_AUTH, response.mAuth);
                    // Concatenating with an empty string turns mWeakPass into text, because every
                    // value in this bundle is stored with putString.
                    bundle.putString(LoginActivity.KEY_WEAKPASS, "" + response.mWeakPass);
                    intent.putExtras(bundle);
                    // RESULT_OK is set before the branch below, so the caller gets it even if the
                    // user then goes through FillUnameActivity. onActivityResult may replace it
                    // when that screen returns.
                    setResult(RESULT_OK, intent);
                    //实现登陆
                    App.getAppComponents().setUserAccount(new UserAccount(response.mUid, response.mBduss, response.mUsername, response.mDisplayname));
                    // The current AccountManager account gets the uid through setAvatarUrl and the
                    // bduss through setUserId, along with the username and display name.
                    AccountManager.getInstance().getCurrentAccount().setAvatarUrl(response.mUid);
                    AccountManager.getInstance().getCurrentAccount().setUserId(response.mBduss);
                    AccountManager.getInstance().getCurrentAccount().setPassportName(response.mUsername);
                    AccountManager.getInstance().getCurrentAccount().setDisplayName(response.mDisplayname);
                    RootActivity.clearSession();
                    // A response without a valid username sends the user to FillUnameActivity.
                    // mLoginResponse keeps this response because onActivityResult later needs its
                    // uid, email, auth and weak-password fields.
                    if (!Utils.isValid(response.mUsername)) {
                        Intent nextIntent = new Intent(this,
                                FillUnameActivity.class);
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        Bundle info = new Bundle();
                        info.putString(KEY_BDUSS, response.mBduss);
                        info.putString(KEY_PTOKEN, response.mPtoken);
                        info.putString(KEY_STOKEN, response.mStoken);

                        // The typed account text goes to FillUnameActivity as KEY_EMAIL for the
                        // normal tab and as "phone_num" for the phone tab.
                        if (mCurrentTab == TAB_NORMAL) {
                            info.putString(KEY_EMAIL, mUsernameTxt.getEditableText().toString());
                        } else {
                            info.putString("phone_num",
                                    mPhoneTxt.getEditableText().toString());
                        }

                        nextIntent.putExtras(info);
                        startActivityForResult(nextIntent, REQUEST_FILL_UNAME);
                        mLoginResponse = response;
                        //实现登陆
                        App.getAppComponents().setUserAccount(new UserAccount(response.mUid, response.mBduss, response.mUsername, response.mDisplayname));
                        AccountManager.getInstance().getCurrentAccount().setAvatarUrl(response.mUid);
                        AccountManager.getInstance().getCurrentAccount().setUserId(response.mBduss);
                        AccountManager.getInstance().getCurrentAccount().setPassportName(response.mUsername);
                        AccountManager.getInstance().getCurrentAccount().setDisplayName(response.mDisplayname);
                        RootActivity.clearSession();
                    } else {
                        // 用户名已填
                        handlerRedirect();
                        // Only when a username is present does the activity finish right away.
                        // handlerRedirect starts any "_destination" target before finish() runs.
                        finish();
                    }
                    // The toast and the push start run on both branches, including while the user
                    // still has to fill in a name. Push work starts only when App reports push as
                    // enabled.
                    UiUtils.showToastResId(R.string.sapi_login_success);
                    //登陆成功，打开push服务
                    if (App.getAppComponents().isPushEnabled()) {
                        PushController.getInstance(App.getInstance()).startPushWork();
                    }
                }
                break;
            // Code 1 also arrives without any request. login() posts it for input that contains
            // "@" but fails Utils.isValidEmail, and phoneLogin() posts it for the phone tab.
            case 1:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true,
                        normalLogin ? R.string.sapi_username_format_error
                                : R.string.sapi_phone_format_error);
                if (normalLogin) {
                    mUsernameTxt.requestFocus();
                } else {
                    mPhoneTxt.requestFocus();
                }
                // locateWrong only swaps backgrounds. clearLocate puts the normal ones back when
                // the next request is accepted.
                locateWrong(normalLogin, normalLogin ? mUsernameLayout
                        : mPhoneLayout);
                break;
            case 2:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true,
                        normalLogin ? R.string.sapi_username_not_exists
                                : R.string.sapi_phone_not_exists);
                if (normalLogin) {
                    mUsernameTxt.requestFocus();
                } else {
                    mPhoneTxt.requestFocus();
                }
                locateWrong(normalLogin, normalLogin ? mUsernameLayout
                        : mPhoneLayout);
                break;
            // Password errors (codes 4 and 120013) focus and mark the password row. locateWrong
            // picks the middle or bottom error drawable from the verify-code row's visibility.
            case 4:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_password_wrong);
                if (normalLogin) {
                    mPasswordTxt.requestFocus();
                } else {
                    mPhonePasswordTxt.requestFocus();
                }
                locateWrong(normalLogin, normalLogin ? mPasswordLayout
                        : mPhonePasswordLayout);
                break;
            // Code 6 fetches a fresh image using the vcodeStr carried in the response. That string
            // is stored as the tab's current one, which the next login sends along with the typed
            // code. If obj is null, the old string and image stay.
            case 6:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_verifycode_input_error);
                LoginResponse loginResponse = (LoginResponse) obj;
                if (loginResponse != null) {
                    String vcodeStr = loginResponse.mVcodeStr;
                    getVerifyCode(normalLogin, vcodeStr);
                    if (normalLogin) {
                        mVcodeStr = vcodeStr;
                    } else {
                        mPhoneVcodeStr = vcodeStr;
                    }
                }
                if (normalLogin) {
                    mVerifyCodeTxt.requestFocus();
                } else {
                    mPhoneVerifyCodeTxt.requestFocus();
                }
                locateWrong(normalLogin, normalLogin ? mVeridyCodeLayout
                        : mPhoneVeridyCodeLayout);
                break;
            // Codes 16 and 110024 only show a message. No field is focused or marked.
            case 16:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_cannot_login);
                break;
            case 110024:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_account_not_activate);
                break;
            // Unlike code 6, code 110031 keeps the current image and vcodeStr. Only the message,
            // the focus and the error mark change.
            case 110031:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_verifycode_input_error);
                if (normalLogin) {
                    mVerifyCodeTxt.requestFocus();
                } else {
                    mPhoneVerifyCodeTxt.requestFocus();
                }
                locateWrong(normalLogin, normalLogin ? mVeridyCodeLayout
                        : mPhoneVeridyCodeLayout);
                break;
            case 120013:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_password_format_error);
                if (normalLogin) {
                    mPasswordTxt.requestFocus();
                } else {
                    mPhonePasswordTxt.requestFocus();
                }
                locateWrong(normalLogin, normalLogin ? mPasswordLayout
                        : mPhonePasswordLayout);
                break;
            // Code 257 makes the verify-code row visible, so checkBtnEnable requires a code from
            // the next text change onward. The response's vcodeStr is stored so the next login
            // sends it. setupVerifyCode hides the row again only when called with false, and this
            // class does that only in setupViews.
            case 257: // 需要验证码
                LoginResponse response1 = (LoginResponse) obj;
                setupErrorText(normalLogin, true, R.string.sapi_verifycode_hint);
                setupLogining(normalLogin, false);
                setupVerifyCode(normalLogin, true);
                if (response1 != null) {
                    String vcodeStr1 = response1.mVcodeStr;
                    getVerifyCode(normalLogin, vcodeStr1);
                    if (normalLogin) {
                        mVcodeStr = vcodeStr1;
                    } else {
                        mPhoneVcodeStr = vcodeStr1;
                    }
                }
                if (normalLogin) {
                    mVerifyCodeTxt.requestFocus();
                } else {
                    mPhoneVerifyCodeTxt.requestFocus();
                }
                break;
            // Codes -200 and -105 show the same network-failure message.
            case -200:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_network_fail);
                break;
            case -105:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_network_fail);
                break;
            // Any other code shows the generic unknown-error message and re-enables the inputs.
            default:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_unknown_error);
                break;
        }
    }

    /**
     * 处理验证码回调
     *
     * @param normalLogin 是否是普通登陆
     * @param retCode     返回码
     * @param obj         返回对象
     */
    final void handleVerifyCodeCallBack(boolean normalLogin, int retCode,
                                        Object obj) {
        // The spinner is stopped and the ImageView shown again for every result code, which also
        // resets mIsGettingVerify to false.
        setupVerifyCodeLoading(normalLogin, false);
        byte[] img = null;
        Bitmap bitmap = null;
        switch (retCode) {
            case 0: // 成功
                // A null obj on success leaves the previous image in place and does not move
                // focus.
                if (obj != null) {
                    img = (byte[]) obj;
                    // decodeByteArray returns null for bytes it cannot decode. The old image is
                    // then kept, but the verify-code row is still shown and focused.
                    bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    if (bitmap != null) {
                        if (normalLogin) {
                            mVerifyCodeImg.setImageBitmap(bitmap);
                        } else {
                            mPhoneVerifyCodeImg.setImageBitmap(bitmap);
                        }
                    }
                    // The row is made visible on every successful fetch, so an image fetched after
                    // code 6 or from the change button always appears.
                    setupVerifyCode(normalLogin, true);
                    setupVerifyCodeLoading(normalLogin, false);
                    if (normalLogin) {
                        mVerifyCodeTxt.requestFocus();
                    } else {
                        mPhoneVerifyCodeTxt.requestFocus();
                    }
                }
                break;
            // Failures show a message in the tab's tip bar. setupLogining(false) also re-enables
            // the login inputs, even if no login was running.
            case -200: // 网络失败
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_network_fail);
                break;
            default:
                setupLogining(normalLogin, false);
                setupErrorText(normalLogin, true, R.string.sapi_cannot_login);
                break;
        }
    }

    /**
     * 处理重定向
     */
    private void handlerRedirect() {
        // Reads an optional "_destination" string from the Intent that started this activity and
        // opens it with ACTION_VIEW. With no extras or an empty value, nothing starts.
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // URI.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            String destination = args.getString("_destination");
            if (!TextUtils.isEmpty(destination)) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(destination));
                startActivity(intent);
            }
        }
    }

    /**
     * 检查手机是否已经安装对应的App
     */
    private boolean isClientInstalled(String packageName) {
        // Walks every installed package, passing no extra flags to getInstalledPackages. It
        // returns true on the first name that matches case-insensitively, and false otherwise.
        boolean isInstalled = false;
        List<PackageInfo> packages = App.getInstance().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    /**
     * 去除编辑框中的空格
     */
    private void kickWhiteSpace(EditText editText, Editable s) {
        // Removes every plain space character, leaving other whitespace, and rewrites the field.
        // setText fires afterTextChanged again with space-free text, so the second pass finds no
        // space and stops.
        String str = s != null ? s.toString() : "";
        if (str.contains(" ")) {
            // The cursor position is read before setText, which replaces the text and its
            // selection.
            int cursor = editText.getSelectionStart();
            editText.setText(str.replace(" ", ""));
            // Example: "a b c" with the cursor at 4 becomes "abc". substring(0, 4) is "a b ",
            // which drops one space to give length 2, putting the cursor just after "ab". With the
            // cursor at 0 or 1, the selection is left where setText put it.
            if (cursor > 1) {
                // The cursor moves back by the spaces removed before it.
                editText.setSelection(str.substring(0, cursor).replace(" ", "").length());
            }
        }
    }

    /**
     * 标记输入错误的输入框
     */
    private void locateWrong(boolean normalLogin, LinearLayout layout) {
        // Matches layout by identity against this tab's rows. A layout from the other tab, or any
        // other view, changes nothing. Each row gets the error variant of the segment drawable
        // that clearLocate would give it.
        if (normalLogin) {
            if (layout == mUsernameLayout) {
                mUsernameLayout
                        .setBackgroundResource(R.drawable.sapi_input_top_wrong);
            } else if (layout == mPasswordLayout) {
                boolean isVerifyCodeVisible = mVeridyCodeLayout
                        .getVisibility() == View.VISIBLE;
                if (isVerifyCodeVisible) {
                    mPasswordLayout
                            .setBackgroundResource(R.drawable.sapi_input_middle_wrong);
                } else {
                    mPasswordLayout
                            .setBackgroundResource(R.drawable.sapi_input_under_wrong);
                }
            } else if (layout == mVeridyCodeLayout) {
                mVeridyCodeLayout
                        .setBackgroundResource(R.drawable.sapi_input_under_wrong);
            }
        } else {
            if (layout == mPhoneLayout) {
                mPhoneLayout.setBackgroundResource(R.drawable.sapi_input_top_wrong);
            } else if (layout == mPhonePasswordLayout) {
                boolean isVerifyCodeVisible = mPhoneVeridyCodeLayout.getVisibility() == View.VISIBLE;
                if (isVerifyCodeVisible) {
                    mPhonePasswordLayout.setBackgroundResource(R.drawable.sapi_input_middle_wrong);
                } else {
                    mPhonePasswordLayout.setBackgroundResource(R.drawable.sapi_input_under_wrong);
                }
            } else if (layout == mPhoneVeridyCodeLayout) {
                mPhoneVeridyCodeLayout.setBackgroundResource(R.drawable.sapi_input_under_wrong);
            }
        }
    }

    /**
     * 普通登陆
     */
    private void login() {
        // The stored vcodeStr and the typed code are sent only when that string passes
        // Utils.isValid. Otherwise both go as null, so text left in a hidden code field is not
        // sent.
        String username = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String vcode = mVerifyCodeTxt.getEditableText().toString();
        String vcodeStr = mVcodeStr;

        // Input with "@" that fails Utils.isValidEmail is rejected locally by posting code 1 with
        // arg1 1, so handleLoginCallBack shows the format error. No request is made, and any
        // running one is not cancelled.
        if (Utils.isValid(username)
                && username.contains("@") && !Utils.isValidEmail(username)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOGIN_CALL_BACK,
                    1, 1, null));
            return;
        }

        // A request still marked as running is cancelled first, so only one login is tracked at a
        // time.
        if (mIsLogining) {
            SapiHelper.getInstance().cancelRequest();
        }

        // A new callback is made for each request, with true marking the normal tab.
        mLoginCallBack = new LoginCallBack(true);
        // The second argument is false here and true in phoneLogin. Both pass the same trailing
        // false and null.
        if (SapiHelper.getInstance().login(mLoginCallBack, false, username,
                password, !Utils.isValid(vcodeStr) ? null
                        : vcodeStr,
                !Utils.isValid(vcodeStr) ? null
                        : vcode, false, null)) {
            // The screen switches to its logging-in state only when SapiHelper accepts the
            // request. On false, the fields stay editable and no error is shown.
            setupErrorText(true, false, 0);
            clearLocate(true);
            setupLogining(true, true);
        }
    }

    /**
     * 光标移动到最后一个字符之后
     */
    private void moveToTail(EditText et) {
        // An empty field is left alone. Otherwise the cursor goes after the last character, which
        // setupViews relies on after prefilling a cached name.
        if (et != null) {
            String str = et.getEditableText().toString();
            if (str.length() > 0) {
                et.setSelection(str.length());
            }
        }
    }

    /**
     * Creates a Tencent instance for the application context and branches on a(). When it returns
     * false, login runs with a BaseUiListener and the permission string shown. Otherwise a
     * CookieSyncManager is created and b() and c() are called. onActivityResult forwards every
     * later result to mTencent once it exists.
     */
    private void onClickQQSDKLogin() {
        mTencent = Tencent.createInstance("", getApplicationContext());
        if (!mTencent.a()) {
            IUiListener iUiListener = new BaseUiListener();
            mTencent.login(this, "get_user_info,get_simple_userinfo,get_user_profile", iUiListener);
        } else {
            CookieSyncManager.createInstance(this);
            mTencent.b();
            mTencent.c();
        }
    }

    /**
     * Builds the Weibo object through e.a and wraps it in a new SsoHandler. The handler is kept in
     * mSsoHandler so onActivityResult can pass results to authorizeCallBack.
     */
    private void onClickSinaSDKLogin() {
        e mWeibo = e.a("", "http://callback.example");
        mSsoHandler = new SsoHandler(this, mWeibo);
        mSsoHandler.authorize(new WeiboAuthListener() {

            // Cancelling the authorization does nothing; the login screen stays as it was.
            @Override
            public void onCancel() {
                // 取消登陆
            }

            // Copies the SDK's "uid" and "access_token" values under the "sapi_social_osuid" and
            // "sapi_social_accesstoken" keys in the same bundle. The whole bundle then goes to
            // SocialLoginAcitivity as "sapi_social_sso_info", the same keys BaseUiListener uses
            // for QQ.
            @Override
            public void onComplete(Bundle values) {
                // 授权成功
                values.putString("sapi_social_osuid", values.getString("uid"));
                values.putString("sapi_social_accesstoken", values.getString("access_token"));

                Intent intent = new Intent(LoginActivity.this, SocialLoginAcitivity.class);
                intent.putExtra(KEY_SOCIAL_TYPE, SocialType.SINA_WEIBO.getType());
                intent.putExtra("sapi_social_sso_info", values);

                startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
            }

            // Both error callbacks only toast the SDK's message. No social-login activity starts.
            @Override
            public void onError(WeiboDialogError e) {
                // 错误
                Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWeiboException(WeiboException e) {
                Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 手机登陆
     */
    private void phoneLogin() {
        // Mirrors login() for the phone tab. It passes true as SapiHelper.login's second argument,
        // uses arg1 0 for the local rejection, and uses mPhoneVcodeStr as the code string.
        String username = mPhoneTxt.getEditableText().toString();
        String password = mPhonePasswordTxt.getEditableText().toString();
        String vcode = mPhoneVerifyCodeTxt.getEditableText().toString();
        String vcodeStr = mPhoneVcodeStr;

        // Input with "@" that fails Utils.isValidPhone is rejected locally with code 1 and arg1 0,
        // so the phone format error appears without any request.
        if (Utils.isValid(username)
                && username.contains("@") && !Utils.isValidPhone(username)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOGIN_CALL_BACK,
                    0, 1, null));
            return;
        }

        if (mIsLogining) {
            SapiHelper.getInstance().cancelRequest();
        }

        mLoginCallBack = new LoginCallBack(false);
        if (SapiHelper.getInstance().login(mLoginCallBack, true, username,
                password, !Utils.isValid(vcodeStr) ? null
                        : vcodeStr,
                !Utils.isValid(vcodeStr) ? null
                        : vcode, false, null)) {
            setupErrorText(false, false, 0);
            clearLocate(false);
            setupLogining(false, true);

            mPhoneTxt.clearFocus();
            mPhonePasswordTxt.clearFocus();
            mPhoneVerifyCodeTxt.clearFocus();
        }
    }

    /**
     * 设置错误文本
     *
     * @param normalLogin 是否是普通登陆
     * @param isShow      是否显示
     * @param resId       字符串资源ID
     */
    private void setupErrorText(boolean normalLogin, boolean isShow, int resId) {
        // Showing the tip bar sets the work layout's top margin to 0. Hiding it restores
        // R.dimen.sapi_margin_top. setLayoutParams is called again so the changed margin is
        // applied. resId is ignored when hiding, and callers pass 0.
        if (normalLogin) {
            if (isShow) {
                // 显示错误提示
                mNormalTipLayout.setVisibility(View.VISIBLE);
                mErrorText.setText(resId);

                LinearLayout.LayoutParams workParams = (LinearLayout.LayoutParams) mWorkLayout
                        .getLayoutParams();
                workParams.topMargin = 0;
                mWorkLayout.setLayoutParams(workParams);
            } else {
                // 隐藏错误提示
                mNormalTipLayout.setVisibility(View.GONE);
                mErrorText.setText(null);

                LinearLayout.LayoutParams workParams = (LinearLayout.LayoutParams) mWorkLayout
                        .getLayoutParams();
                workParams.topMargin = (int) getResources().getDimension(R.dimen.sapi_margin_top);
                mWorkLayout.setLayoutParams(workParams);
            }
            mNormalTipLayout.invalidate();
            mWorkLayout.invalidate();
        } else {
            if (isShow) {
                mPhoneTipLayout.setVisibility(View.VISIBLE);
                mPhoneErrorText.setText(resId);

                LinearLayout.LayoutParams workParams = (LinearLayout.LayoutParams) mPhoneWorkLayout.getLayoutParams();
                workParams.topMargin = 0;
                mPhoneWorkLayout.setLayoutParams(workParams);
            } else {
                mPhoneTipLayout.setVisibility(View.GONE);
                mPhoneErrorText.setText(null);

                LinearLayout.LayoutParams workParams = (LinearLayout.LayoutParams) mPhoneWorkLayout.getLayoutParams();
                workParams.topMargin = (int) getResources().getDimension(R.dimen.sapi_margin_top);
                mPhoneWorkLayout.setLayoutParams(workParams);
            }
            mPhoneTipLayout.invalidate();
            mPhoneWorkLayout.invalidate();
        }
    }

    /**
     * 设置Loading显示状态
     *
     * @param normalLogin 是否是普通登陆
     * @param isLoading   是否显示Loading
     */
    private void setupLoading(boolean normalLogin, boolean isLoading) {
        // The spinner is hidden with INVISIBLE, so it keeps its space in the layout. Its animation
        // is started and stopped together with the visibility, so it only runs while shown.
        if (normalLogin) {
            if (isLoading) {
                mLoading.setVisibility(View.VISIBLE);
                mLoadingDrawable.start();
            } else {
                mLoading.setVisibility(View.INVISIBLE);
                mLoadingDrawable.stop();
            }
        } else {
            if (isLoading) {
                mPhoneLoading.setVisibility(View.VISIBLE);
                mPhoneLoadingDrawable.start();
            } else {
                mPhoneLoading.setVisibility(View.INVISIBLE);
                mPhoneLoadingDrawable.stop();
            }
        }
    }

    /**
     * 设置登陆状态
     *
     * @param normalLogin 是否是普通登陆
     * @param isLogining  是否正在登陆
     */
    private void setupLogining(boolean normalLogin, boolean isLogining) {
        // mIsLogining is one flag for both tabs. login(), phoneLogin() and onKeyDown read it to
        // decide whether to cancel. Both tab buttons are disabled while either tab logs in, which
        // keeps mCurrentTab fixed until the result arrives.
        mIsLogining = isLogining;
        if (normalLogin) {
            if (isLogining) {
                // normal Tab
                mUsernameTxt.setEnabled(false);
                mPasswordTxt.setEnabled(false);
                mVerifyCodeTxt.setEnabled(false);
                setupLoading(true, true);
                mLoginBtn.setEnabled(false);
                mLoginText.setText(R.string.sapi_logining);
                mChangeBtn.setEnabled(false);

                // 切换Tab的按钮
                mPhoneTabBtn.setEnabled(false);
                mNormalTabBtn.setEnabled(false);

                // 取消所有控件Focus
                mPasswordTxt.clearFocus();
                mVerifyCodeTxt.clearFocus();
                mUsernameTxt.clearFocus();
            } else {
                // normal Tab
                mUsernameTxt.setEnabled(true);
                mPasswordTxt.setEnabled(true);
                mVerifyCodeTxt.setEnabled(true);
                setupLoading(true, false);
                // The login button is re-enabled whatever the fields hold. checkBtnEnable
                // reapplies the field rules on the next text change.
                mLoginBtn.setEnabled(true);
                mLoginText.setText(R.string.sapi_login);
                mChangeBtn.setEnabled(true);

                // 切换Tab的按钮
                mPhoneTabBtn.setEnabled(true);
                mNormalTabBtn.setEnabled(true);
            }
        } else {
            if (isLogining) {
                mPhoneTxt.setEnabled(false);
                mPhonePasswordTxt.setEnabled(false);
                mPhoneVerifyCodeTxt.setEnabled(false);
                setupLoading(false, true);
                mPhoneLoginBtn.setEnabled(false);
                mPhoneLoginText.setText(R.string.sapi_logining);
                mPhoneChangeBtn.setEnabled(false);

                // 切换Tab的按钮
                mPhoneTabBtn.setEnabled(false);
                mNormalTabBtn.setEnabled(false);

                // 取消Focus
                mPhonePasswordTxt.clearFocus();
                mPhoneVerifyCodeTxt.clearFocus();
                mPhoneTxt.clearFocus();
            } else {
                mPhoneTxt.setEnabled(true);
                mPhonePasswordTxt.setEnabled(true);
                mPhoneVerifyCodeTxt.setEnabled(true);
                setupLoading(false, false);
                mPhoneLoginBtn.setEnabled(true);
                mPhoneLoginText.setText(R.string.sapi_login);
                mPhoneChangeBtn.setEnabled(true);

                // 切换Tab的按钮
                mPhoneTabBtn.setEnabled(true);
                mNormalTabBtn.setEnabled(true);
            }
        }
    }

    /**
     * 初始化社交登陆方式列表
     */
    private void setupSocialWays() {
        // The order of this list fixes the grid positions that onItemClick switches on: 0 is QQ, 1
        // Sina Weibo and 2 Renren. Both grids share the list but get separate adapters that bind
        // "ItemImage" and "ItemText" to the item layout's image and text views.
        lstImageItem = new ArrayList();
        HashMap<String, Object> qqItem = new HashMap<String, Object>();
        qqItem.put("ItemID", "QQ");
        qqItem.put("ItemImage", R.drawable.sapi_social_icon_qq);
        qqItem.put("ItemText", "");

        HashMap<String, Object> sinaItem = new HashMap<String, Object>();
        sinaItem.put("ItemID", "Sina_Weibo");
        sinaItem.put("ItemImage", R.drawable.sapi_social_icon_sinaweibo);
        sinaItem.put("ItemText", "");

        HashMap<String, Object> renrenItem = new HashMap<String, Object>();
        renrenItem.put("ItemID", "Renren");
        renrenItem.put("ItemImage", R.drawable.sapi_social_icon_renren);
        renrenItem.put("ItemText", "");

        lstImageItem.add(qqItem);
        lstImageItem.add(sinaItem);
        lstImageItem.add(renrenItem);

        mSocialGridView.setOnItemClickListener(this);
        mPhoneSocialGridView.setOnItemClickListener(this);

        if (lstImageItem != null && lstImageItem.size() > 0) {
            mSocialGridView.setAdapter(new SocialAdapter(this, lstImageItem,
                    R.layout.layout_sapi_social_item, new String[]{
                    "ItemImage", "ItemText"}, new int[]{
                    R.id.sapi_social_item_image,
                    R.id.sapi_social_item_text}));

            mPhoneSocialGridView.setAdapter(new SocialAdapter(this, lstImageItem,
                    R.layout.layout_sapi_social_item, new String[]{
                    "ItemImage", "ItemText"}, new int[]{
                    R.id.sapi_social_item_image,
                    R.id.sapi_social_item_text}));
        }
    }

    /**
     * 设置Tab的显示，选择状态
     */
    private void setupTab() {
        // Switching tabs only flips selection and visibility. Each frame keeps its own typed text,
        // tip bar and verify-code state, and INVISIBLE keeps the hidden frame's layout.
        if (mCurrentTab == TAB_NORMAL) {
            mNormalTabBtn.setSelected(true);
            mPhoneTabBtn.setSelected(false);

            mNormalFrame.setVisibility(View.VISIBLE);
            mPhoneFrame.setVisibility(View.INVISIBLE);
        } else {
            mNormalTabBtn.setSelected(false);
            mPhoneTabBtn.setSelected(true);

            mNormalFrame.setVisibility(View.INVISIBLE);
            mPhoneFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置验证码控件显示状态
     *
     * @param normalLogin      是否是普通登陆
     * @param isNeedVerifyCode 是否需要验证码
     */
    private void setupVerifyCode(boolean normalLogin, boolean isNeedVerifyCode) {
        // Hiding the row also drops the stored vcodeStr, so login stops sending a code. Showing
        // the row leaves the string for the caller to set. The password row's drawable follows the
        // row: middle segment above a visible code row, bottom segment otherwise.
        if (normalLogin) {
            if (isNeedVerifyCode) {
                mVeridyCodeLayout.setVisibility(View.VISIBLE);
                mPasswordLayout
                        .setBackgroundResource(R.drawable.sapi_input_middle);
            } else {
                mVcodeStr = null;
                mVeridyCodeLayout.setVisibility(View.GONE);
                mPasswordLayout
                        .setBackgroundResource(R.drawable.sapi_input_under);
            }
        } else {
            if (isNeedVerifyCode) {
                mPhoneVeridyCodeLayout.setVisibility(View.VISIBLE);
                mPhonePasswordLayout.setBackgroundResource(R.drawable.sapi_input_middle);
            } else {
                mPhoneVcodeStr = null;
                mPhoneVeridyCodeLayout.setVisibility(View.GONE);
                mPhonePasswordLayout.setBackgroundResource(R.drawable.sapi_input_under);
            }
        }
    }

    /**
     * 设置验证码Loading状态
     *
     * @param normalLogin     是否是普通登陆
     * @param isGettingVerify 是否正在获取验证码
     */
    private void setupVerifyCodeLoading(boolean normalLogin,
                                        boolean isGettingVerify) {
        // mIsGettingVerify is one flag for both tabs, read by getVerifyCode and onKeyDown. The
        // spinner and the image take each other's place through GONE.
        mIsGettingVerify = isGettingVerify;
        if (normalLogin) {
            if (isGettingVerify) {
                mVerifyCodeLoading.setVisibility(View.VISIBLE);
                mVerifyCodeLoadingDrawable.start();
                mVerifyCodeImg.setVisibility(View.GONE);
            } else {
                mVerifyCodeLoading.setVisibility(View.GONE);
                mVerifyCodeLoadingDrawable.stop();
                mVerifyCodeImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (isGettingVerify) {
                mPhoneVerifyCodeLoading.setVisibility(View.VISIBLE);
                mPhoneVerifyCodeLoadingDrawable.start();
                mPhoneVerifyCodeImg.setVisibility(View.GONE);
            } else {
                mPhoneVerifyCodeLoading.setVisibility(View.GONE);
                mPhoneVerifyCodeLoadingDrawable.stop();
                mPhoneVerifyCodeImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置控件
     */
    private void setupViews() {
        // Looks up every view once. All other methods assume these fields are set, so this must
        // run after setContentView. The verify-code fields get text listeners but no focus
        // listener, because they have no clear button.
        mNormalTabBtn = (Button) findViewById(R.id.normal_login_tab);
        mNormalTabBtn.setOnClickListener(this);

        mPhoneTabBtn = (Button) findViewById(R.id.phone_login_tab);
        mPhoneTabBtn.setOnClickListener(this);

        mPhoneFrame = (ScrollView) findViewById(R.id.phone_frame);
        mNormalFrame = (ScrollView) findViewById(R.id.normal_frame);

        mWorkLayout = (LinearLayout) findViewById(R.id.worklayout);

        // 普通登陆
        mNormalTipLayout = (LinearLayout) findViewById(R.id.normal_tip);
        mErrorText = (TextView) findViewById(R.id.error_text);

        mUsernameTxt = (EditText) findViewById(R.id.username);
        mUsernameTxt.addTextChangedListener(this);
        mUsernameTxt.setOnFocusChangeListener(this);

        mPasswordTxt = (EditText) findViewById(R.id.password);
        mPasswordTxt.setLongClickable(false);
        mPasswordTxt.addTextChangedListener(this);
        mPasswordTxt.setOnFocusChangeListener(this);

        mVerifyCodeTxt = (EditText) findViewById(R.id.verifycode);
        mVerifyCodeTxt.addTextChangedListener(this);

        mVerifyCodeImg = (ImageView) findViewById(R.id.verifycodeImg);

        mClearBtn = (Button) findViewById(R.id.clear_password);
        mClearBtn.setOnClickListener(this);

        mClearUsernameBtn = (Button) findViewById(R.id.clear_username);
        mClearUsernameBtn.setOnClickListener(this);

        mUsernameLayout = (LinearLayout) findViewById(R.id.username_layout);
        mPasswordLayout = (LinearLayout) findViewById(R.id.password_layout);
        mVeridyCodeLayout = (LinearLayout) findViewById(R.id.verifycode_layout);

        mChangeBtn = (Button) findViewById(R.id.change_verifycode);
        mChangeBtn.setOnClickListener(this);
        mForgetPasswordBtn = (Button) findViewById(R.id.forget_password);
        mForgetPasswordBtn.setOnClickListener(this);

        mLoginText = (TextView) findViewById(R.id.login_text);

        mLoginBtn = (RelativeLayout) findViewById(R.id.login);
        mLoginBtn.setOnClickListener(this);
        mLoading = (ImageView) findViewById(R.id.loading);
        // getBackground is cast to AnimationDrawable, so each spinner ImageView needs an
        // animation-list background in the layout, or this cast throws ClassCastException.
        mLoadingDrawable = (AnimationDrawable) mLoading.getBackground();

        mVerifyCodeLoading = (ImageView) findViewById(R.id.verify_loading);
        mVerifyCodeLoadingDrawable = (AnimationDrawable) mVerifyCodeLoading
                .getBackground();

        // Social 初始化 Begin
        mSocialGridView = (GridView) findViewById(R.id.sapi_social_ways);
        // Social 初始化 End

        // 手机登录
        mPhoneWorkLayout = (LinearLayout) findViewById(R.id.phone_worklayout);

        // 手机登陆
        mPhoneTipLayout = (LinearLayout) findViewById(R.id.phone_tip);
        mPhoneErrorText = (TextView) findViewById(R.id.phone_error_text);

        mPhoneTxt = (EditText) findViewById(R.id.phone);
        mPhoneTxt.addTextChangedListener(this);
        mPhoneTxt.setOnFocusChangeListener(this);

        mPhonePasswordTxt = (EditText) findViewById(R.id.phone_password);
        mPhonePasswordTxt.addTextChangedListener(this);
        mPhonePasswordTxt.setOnFocusChangeListener(this);

        mPhoneVerifyCodeTxt = (EditText) findViewById(R.id.phone_verifycode);
        mPhoneVerifyCodeTxt.addTextChangedListener(this);

        mPhoneVerifyCodeImg = (ImageView) findViewById(R.id.phone_verifycodeImg);

        mPhoneClearBtn = (Button) findViewById(R.id.phone_clear_password);
        mPhoneClearBtn.setOnClickListener(this);

        mPhoneClearPhoneBtn = (Button) findViewById(R.id.clear_phone);
        mPhoneClearPhoneBtn.setOnClickListener(this);

        mPhoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        mPhonePasswordLayout = (LinearLayout) findViewById(R.id.phone_password_layout);
        mPhoneVeridyCodeLayout = (LinearLayout) findViewById(R.id.phone_verifycode_layout);

        mPhoneChangeBtn = (Button) findViewById(R.id.phone_change_verifycode);
        mPhoneChangeBtn.setOnClickListener(this);
        mPhoneForgetPasswordBtn = (Button) findViewById(R.id.phone_forget_password);
        mPhoneForgetPasswordBtn.setOnClickListener(this);

        mPhoneLoginText = (TextView) findViewById(R.id.phone_login_text);

        mPhoneLoginBtn = (RelativeLayout) findViewById(R.id.phone_login);
        mPhoneLoginBtn.setOnClickListener(this);

        mPhoneLoading = (ImageView) findViewById(R.id.phone_loading);
        mPhoneLoadingDrawable = (AnimationDrawable) mPhoneLoading.getBackground();

        mPhoneVerifyCodeLoading = (ImageView) findViewById(R.id.phone_verify_loading);
        mPhoneVerifyCodeLoadingDrawable = (AnimationDrawable) mPhoneVerifyCodeLoading
                .getBackground();

        // Social 初始化 Begin
        mPhoneSocialGridView = (GridView) findViewById(R.id.sapi_phone_social_ways);
        // Social 初始化 End

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // setText on a cached value fires afterTextChanged, which strips spaces and updates the
        // clear and login buttons before the state setup below.
        String cache_username = mSharedPreferences
                .getString(PREF_KEY_USER_NAME, null);
        String cache_phone_number = mSharedPreferences
                .getString(PREF_KEY_PHONE_NUMBER, null);
        if (!TextUtils.isEmpty(cache_username)) {
            mUsernameTxt.setText(cache_username);
            moveToTail(mUsernameTxt);
        }
        if (!TextUtils.isEmpty(cache_phone_number)) {
            mPhoneTxt.setText(cache_phone_number);
            moveToTail(mPhoneTxt);
        }

        // Sets the starting state: normal tab shown, tip bars and verify-code rows hidden,
        // spinners stopped. The button checks run after setupVerifyCode hides the rows, so no code
        // is required at start.
        setupTab();
        setupErrorText(true, false, 0);
        setupErrorText(false, false, 0);
        setupVerifyCode(true, false);
        setupVerifyCode(false, false);
        setupLoading(true, false);
        setupLoading(false, false);

        checkBtnEnable();
        checkPhoneBtnEnable();
        setupVerifyCodeLoading(true, false);
        setupVerifyCodeLoading(false, false);

        setupSocialWays();
    }

    /**
     * 登陆回调
     */
    class LoginCallBack extends SapiCallBack {

        /**
         * Only records the tab and forwards the tab flag, result code and object to mHandler.
         * Posting moves the result onto the handler's thread, where handleLoginCallBack touches
         * the views.
         */
        boolean isNormalLogin = true;

        public LoginCallBack(boolean normalLogin) {
            isNormalLogin = normalLogin;
        }

        @Override
        public void onFinish(int resultCode, Object obj) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOGIN_CALL_BACK,
                    isNormalLogin ? 1 : 0, resultCode, obj));
        }
    }

    /**
     * 验证码回调
     */
    class VerifyCodeCallBack extends SapiCallBack {
        /**
         * Same forwarding as LoginCallBack, under MSG_VERIFYCODE_CALL_BACK. On success,
         * handleVerifyCodeCallBack casts obj to the image's byte[].
         */
        boolean isNormalLogin = true;

        VerifyCodeCallBack(boolean normalLogin) {
            isNormalLogin = normalLogin;
        }

        @Override
        public void onFinish(int resultCode, Object obj) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VERIFYCODE_CALL_BACK,
                    isNormalLogin ? 1 : 0, resultCode, obj));
        }

    }

    /**
     * QQ登陆回调事件
     */
    class BaseUiListener implements IUiListener {

        /**
         * 取消登陆
         */
        @Override
        public void onCancel() {

        }

        /**
         * 登陆成功
         */
        @Override
        public void onComplete(JSONObject response) {
            // optString does not throw for a missing key, so both entries are always put into the
            // bundle sent as "sapi_social_sso_info".
            Bundle arg = new Bundle();
            arg.putString("sapi_social_osuid", response.optString("openid"));
            arg.putString("sapi_social_accesstoken", response.optString("access_token"));

            Intent intent = new Intent(LoginActivity.this, SocialLoginAcitivity.class);
            intent.putExtra(KEY_SOCIAL_TYPE, SocialType.QQ.getType());
            intent.putExtra("sapi_social_sso_info", arg);

            startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
        }

        @Override
        public void onError(UiError e) {
            // An SDK error still opens SocialLoginAcitivity for QQ, only without the
            // "sapi_social_sso_info" extra.
            Intent intent = new Intent(LoginActivity.this, SocialLoginAcitivity.class);
            intent.putExtra(KEY_SOCIAL_TYPE, SocialType.QQ.getType());
            startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves all six fields, so each branch compares the Editable instance with
        // that field's getEditableText(). Each branch strips spaces first, then refreshes the
        // tab's login button. The name and password branches also update their clear button, which
        // is shown only while the field is focused and not blank.
        if (s == mUsernameTxt.getEditableText()) {
            kickWhiteSpace(mUsernameTxt, s);
            String username = s != null ? s.toString() : "";

            // Keeps the clear button consistent with onFocusChange, which handles focus moving
            // without any text change.
            if (mUsernameTxt.isFocused()) {
                mClearUsernameBtn
                        .setVisibility(username.trim().length() > 0 ? View.VISIBLE
                                : View.GONE);
            } else {
                mClearUsernameBtn.setVisibility(View.GONE);
            }
            checkBtnEnable();
        } else if (s == mPasswordTxt.getEditableText()) {
            kickWhiteSpace(mPasswordTxt, s);
            String password = s != null ? s.toString()
                    .replace(" ", "") : "";
            if (mPasswordTxt.isFocused()) {
                mClearBtn.setVisibility(password.trim().length() > 0 ? View.VISIBLE
                        : View.GONE);
            } else {
                mClearBtn.setVisibility(View.GONE);
            }
            checkBtnEnable();
        } else if (s == mVerifyCodeTxt.getEditableText()) {
            kickWhiteSpace(mVerifyCodeTxt, s);
            checkBtnEnable();
        } else if (s == mPhoneTxt.getEditableText()) {
            kickWhiteSpace(mPhoneTxt, s);
            String username = s != null ? s.toString() : "";
            if (mPhoneTxt.isFocused()) {
                mPhoneClearPhoneBtn
                        .setVisibility(username.trim().length() > 0 ? View.VISIBLE
                                : View.GONE);
            } else {
                mPhoneClearPhoneBtn.setVisibility(View.GONE);
            }

            checkPhoneBtnEnable();
        } else if (s == mPhonePasswordTxt.getEditableText()) {
            kickWhiteSpace(mPhonePasswordTxt, s);
            String password = s != null ? s.toString() : "";
            if (mPhonePasswordTxt.isFocused()) {
                mPhoneClearBtn
                        .setVisibility(password.trim().length() > 0 ? View.VISIBLE
                                : View.GONE);
            } else {
                mPhoneClearBtn.setVisibility(View.GONE);
            }

            checkPhoneBtnEnable();
        } else if (s == mPhoneVerifyCodeTxt.getEditableText()) {
            kickWhiteSpace(mPhoneVerifyCodeTxt, s);
            checkPhoneBtnEnable();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public TitleBar getTitleBarParam() {
        // Builds the custom title bar. The register button opens PhoneRegistActivity under
        // REQUEST_REGIST. The back button finishes with whatever result was last set, which is
        // RESULT_OK if a login already succeeded.
        TitleBarBuilder builder = new TitleBarBuilder();
        View titleView = getLayoutInflater().inflate(
                R.layout.login_title_bar, null);
        ((TextView) titleView.findViewById(R.id.login_txt))
                .setText(R.string.login);
        // 注册按钮
        ((Button) titleView.findViewById(R.id.register_btn))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(LoginActivity.this, PhoneRegistActivity.class);
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(in, REQUEST_REGIST);
                    }
                });
        builder.setTitleView(titleView);
        builder.setRightButton(0, null);
        // 返回按钮
        builder.setLeftButton(R.drawable.icon_btn_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        return builder.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every path here that ends with RESULT_OK sets a result, calls RootActivity.clearSession
        // and handlerRedirect, and finishes. Other result codes for these requests leave the
        // screen open.
        super.onActivityResult(requestCode, resultCode, data);

        // mLoginResponse was saved by handleLoginCallBack before FillUnameActivity started. Its
        // uid, email, auth and weak-password values are reused here, while the username, bduss,
        // ptoken and stoken come from data's extras.
        if (requestCode == REQUEST_FILL_UNAME) {
            if (resultCode == RESULT_OK) {
                // 成功填充用户名
                LoginResponse loginResponse = mLoginResponse;
                Bundle bundle = data.getExtras();
                Intent intent = new Intent();
                Bundle loginRes = new Bundle();
                loginRes.putString(KEY_USERNAME,
                        bundle.getString(KEY_USERNAME));
                if (mCurrentTab == TAB_NORMAL) {
                    loginRes.putString(KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                } else {
                    loginRes.putString(KEY_PASSWORD, mPhonePasswordTxt.getEditableText().toString());
                }

                loginRes.putString(KEY_UID, loginResponse.mUid);
                loginRes.putString(KEY_BDUSS,
                        bundle.getString(KEY_BDUSS));
                loginRes.putString(KEY_EMAIL, loginResponse.mEmail);
                loginRes.putString(KEY_PTOKEN,
                        bundle.getString(KEY_PTOKEN));
                loginRes.putString(KEY_STOKEN,
                        bundle.getString(KEY_STOKEN));
                loginRes.putString(KEY_AUTH, loginResponse.mAuth);
                loginRes.putString(KEY_WEAKPASS, "" + loginResponse.mWeakPass);
                intent.putExtras(loginRes);
                setResult(RESULT_OK, intent);
                //实现登陆
                // The name just filled in and the session that came with it replace the login's.
                App.getAppComponents().setUserAccount(new UserAccount(loginResponse.mUid, bundle.getString(KEY_BDUSS), bundle.getString(KEY_USERNAME), loginResponse.mDisplayname));
                AccountManager.getInstance().getCurrentAccount().setAvatarUrl(loginResponse.mUid);
                AccountManager.getInstance().getCurrentAccount().setUserId(bundle.getString(KEY_BDUSS));
                AccountManager.getInstance().getCurrentAccount().setPassportName(bundle.getString(KEY_USERNAME));
                AccountManager.getInstance().getCurrentAccount().setDisplayName(loginResponse.mDisplayname);
                RootActivity.clearSession();
                handlerRedirect();
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // 取消填充用户名
                LoginResponse loginResponse = mLoginResponse;
                // Cancelling the name screen still completes the login with the original response
                // and returns RESULT_OK, only with no KEY_USERNAME entry in the bundle.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (mCurrentTab == TAB_NORMAL) {
                    bundle.putString(KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                } else {
                    bundle.putString(KEY_PASSWORD, mPhonePasswordTxt.getEditableText().toString());
                }

                bundle.putString(KEY_UID, loginResponse.mUid);
                bundle.putString(KEY_BDUSS, loginResponse.mBduss);
                bundle.putString(KEY_EMAIL, loginResponse.mEmail);
                bundle.putString(KEY_PTOKEN, loginResponse.mPtoken);
                bundle.putString(KEY_STOKEN, loginResponse.mStoken);
                bundle.putString(KEY_AUTH, loginResponse.mAuth);
                bundle.putString(KEY_WEAKPASS, "" + loginResponse.mWeakPass);
                intent.putExtras(bundle);
                //实现登陆
                App.getAppComponents().setUserAccount(new UserAccount(loginResponse.mUid, loginResponse.mBduss, loginResponse.mUsername, loginResponse.mDisplayname));
                AccountManager.getInstance().getCurrentAccount().setAvatarUrl(loginResponse.mUid);
                AccountManager.getInstance().getCurrentAccount().setUserId(loginResponse.mBduss);
                AccountManager.getInstance().getCurrentAccount().setPassportName(loginResponse.mUsername);
                AccountManager.getInstance().getCurrentAccount().setDisplayName(loginResponse.mDisplayname);
                RootActivity.clearSession();
                setResult(RESULT_OK, intent);
                handlerRedirect();
                finish();
            }
        } else if (requestCode == REQUEST_REGIST) {
            // A registration result carries no uid, email, auth or weak-password value, so those
            // keys are set to null. The account is installed with a null uid and an empty display
            // name, and setAvatarUrl is not called.
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();

                String username = extras
                        .getString(KEY_USERNAME);
                String password = extras
                        .getString(KEY_PASSWORD);
                String bduss = extras.getString(KEY_BDUSS);
                String ptoken = extras.getString(KEY_PTOKEN);
                String stoken = extras.getString(KEY_STOKEN);

                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                bundle.putString(KEY_USERNAME, username);
                bundle.putString(KEY_PASSWORD, password);
                bundle.putString(KEY_UID, null);
                bundle.putString(KEY_BDUSS, bduss);
                bundle.putString(KEY_EMAIL, null);
                bundle.putString(KEY_PTOKEN, ptoken);
                bundle.putString(KEY_STOKEN, stoken);
                bundle.putString(KEY_AUTH, null);
                bundle.putString(KEY_WEAKPASS, null);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                //实现登陆
                App.getAppComponents().setUserAccount(new UserAccount(null, bduss, username, ""));
                AccountManager.getInstance().getCurrentAccount().setUserId(bduss);
                AccountManager.getInstance().getCurrentAccount().setPassportName(username);
                AccountManager.getInstance().getCurrentAccount().setDisplayName("");
                RootActivity.clearSession();
                handlerRedirect();
                finish();
            }
        } else if (requestCode == REQUEST_SOCIAL_LOGIN) {
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            // The social type that onItemClick stored before the login started is read back from
            // App's components and reported as successful.
            if (resultCode == RESULT_OK) {
                int socialType = App.getAppComponents().getSocialType();
                App.getAppComponents().onSocialLoginSuccess(socialType);

                //第三方登陆成功了
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                RootActivity.clearSession();
                handlerRedirect();
                finish();
            }
        }
        // For any request code, each SDK handler that exists also receives the result, so that its
        // own authorization flow can complete.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button. Tab buttons only change mCurrentTab and visibility.
        // Clear buttons empty a field, which reaches afterTextChanged and refreshes the login
        // button. The change buttons fetch a new image using the tab's stored vcodeStr.
        int vid = v.getId();
        if (vid == R.id.normal_login_tab) {
            mCurrentTab = TAB_NORMAL;
            setupTab();
        } else if (vid == R.id.phone_login_tab) {
            mCurrentTab = TAB_PHONE;
            setupTab();
        } else if (vid == R.id.login) {
            login();
        } else if (vid == R.id.phone_login) {
            phoneLogin();
        } else if (vid == R.id.clear_password) {
            mPasswordTxt.setText("");
        } else if (vid == R.id.phone_clear_password) {
            mPhonePasswordTxt.setText("");
        } else if (vid == R.id.clear_username) {
            mUsernameTxt.setText("");
        } else if (vid == R.id.clear_phone) {
            mPhoneTxt.setText("");
        } else if (vid == R.id.change_verifycode) {
            getVerifyCode(true, mVcodeStr);
        } else if (vid == R.id.phone_change_verifycode) {
            getVerifyCode(false, mPhoneVcodeStr);
        } else if (vid == R.id.forget_password) {
            // Both forgot-password buttons open ForgetPwdActivity with the same "url" extra.
            Intent in = new Intent(this, ForgetPwdActivity.class);
            in.putExtra("url", "http://passport.example/passport/getpass?adapter=apps");
            startActivity(in);
        } else if (vid == R.id.phone_forget_password) {
            Intent in = new Intent(this, ForgetPwdActivity.class);
            in.putExtra("url", "http://passport.example/passport/getpass?adapter=apps");
            startActivity(in);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because setupViews finds every field in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_login);
        notifyTitleBarChange();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Puts both tip bars and work-layout margins back in their hidden state while the activity
        // is destroyed.
        super.onDestroy();
        setupErrorText(true, false, 0);
        setupErrorText(false, false, 0);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only each tab's name and password fields register this listener. The normal tab hides
        // its clear buttons with GONE here and the phone tab with INVISIBLE, while
        // afterTextChanged uses GONE for both.
        int vId = view.getId();
        if (vId == R.id.username) { // 普通登陆用户名
            if (hasFocus) {
                Editable e = mUsernameTxt.getEditableText();
                String username = e != null ? e.toString()
                        : "";
                mClearUsernameBtn
                        .setVisibility(username.length() > 0 ? View.VISIBLE
                                : View.GONE);
            } else {
                mClearUsernameBtn.setVisibility(View.GONE);
            }
        } else if (vId == R.id.password) {
            if (hasFocus) {
                Editable e = mPasswordTxt.getEditableText();
                String pass = e != null ? e.toString()
                        : "";
                mClearBtn.setVisibility(pass.length() > 0 ? View.VISIBLE
                        : View.GONE);
            } else {
                mClearBtn.setVisibility(View.GONE);
            }
        } else if (vId == R.id.phone) { // 手机登陆手机号
            if (hasFocus) {
                Editable e = mPhoneTxt.getEditableText();
                String username = e != null ? e.toString() : "";
                mPhoneClearPhoneBtn.setVisibility(username.length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
            } else {
                mPhoneClearPhoneBtn.setVisibility(View.INVISIBLE);
            }
        } else if (vId == R.id.phone_password) { // 手机登陆密码
            if (hasFocus) {
                Editable e = mPhonePasswordTxt.getEditableText();
                String username = e != null ? e.toString() : "";
                mPhoneClearBtn.setVisibility(username.length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
            } else {
                mPhoneClearBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // position follows the order of lstImageItem set in setupSocialWays. Each branch stores a
        // SOCIALTYPE_ value for onActivityResult to read back. QQ, Renren and unknown entries go
        // straight to SocialLoginAcitivity, while Sina Weibo first authorizes through
        // onClickSinaSDKLogin, whose listener then starts that activity.
        Intent intent = new Intent(this, SocialLoginAcitivity.class);
        switch (position) { // 判断点击的是哪个item
            case 0: // Qq
                intent.putExtra(KEY_SOCIAL_TYPE, SocialType.QQ.getType());
                App.getAppComponents().setSocialType(SOCIALTYPE_QQ);

                startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
                break;
            case 1:
                App.getAppComponents().setSocialType(SOCIALTYPE_SINA_WEIBO);
                onClickSinaSDKLogin();
                break;
            case 2:
                intent.putExtra(KEY_SOCIAL_TYPE, SocialType.RENREN.getType());
                App.getAppComponents().setSocialType(SOCIALTYPE_RENREN);

                startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
                break;
            default:
                // 未知登陆方式
                intent.putExtra(KEY_SOCIAL_TYPE, SocialType.UNKNOWN.getType());
                App.getAppComponents().setSocialType(SOCIALTYPE_UNKNOWN);

                startActivityForResult(intent, REQUEST_SOCIAL_LOGIN);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during a login or image request cancels it and consumes the key instead of leaving.
        // With neither flag set, it falls through to normal back handling. Resetting the current
        // tab's login state also clears mIsLogining.
        if (keyCode == KeyEvent.KEYCODE_BACK && (mIsLogining || mIsGettingVerify)) {
            // 正在登陆或获取验证码时，返回键取消请求
            SapiHelper.getInstance().cancelRequest();
            setupLogining(mCurrentTab == TAB_NORMAL, false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
