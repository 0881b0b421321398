/*
 * Stand-in for the share SDK's Weixin handler (unnamed.WeixinShareHandler): the Weixin app, where
 * there is one, gets the message as WeixinMessage lays it out.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.b_2;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.handler.ShareHandler;
import com.baidu.cloudsdk.social.share.handler.WeixinMessage;
import com.baidu.cloudsdk.social.share.handler.WeixinWebpageObject;

public class WeixinShareHandler implements ShareHandler {

    private final Context context;
    private final boolean timeline;

    /**
     * This stub ignores clientId, whereas the SDK's real Weixin handler uses it as the app id it
     * registers with Weixin.
     */
    public WeixinShareHandler(Context context, String clientId, boolean timeline) {
        this.context = context;
        this.timeline = timeline;
    }

    @Override
    public void share(ShareContent content, ShareListener listener, boolean forResult) {
        WeixinMessage message = new WeixinMessage(content.getTitle(), content.getContent(),
                new WeixinWebpageObject(content.getLinkUrl()));
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain")
                .putExtras(message.toBundle()).putExtra("timeline", timeline)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            listener.a();
        } catch (ActivityNotFoundException e) {
            listener.a(new b_2("no app for weixin"));
        }
    }
}
