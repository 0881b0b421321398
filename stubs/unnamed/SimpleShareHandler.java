/*
 * Stand-in for the share SDK's handler of platforms shared through the phone's own apps
 * (unnamed.SimpleShareHandler): share() opens LocalShareActivity, where a subclass made by
 * ShareHandlerFactory starts the app with send().
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.b_2;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.handler.LocalShareActivity;
import com.baidu.cloudsdk.social.share.handler.ShareHandler;

public class SimpleShareHandler implements ShareHandler {

    private final Context context;
    private final String mediaType;
    private int requestCode;

    public SimpleShareHandler(Context context, String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    SimpleShareHandler(LocalShareActivity activity, String mediaType, int requestCode) {
        this(activity, mediaType);
        this.requestCode = requestCode;
    }

    @Override
    public void share(ShareContent content, ShareListener listener, boolean forResult) {
        LocalShareActivity.start(context, mediaType, content, listener);
    }

    /** The text and the link, for the apps that take plain text. */
    static String text(ShareContent content) {
        String text = content.getContent() == null ? "" : content.getContent();
        return TextUtils.isEmpty(content.getLinkUrl()) ? text : text + " " + content.getLinkUrl();
    }

    void send(Intent intent, ShareListener listener) {
        Activity activity = (Activity) context;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.a(new b_2("no app for " + mediaType));
            activity.finish();
        }
    }
}
