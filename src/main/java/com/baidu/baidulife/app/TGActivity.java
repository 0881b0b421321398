/*
 * Base activity type for the app; it adds no members to BDActivity.
 */
package com.baidu.baidulife.app;

import com.baidu.tuanlib.app.BDActivity;

public class TGActivity extends BDActivity {
    
}
