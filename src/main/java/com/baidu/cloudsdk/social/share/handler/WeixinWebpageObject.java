/*
 * Weixin media object for a web page link, which adds only its URL to the message Bundle.
 */
package com.baidu.cloudsdk.social.share.handler;

import android.os.Bundle;

import com.baidu.cloudsdk.common.util.Validator;

public final class WeixinWebpageObject
    implements WeixinMediaObject
{
    private String webpageUrl;

    public WeixinWebpageObject(String url)
    {
        webpageUrl = url;
    }

    @Override
    public final String getType()
    {
        // WeixinMessage.toBundle stores this string as the message's object identifier.
        return "com.tencent.mm.sdk.openapi.WXWebpageObject";
    }

    @Override
    public final void fillBundle(Bundle bundle)
    {
        // Fails fast on a null bundle. The URL itself is not checked, so a null URL is stored as
        // null.
        Validator.notNull(bundle, "bundle");
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }
}
