/*
 * Base activity that reports each lifecycle step to BDApplication's counters, looks up services by
 * name through the application, and passes every startActivityForResult intent through the
 * application's page mapping.
 */
package com.baidu.tuanlib.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.tuanlib.service.config.ConfigService;

public class BDActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BDApplication.instance().onActivityCreated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BDApplication.instance().onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BDApplication.instance().onActivityPaused();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BDApplication.instance().onActivityDestroyed();
    }

    public Object getService(String name) {
        return BDApplication.instance().getService(name);
    }

    public final ConfigService configService() {
        // Throws ClassCastException if the "config" service is not a ConfigService.
        return (ConfigService) getService("config");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // An intent whose URI matches the mapping is rewritten to an explicit activity class; any
        // other intent passes through unchanged.
        super.startActivityForResult(BDApplication.instance().resolveIntent(intent), requestCode, options);
    }
}
