/*
 * Stand-in for the share SDK's share service, under the name its share screens use (the app uses
 * a_2): it shares content to each platform named, through the handler ShareHandlerProvider picks.
 */
package com.baidu.cloudsdk.social.share;

import android.content.Context;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.b_2;
import com.baidu.cloudsdk.social.share.handler.ShareHandler;
import com.baidu.cloudsdk.social.share.handler.ShareHandlerProvider;

public class HomeFragment {

    private final Context context;
    private final String clientId;

    protected HomeFragment(Context context, String clientId) {
        this.context = context;
        this.clientId = clientId;
    }

    public Context getContext() {
        return context;
    }

    public void share(ShareContent content, String mediaType, ShareListener listener) {
        share(content, new String[] {mediaType}, listener);
    }

    public void share(ShareContent content, String[] mediaTypes, ShareListener listener) {
        ShareHandlerProvider provider = new ShareHandlerProvider(context, clientId);
        for (String mediaType : mediaTypes) {
            ShareHandler handler = provider.getShareHandler(mediaType);
            if (handler == null) {
                listener.a(new b_2("no share handler for " + mediaType));
            } else {
                handler.share(content, listener, false);
            }
        }
    }
}
