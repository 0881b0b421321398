/*
 * Base for screens with a title bar. Subclasses call setupViews after setContentView to bind the
 * title text and two buttons; clicks on those buttons are routed through onClick to the
 * overridable onLeftBtnClick and onRightBtnClick hooks. The setters check for null, so before
 * setupViews they do nothing. Pause and resume are also reported to StatService.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.baidulife.R;
import com.baidu.mobstat.StatService;

public abstract class TitleActivity extends Activity implements View.OnClickListener {

    protected static final String TAG = "sapi";

    protected Button mLeftBtn;
    protected Button mRightBtn;
    protected TextView mTitle;

    @Override
    public void onClick(View view) {
        // Compares by identity with the two bound buttons; clicks from any other view are ignored.
        if (view == mLeftBtn) {
            onLeftBtnClick();
        } else if (view == mRightBtn) {
            onRightBtnClick();
        }
    }

    protected void onLeftBtnClick() {
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    protected void onRightBtnClick() {
    }

    /**
     * leftTextId is never read.
     */
    public void setBtnText(int leftTextId, int rightTextId) {
        // The left button always shows no text
        if (mLeftBtn != null) {
            mLeftBtn.setText("");
        }
        if (mRightBtn != null) {
            mRightBtn.setText(rightTextId);
        }
    }

    public void setBtnVisibility(int leftVisibility, int rightVisibility) {
        if (mLeftBtn != null) {
            mLeftBtn.setVisibility(leftVisibility);
        }
        if (mRightBtn != null) {
            mRightBtn.setVisibility(rightVisibility);
        }
    }

    public void setTitleText(int textId) {
        if (mTitle != null) {
            mTitle.setText(textId);
        }
    }

    public void setTitleText(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    /**
     * Needs a layout with these ids already set; listeners are attached without null checks, so a
     * layout missing either button throws here.
     */
    protected void setupViews() {
        mTitle = ((TextView) findViewById(R.id.title));
        this.mLeftBtn = ((Button) findViewById(R.id.title_btn_left));
        this.mRightBtn = ((Button) findViewById(R.id.title_btn_right));
        this.mLeftBtn.setOnClickListener(this);
        this.mRightBtn.setOnClickListener(this);
    }
}
