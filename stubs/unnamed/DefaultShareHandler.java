/*
 * Stand-in for the share SDK's handler of the platforms it posts to itself
 * (unnamed.DefaultShareHandler). The platforms can't be had here: a post succeeds while an account
 * is bound for the platform (SocialAccountManager); with none bound, the platform's sign-in page
 * (SocialOAuthActivity) is opened first and the post follows once it binds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.social.core.SocialAccount;
import com.baidu.cloudsdk.social.core.SocialAccountManager;
import com.baidu.cloudsdk.social.oauth.SocialOAuthActivity;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.handler.ShareHandler;

public class DefaultShareHandler implements ShareHandler {

    private final Context context;
    private final String mediaType;

    public DefaultShareHandler(Context context, String clientId, String mediaType) {
        this.context = context;
        this.mediaType = mediaType;
    }

    @Override
    public void share(ShareContent content, ShareListener listener, boolean forResult) {
        SocialAccount account = SocialAccountManager.getInstance(context).getAccount(mediaType);
        if (account != null && !account.isExpired()) {
            listener.a();
        } else {
            SocialOAuthActivity.a(listener);
            context.startActivity(new Intent(context, SocialOAuthActivity.class).putExtra("media_type", mediaType));
        }
    }
}
