/*
 * Chooses the ShareHandler for an action string, with a context and a default client id kept from
 * construction. Weixin and its timeline variant use a WeixinShareHandler that takes its own client
 * id from SocialConfig. QQ friend, SMS and email go to a SimpleShareHandler. Every other action
 * goes to a DefaultShareHandler that uses the stored client id. The only null result is a Weixin
 * action with no Weixin client id configured.
 */
package com.baidu.cloudsdk.social.share.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.cloudsdk.common.util.Validator;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialConfig;

import unnamed.DefaultShareHandler;
import unnamed.SimpleShareHandler;
import unnamed.WeixinShareHandler;

public class ShareHandlerProvider {

    private static final String TAG = ShareHandlerProvider.class.getCanonicalName();

    private Context context;
    /**
     * Used only for actions handled by DefaultShareHandler, because Weixin looks up its own id.
     */
    private String clientId;

    public ShareHandlerProvider(Context context, String clientId) {
        Validator.notNull(context, "context");
        Validator.notNull(clientId, "clientId");

        this.clientId = clientId;
        this.context = context;
    }

    public final ShareHandler getShareHandler(String action) {
        // Both Weixin variants share one configured client id, looked up under WEIXIN.
        MediaType shareType = MediaType.fromString(action);
        switch (shareType) {
        case WEIXIN:
        case WEIXIN_TIMELINE: // fall through
            MediaType weixinType = MediaType.WEIXIN;
            String wxClientId = SocialConfig.getInstance(context).getClientId(weixinType);

            // A missing Weixin id is logged but not thrown, and the switch then breaks so the
            // method returns null.
            if (wxClientId == null && weixinType != null && !TextUtils.isEmpty(weixinType.toString())) {
                Log.e(TAG, "no client_id provoided for " + weixinType.toString());
            }
            if (wxClientId != null) {
                // The boolean selects timeline sharing, so WEIXIN_TIMELINE gives true and WEIXIN
                // gives false.
                return new WeixinShareHandler(
                        context, wxClientId,
                        shareType == MediaType.WEIXIN_TIMELINE);
            }
            break;
        case QQFRIEND:
        case SMS:
        case EMAIL:
            // These types get a generic handler keyed by the original action string, unlike
            // ShareHandlerFactory, which builds type-specific classes.
            return new SimpleShareHandler(context, action);
        default:
            return new DefaultShareHandler(context, clientId, action);
        }

        return null;
    }
}
