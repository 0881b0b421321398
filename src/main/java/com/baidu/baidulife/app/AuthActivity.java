/*
 * Activity that adds nothing to TGActivity; onCreate only defers to its parent.
 */
package com.baidu.baidulife.app;

import android.os.Bundle;

public class AuthActivity extends TGActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
