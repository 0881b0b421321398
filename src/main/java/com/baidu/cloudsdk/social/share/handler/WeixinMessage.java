/*
 * Packs a Weixin share message into an Android Bundle: a title, a description, an optional PNG
 * thumbnail and an optional media object. A caller builds it, may chain setThumbImage, and then
 * calls toBundle. toBundle writes the shared "_wxobject_" keys and then lets the media object add
 * its own type identifier and fields. A message without a media object still produces a Bundle
 * carrying only the shared keys.
 */
package com.baidu.cloudsdk.social.share.handler;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class WeixinMessage
{
    private String title;
    private String description;
    private byte thumbData[];
    private WeixinMediaObject mediaObject;

    public WeixinMessage(String title, String description, WeixinMediaObject mediaObject)
    {
        this.title = title;
        this.description = description;
        this.mediaObject = mediaObject;
    }

    /**
     * Returns null for a null bitmap or a failed compression, so the thumbnail key then holds
     * null. PNG is lossless, so the quality argument has no effect.
     */
    private static byte[] compressBitmap(Bitmap bitmap)
    {
        byte data[] = null;
        if(bitmap != null){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if(bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream))
                data = stream.toByteArray();
            // Closing a ByteArrayOutputStream has no effect, so the exception is ignored.
            try
            {
                stream.close();
            }
            catch(IOException e)
            {
            }
        }
        return data;
    }

    public final Bundle toBundle()
    {
        Bundle bundle = new Bundle();
        // A fixed integer is written under the version key on every call.
        bundle.putInt("_wxobject_sdkVer", 553844737);
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        // This is null unless setThumbImage was called with a bitmap that compressed.
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        if(mediaObject != null)
        {
            // The identifier is written before fillBundle, so the receiving side can tell which
            // object keys follow.
            bundle.putString("_wxobject_identifier_", mediaObject.getType());
            mediaObject.fillBundle(bundle);
        }
        return bundle;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public final WeixinMessage setThumbImage(Bitmap bitmap){
        thumbData = compressBitmap(bitmap);
        return this;
    }
}
