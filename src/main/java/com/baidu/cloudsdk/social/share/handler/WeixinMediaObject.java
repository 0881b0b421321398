/*
 * A Weixin payload kind that names itself and adds its fields to a Bundle.
 */
package com.baidu.cloudsdk.social.share.handler;

import android.os.Bundle;

public interface WeixinMediaObject
{

    public abstract String getType();

    public abstract void fillBundle(Bundle bundle);
}
