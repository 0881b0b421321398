/*
 * Stand-in for the share SDK's QQ friend handler (unnamed.QqFriendShareHandler): the QQ app, where
 * there is one, gets the text and the link.
 */
package unnamed;

import android.content.Intent;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.handler.LocalShareActivity;

public class QqFriendShareHandler extends SimpleShareHandler {

    public QqFriendShareHandler(LocalShareActivity activity, ShareListener listener, int requestCode,
            String clientId, String clientName) {
        super(activity, MediaType.QQFRIEND.toString(), requestCode);
    }

    @Override
    public void share(ShareContent content, ShareListener listener, boolean forResult) {
        send(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text(content)), listener);
    }
}
