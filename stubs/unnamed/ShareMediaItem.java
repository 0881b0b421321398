/*
 * Stand-in for a platform row of the share dialog (unnamed.ShareMediaItem): whether it is chosen,
 * whether an account is bound for it, and its text limit (80 for QZONE, else 140).
 */
package unnamed;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialOAuthConfig;

public class ShareMediaItem {

    public boolean checked;
    public final MediaType mediaType;
    final String title;
    boolean bound;

    public ShareMediaItem(Context context, MediaType mediaType) {
        this.mediaType = mediaType;
        this.title = SocialOAuthConfig.getInstance(context).getString(mediaType.toString());
    }

    public int getTextLimit() {
        return mediaType == MediaType.QZONE ? 80 : 140;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }
}
