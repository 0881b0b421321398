/*
 * Stand-in for the account SDK's phone registration screen. The stand-in account table takes no new
 * accounts, so the screen closes at once without a result (RESULT_CANCELED).
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.os.Bundle;

public class PhoneRegistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
