/*
 * Entry points for sharing and account authorization through the cloud SDK. share routes each
 * request: with no ShareType it opens the default share dialog, with a bound account it shares
 * directly, and with an unbound account it starts OAuth with a ShareAuthListener that shares after
 * authorization. doShare reports results through a ShareResultListener to the caller's handler.
 * isBound and logout both go through com.baidu.cloudsdk.social.a.g.a, keyed by
 * socialType.toString().
 */
package com.baidu.baidulife.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.baidulife.App;
import com.baidu.cloudsdk.social.oauth.SocialOAuthActivity;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.a_2;

/**
 * 分享帮助类
 * 
 */
public final class ShareHelper {

	/**
	 * Computed once when the class is initialised, from the app instance. It is sent as client_id
	 * to the OAuth screen and to every share call.
	 */
	private static String clientId = com.baidu.cloudsdk.social.oauth.a.a(App.getInstance()).a(com.baidu.cloudsdk.social.a.c.BAIDU);

	/**
	 * 分享<br/>
	 * 如果已授权，则直接弹出分享对话框<br/>
	 * 未授权，则先授权
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public static void share(Activity activity, Handler handler,
			ShareContent content, ShareType shareType) {
		// A null or finishing activity, or null content, makes the call a no-op, so the caller
		// gets no toast and no handler message.
		if (activity != null && !activity.isFinishing() && content != null) {
			if (shareType == null) {
				// 如果未指定分享的相关信息，则分享到默认的位置（直接弹出分享对话框）
				doShare(activity, handler, content, null);
			} else {
				// 指定了分享的目标帐号，则如果未绑定该帐号则先执行授权操作，然后分享；否则直接分享
				if (!isBound(shareType.socialType)) {
					startOAuth(activity, shareType.socialType,
							new ShareAuthListener(activity, handler, content,
									shareType.socialType));
				} else {
					doShare(activity, handler, content, shareType.socialType);
				}
			}
		}
	}

	/**
	 * 进入授权流程
	 * 
	 * @param activity
	 * @param socialType
	 * @param listener
	 */
	public static void startOAuth(Activity activity, com.baidu.cloudsdk.social.a.c socialType,
			com.baidu.cloudsdk.e listener) {
		// The listener is registered through a static call on SocialOAuthActivity before the
		// activity is started. A null listener skips registration but still opens the screen.
		if (activity != null && !activity.isFinishing() && socialType != null) {
			Bundle args = new Bundle();
			args.putString("client_id", clientId);
			args.putString("media_type", socialType.toString());
			Intent intent = new Intent(activity, SocialOAuthActivity.class);
			intent.putExtras(args);
			if (listener != null) {
				SocialOAuthActivity.a(listener);
			}
			activity.startActivity(intent);
		}
	}

	/**
	 * 解除第三方平台的授权并清除Cookie
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean logout(Activity activity, com.baidu.cloudsdk.social.a.c socialType) {
		boolean result = false;
		if (activity != null && !activity.isFinishing()) {
			// The return value comes only from this SDK call; the cookie clearing below runs
			// whatever it returns.
			result = com.baidu.cloudsdk.social.a.g.a(activity).b(
					socialType.toString());

			// createInstance must precede getInstance, which fails without an existing instance.
			// removeAllCookie then drops every WebView cookie, not only this platform's.
			CookieSyncManager.createInstance(activity);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeAllCookie();
		}
		return result;
	}

	/**
	 * 帐号是否已绑定
	 * 
	 * @param socialType
	 * @return
	 */
	public static boolean isBound(com.baidu.cloudsdk.social.a.c socialType) {
		boolean result = false;
		if (socialType != null) {
			com.baidu.cloudsdk.social.a.h auth = com.baidu.cloudsdk.social.a.g.a(App.getInstance())
					.a(socialType.toString());
			// Bound means a record exists for the type and its a() returns false. A missing
			// record, or a() returning true, counts as unbound.
			if (auth != null && !auth.a()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 执行分享操作
	 * 
	 * @param activity
	 * @param handler
	 * @param content
	 * @param socialType
	 */
	static void doShare(Activity activity, Handler handler,
			ShareContent content, com.baidu.cloudsdk.social.a.c socialType) {
		// With a type, the content goes straight to that single media type. With null, the default
		// share dialog is anchored on the activity's decor view, so activity must be non-null
		// here.
		if (socialType != null) {
			a_2
					.a(activity, clientId)
					.a(content, new String[] { socialType.toString() },
							new ShareResultListener(activity, handler));
		} else {
			a_2
					.a(activity, clientId)
					.a(activity.getWindow().getDecorView(), content, com.baidu.cloudsdk.social.share.b.DEFAULT,
							new ShareResultListener(activity, handler));
		}
	}

}
