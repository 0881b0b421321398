/*
 * Stand-in for the share SDK's screen that shares through the phone's own apps
 * (com.baidu.cloudsdk.social.share.handler.LocalShareActivity): it takes the handler that
 * ShareHandlerFactory makes for the platform in the extra "media_type", lets it start the app, and
 * tells the listener once that app returns.
 */
package com.baidu.cloudsdk.social.share.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.b_2;
import com.baidu.cloudsdk.social.share.ShareContent;

import unnamed.SimpleShareHandler;

public class LocalShareActivity extends Activity {

    private static ShareContent pendingContent;
    private static ShareListener pendingListener;
    private ShareListener listener;

    public static void start(Context context, String mediaType, ShareContent content, ShareListener listener) {
        pendingContent = content;
        pendingListener = listener;
        Intent intent = new Intent(context, LocalShareActivity.class).putExtra("media_type", mediaType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        String mediaType = getIntent().getStringExtra("media_type");
        SimpleShareHandler handler = new ShareHandlerFactory(this).createHandler(mediaType, 1, listener);
        if (handler == null) {
            listener.a(new b_2("no local share handler for " + mediaType));
            finish();
        } else {
            handler.share(pendingContent, listener, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        listener.a();
        finish();
    }
}
