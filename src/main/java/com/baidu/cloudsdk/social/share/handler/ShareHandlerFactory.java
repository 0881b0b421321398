/*
 * Builds the activity-bound handler for a media type named by a string, inside a
 * LocalShareActivity. QQ friend, SMS and email each get their own SimpleShareHandler subclass, and
 * QQ friend also receives the client id and name from SocialConfig. Any other type yields null, so
 * callers must check the result.
 */
package com.baidu.cloudsdk.social.share.handler;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.common.util.Validator;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.oauth.SocialConfig;

import unnamed.EmailShareHandler;
import unnamed.QqFriendShareHandler;
import unnamed.SimpleShareHandler;
import unnamed.SmsShareHandler;

public final class ShareHandlerFactory
{
    private LocalShareActivity activity;

    public ShareHandlerFactory(LocalShareActivity localShareActivity)
    {
        // Fails at construction rather than on the first createHandler call, because every handler
        // built later is bound to this activity.
        Validator.notNull(localShareActivity, "activity");
        this.activity = localShareActivity;
    }

    public final SimpleShareHandler createHandler(String mediaType, int i, ShareListener listener)
    {
        SocialConfig config = SocialConfig.getInstance(activity);
        SimpleShareHandler handler = null;
        // The string goes through MediaType.fromString, so for example "sms" resolves to
        // SmsShareHandler.
        switch (MediaType.fromString(mediaType))
        {
        case QQFRIEND:
            handler = new QqFriendShareHandler(activity, listener, i,
                    config.getClientId(MediaType.QQFRIEND),
                    config.getClientName(MediaType.QQFRIEND));
            break;
        case SMS:
            handler = new SmsShareHandler(activity, listener, i);
            break;
        case EMAIL:
            handler = new EmailShareHandler(activity, listener, i);
            break;
        // Weixin and every other type fall through to here and the method returns null.
        default:
            break;
        }
        return handler;
    }
}
