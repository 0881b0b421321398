/*
 * Stand-in for the Weibo SDK's sign-in listener (com.weibo.sdk.android.WeiboAuthListener).
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();

    void onError(WeiboDialogError error);

    void onWeiboException(WeiboException exception);
}
