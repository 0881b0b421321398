/*
 * Lets a signed-in user without a username choose one. onStart reads the tokens, email and phone
 * number from the intent and shows the email, or else the phone number, as the account, finishing
 * when neither combination is valid. The text watcher strips spaces and enables the done button
 * only for names Utils.isValidUsername accepts. Done starts SapiHelper.fillUname with a new
 * FillUnameCallBack; mHandler dispatches MSG_FILL_UNAME_CALL_BACK messages to
 * handleFillUnameCallBack with the result code in arg1. mIsFilling marks an outstanding request,
 * so another submit or a back press cancels it, and success returns the new tokens and the
 * username as the result.
 */
package com.baidu.sapi2.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.model.FillUnameResponse;

public class FillUnameActivity extends TitleActivity implements TextWatcher,
		View.OnFocusChangeListener {
	public static final String KEY_BDUSS = "bduss";

	public static final String KEY_PTOKEN = "ptoken";

	public static final String KEY_STOKEN = "stoken";

	public static final String KEY_EMAIL = "email";

	public static final String KEY_PHONE_NUM = "phone_num";

	public static final String KEY_USERNAME = "username";

	private String mBduss = null;
	private String mPtoken = null;
	private String mStoken = null;
	private String mEmail = null;
	private String mPhoneNum = null;

	private TextView mAccountTipText = null;
	private TextView mAccountText = null;

	private EditText mUsernameTxt = null;
	private Button mClearBtn = null;
	private RelativeLayout mDoneBtn = null;
	private TextView mDoneText = null;
	private ImageView mLoading = null;
	private AnimationDrawable mLoadingDrawable = null;
	private LinearLayout mErrorTipLayout = null;
	private LinearLayout mNormalTipLayout = null;
	private LinearLayout mWorkLayout = null;
	private TextView mErrorText = null;

	/**
	 * Callback of the latest request; a new one replaces it on each submit.
	 */
	FillUnameCallBack mFillUnameCallBack = null;

	/**
	 * Changed only through setupFilling: true after fillUname starts a request, false again in
	 * handleFillUnameCallBack.
	 */
	private boolean mIsFilling = false;

	private static final int MSG_FILL_UNAME_CALL_BACK = 1;

	/**
	 * 异步线程handler
	 */
	Handler mHandler = new Handler() {
		// Messages with a null obj are dropped, so handleFillUnameCallBack does not run for them.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILL_UNAME_CALL_BACK:
				if (null != msg.obj) {
					handleFillUnameCallBack(msg.arg1, msg.obj);
				}
				break;
			}
		}
	};

	private void checkBtnEnable() {
		if (Utils.isValidUsername(mUsernameTxt.getEditableText().toString())) {
			mDoneBtn.setEnabled(true);
		} else {
			mDoneBtn.setEnabled(false);
		}
	}

	/**
	 * A request still outstanding is cancelled before the new one starts. The UI enters the
	 * filling state only when fillUname returns true; on false nothing visible changes.
	 */
	private void fillUname() {
		String bduss = mBduss;
		String ptoken = mPtoken;
		String stoken = mStoken;
		String username = mUsernameTxt.getEditableText().toString();
		if (mIsFilling) {
			SapiHelper.getInstance().cancelRequest();
		}
		mFillUnameCallBack = new FillUnameCallBack(this);
		if (SapiHelper.getInstance().fillUname(mFillUnameCallBack, bduss,
				ptoken, username)) {
			setupFilling(true);
			// Clearing focus hides the clear button through onFocusChange.
			mUsernameTxt.clearFocus();
		}
	}

	/**
	 * setupFilling(false) runs first, so the field and button are re-enabled whatever the code.
	 * Each listed nonzero code maps to its own message string, and codes about the name also
	 * refocus the field so the user can retype; for example 160110 shows sapi_username_limit and
	 * focuses the field. Any code not listed shows sapi_unknown_error.
	 */
	final void handleFillUnameCallBack(int resultCode, Object o) {
		setupFilling(false);
		switch (resultCode) {
		case 0:
			// success
			FillUnameResponse value = (FillUnameResponse) o;
			// With a null response on code 0 the activity stays open and only the UI is reset.
			if (value != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString(KEY_BDUSS, value.mBduss);
				bundle.putString(KEY_PTOKEN, value.mPtoken);
				bundle.putString(KEY_STOKEN, value.mStoken);
				// The username is taken from the field, not from the response.
				bundle.putString(KEY_USERNAME, mUsernameTxt.getEditableText()
						.toString());
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case 160107:
			setupErrorText(true, R.string.sapi_relogin_failed);
			break;
		case 160106:
			setupErrorText(true, R.string.sapi_force_offline_failed);
			break;
		case 160111:
		case 160105:
			setupErrorText(true, R.string.sapi_username_exist);
			mUsernameTxt.requestFocus();
			break;
		case 160110:
			setupErrorText(true, R.string.sapi_username_limit);
			mUsernameTxt.requestFocus();
			break;
		case 160104:
			setupErrorText(true, R.string.sapi_user_has_username);
			mUsernameTxt.requestFocus();
			break;
		case -200:
			setupErrorText(true, R.string.sapi_network_fail);
			break;
		default:
			setupErrorText(true, R.string.sapi_unknown_error);
			break;
		}
	}

	/**
	 * setText fires afterTextChanged again with the new text; that pass finds no spaces, so it
	 * stops there. Example: "a b" becomes "ab".
	 */
	private void kickWhiteSpace(EditText edt, Editable s) {
		String src = "";
		if (null != s) {
			src = s.toString();
		}
		if (src.contains(" ")) {
			String result = src.replace(" ", "");
			edt.setText(result);
		}
	}

	/**
	 * errorId is ignored when showError is false.
	 */
	private void setupErrorText(boolean showError, int errorId) {
		if (showError) {
			mErrorTipLayout.setVisibility(View.VISIBLE);
			mNormalTipLayout.setVisibility(View.GONE);
			mErrorText.setText(errorId);
		} else {
			mErrorTipLayout.setVisibility(View.GONE);
			mNormalTipLayout.setVisibility(View.VISIBLE);
			mErrorText.setText(null);
		}
		mErrorTipLayout.invalidate();
		mNormalTipLayout.invalidate();
		mWorkLayout.invalidate();
	}

	/**
	 * Disabling the done button while a request runs keeps it from being submitted twice.
	 */
	private void setupFilling(boolean isFilling) {
		mIsFilling = isFilling;
		if (isFilling) {
			mUsernameTxt.setEnabled(false);
			setupLoading(true);
			mDoneBtn.setEnabled(false);
			mDoneText.setText(R.string.sapi_filling);
		} else {
			mUsernameTxt.setEnabled(true);
			setupLoading(false);
			mDoneBtn.setEnabled(true);
			mDoneText.setText(R.string.sapi_done);
		}
	}

	private void setupLoading(boolean isLoading) {
		if (isLoading) {
			mLoading.setVisibility(View.VISIBLE);
			mLoadingDrawable.start();
		} else {
			mLoading.setVisibility(View.INVISIBLE);
			mLoadingDrawable.stop();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the username field's own Editable is handled; after setText replaces it, the
		// re-entrant call still passes this check.
		if (s == mUsernameTxt.getEditableText()) {
			kickWhiteSpace(mUsernameTxt, s);
			String username = "";
			if (null != s) {
				username = s.toString();
			}
			mClearBtn
					.setVisibility((mUsernameTxt.isFocused() && username.trim()
							.length() > 0) ? View.VISIBLE : View.GONE);
			checkBtnEnable();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.done) {
			fillUname();
		} else if (id == R.id.clear_username) {
			mUsernameTxt.setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_filluname);
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();
		if (id == R.id.username) {
			if (hasFocus) {
				Editable account = mUsernameTxt.getEditableText();
				String username = "";
				if (null != account) {
					username = account.toString();
				}
				mClearBtn.setVisibility(username.length() > 0 ? View.VISIBLE
						: View.GONE);
			} else {
				mClearBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during a request cancels it and consumes the key, so the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsFilling) {
			SapiHelper.getInstance().cancelRequest();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		// Runs after the base handler, so the caller always sees RESULT_CANCELED on this path.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, so the fields are re-read then.
		// Email wins over phone number when both are valid. With no extras nothing is shown and
		// the activity is not finished.
		Bundle b = getIntent().getExtras();
		if (null != b) {
			mBduss = b.getString(KEY_BDUSS);
			mEmail = b.getString(KEY_EMAIL);
			mPtoken = b.getString(KEY_PTOKEN);
			mStoken = b.getString(KEY_STOKEN);
			mPhoneNum = b.getString(KEY_PHONE_NUM);
			if (Utils.isValid(mBduss) && Utils.isValid(mPtoken)
					&& Utils.isValid(mEmail)) {
				mAccountTipText.setText(R.string.sapi_login_account_tip);
				mAccountText.setText(mEmail);
			} else if (Utils.isValid(mBduss) && Utils.isValid(mPtoken)
					&& Utils.isValid(mPhoneNum)) {
				mAccountTipText.setText(R.string.sapi_login_account_tip);
				mAccountText.setText(mPhoneNum);
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		setBtnText(R.string.sapi_back, R.string.sapi_back);
		setBtnVisibility(View.VISIBLE, View.INVISIBLE);
		setTitleText(R.string.sapi_filluname);
		mAccountTipText = (TextView) findViewById(R.id.login_account_tip);
		mAccountText = (TextView) findViewById(R.id.login_account);
		mErrorTipLayout = (LinearLayout) findViewById(R.id.error_tip);
		mNormalTipLayout = (LinearLayout) findViewById(R.id.normal_tip);
		mUsernameTxt = (EditText) findViewById(R.id.username);
		mUsernameTxt.addTextChangedListener(this);
		mUsernameTxt.setOnFocusChangeListener(this);
		mClearBtn = (Button) findViewById(R.id.clear_username);
		mClearBtn.setOnClickListener(this);
		mDoneBtn = (RelativeLayout) findViewById(R.id.done);
		mDoneText = (TextView) findViewById(R.id.done_text);
		mDoneBtn.setOnClickListener(this);
		mLoading = (ImageView) findViewById(R.id.loading);
		mLoadingDrawable = (AnimationDrawable) mLoading.getBackground();
		mErrorText = (TextView) findViewById(R.id.error_text);
		mWorkLayout = (LinearLayout) findViewById(R.id.worklayout);

		// Order matters: setupFilling(false) enables the done button, then checkBtnEnable disables
		// it again unless the current text is a valid username.
		setupFilling(false);
		setupErrorText(false, 0);
		checkBtnEnable();
	}

}
