/*
 * Receives broadcasts from the push service and handles two actions. A RECEIVE with method_bind
 * either stores the user id from a successful bind reply and registers the device, or queues a
 * single PushBindRunnable retry on the handler after two minutes. The retry is queued on a parse
 * error or one of the listed error codes. A MESSAGE is parsed from JSON into a PushEnvelope, and
 * its PushMessage is reported as received, then shown through the PushController method chosen by
 * its type.
 */
package com.baidu.baidulife.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.util.Logger2;
import com.google.gson.Gson;

/**
 * 百度Push消息接收类,处理绑定返回/客户端消息两类消息.
 * 
 */
public class PushReciever extends BroadcastReceiver {
    /**
     * Non-null while a bind retry is waiting. It is checked before posting, so at most one retry
     * is queued, and PushBindRunnable clears it when it runs.
     */
    Runnable pendingBindTask = null;
    /**
     * 120,000 ms, which is two minutes before a bind retry.
     */
    private long bindDelayMillis = 2 * 60 * 1000L;

    /**
     * 处理绑定未返回异常 ,网络改变/应用程序被清空，重启为做.
     */
    private Handler handler = new Handler();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Broadcasts with no action or an empty action are ignored.
        if (intent == null || intent.getAction() == null
                || intent.getAction().equals("")) {
            return;
        }

        // 接收到绑定返回
        if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
            if (intent.getExtras() != null) {
                String method = intent.getStringExtra("method");
                // The error code is read as an int from the error_msg extra and defaults to 0, the
                // success case, when absent.
                int errorCode = intent.getIntExtra("error_msg", 0);
                byte[] content = intent.getByteArrayExtra("content");
                // Content bytes are decoded with the platform default charset; missing content
                // becomes an empty string, which is only logged.
                String result = content == null ? "" : new String(content);

                // 客户端绑定返回
                if ("method_bind".equals(method)) {
                    switch (errorCode) {
                    case 0: // 成功
                        Logger2.log("PushReciever", "onMessage: method: " + method);
                        Logger2.log("PushReciever", "onMessage: result : " + errorCode);
                        if (!TextUtils.isEmpty(result)) {
                            Logger2.log("PushReciever", "content:" + result);
                            try {
                                Gson g = new Gson();
                                BindResponse response = g.fromJson(result, BindResponse.class);
                                if (response != null && response.response_params != null) {
                                    if (!TextUtils.isEmpty(response.response_params.user_id)) {
                                        String userId = response.response_params.user_id;
                                        // 保存userID
                                        App.getAppComponents().setPushUserId(userId);
                                        // Passing -1 sends the registration without a type.
                                        PushController.getInstance(App.getInstance()).registerDevice(-1);
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed bind reply is handled like a bind error: a retry is
                                // queued if none is pending.
                                e.printStackTrace();
                                if (pendingBindTask == null) {
                                    pendingBindTask = new PushBindRunnable(PushReciever.this);
                                    handler.postDelayed(pendingBindTask, bindDelayMillis);
                                }
                            }
                        } else {
                            Logger2.log("PushReciever", "content:" + result);
                        }
                        break;
                    case 10001:
                    case 10002:
                    case 20001:
                    case 30600:
                    case 30601:
                    case 30602:
                    case 30603:
                    case 30604:
                    case 30605:
                    case 30606:
                    case 30607:
                    case 30608:
                        // For these error codes a retry is queued unless one is already pending;
                        // any other code is ignored.
                        if (pendingBindTask == null) {
                            pendingBindTask = new PushBindRunnable(PushReciever.this);
                            handler.postDelayed(pendingBindTask, bindDelayMillis);
                        }
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        // 接收到client消息
        if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                Logger2.log("PushReciever", "extras is null");
            } else {
                byte[] byteMsg = bundle.getByteArray("message");
                if (byteMsg == null) {
                    Logger2.log("PushReciever", "msg is null");
                } else {
                    String msg = new String(byteMsg);
                    Logger2.log("PushReciever", "msg:" + msg);
                    Gson g = new Gson();

                    try {
                        PushEnvelope envelope = g.fromJson(msg, PushEnvelope.class);
                        if (envelope != null && envelope.ext != null) {
                            PushMessage pushMsg = envelope.ext;
                            PushController pController = PushController.getInstance(App.getInstance());
                            // Every parsed message is reported as received before it is shown,
                            // even one whose type matches no case.
                            pController.reportPushRecord(pushMsg, false);
                            // Type 0 uses the text notification, 1 the message one, 2 the subject
                            // one, 3 the groupon detail one and 4 the voucher list one; any other
                            // type shows nothing.
                            switch (pushMsg.type) {
                            case PushMessage.TYPE_COUPON:
                                PushController.showTextNotification(pushMsg.message,
                                        pushMsg.content, context);
                                break;
                            case PushMessage.TYPE_SUBJECT:
                                PushController.showSubjectNotification(pushMsg, context);
                                break;
                            case PushMessage.TYPE_GROUPON:
                                PushController.showMessageNotification(pushMsg, context);
                                break;
                            case PushMessage.TYPE_GROUPON_DETIAL:
                                PushController.showGrouponNotification(pushMsg, context);
                                break;
                            case PushMessage.TYPE_VOUCHER_LIST:
                                PushController.showPlainNotification(pushMsg, context);
                                break;
                            default:
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Bad JSON or a failure while notifying is only printed.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
