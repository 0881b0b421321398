/*
 * Contract for sending a ShareContent and reporting the outcome to a ShareListener.
 */
package com.baidu.cloudsdk.social.share.handler;

import com.baidu.cloudsdk.ShareListener;
import com.baidu.cloudsdk.social.share.ShareContent;

public interface ShareHandler
{
    void share(ShareContent content, ShareListener listener, boolean forResult);
}
