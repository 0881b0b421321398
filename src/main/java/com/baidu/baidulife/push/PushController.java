/*
 * Coordinates push work through one instance per process. startPushWork starts the push service on
 * a background thread and schedules the daily overdue-coupon check. registerDevice hands device
 * registration to a retrying thread that stores its request in regDidRequest, and reportPushRecord
 * posts receipt or click records. The static show methods build notifications that open
 * RootActivity with a frompush flag, a pushtype number and usually the PushMessage, each kind
 * under its own fixed notification id. The request callbacks are empty, so server replies are not
 * acted on.
 */
package com.baidu.baidulife.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.RootActivity;
import com.baidu.baidulife.common.AppConfig;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.specialtopic.SpecialTopic;
import com.baidu.tuanlib.service.request.Request;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.Tagged;
import com.baidu.tuanlib.service.request.net.RequestBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class PushController implements Tagged {

    /**
     * Static and volatile so that the double-checked lock in scheduleOverdueCheck creates at most
     * one timer per process, whichever controller calls it.
     */
    private static volatile Timer overdueTimer;
    private static PushController instance;

    /**
     * Context from the first getInstance call; contexts passed in later calls are ignored.
     * OverdueCouponTask reads it.
     */
    Context context;
    private RequestSpec pushRecordRequest;
    /**
     * Shared with RegisterDeviceThread, which aborts the previous registration request before it
     * replaces this field.
     */
    RequestSpec regDidRequest;

    private PushController(Context context) {
        this.context = context;
    }

    /**
     * Synchronized lazy creation. For example, getInstance(a) followed by getInstance(b) returns
     * the same object both times, still holding context a.
     */
    public static synchronized PushController getInstance(Context context) {
        if (instance == null) {
            instance = new PushController(context);
        }
        return instance;
    }

    /**
     * 消息推送
     * 
     * @param pm PushMessage
     */
    public static void showMessageNotification(PushMessage pm, Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        // An empty title falls back to the app name, and an empty body becomes an empty string.
        if (DataUtils.isEmptyOrNull(pm.message)) {
            builder.setContentTitle(App.getInstance().getText(R.string.app_name));
        } else {
            builder.setContentTitle(pm.message);
        }
        if (DataUtils.isEmptyOrNull(pm.content)) {
            builder.setContentText("");
        } else {
            builder.setContentText(pm.content);
        }
        builder.setAutoCancel(true);

        // A tap opens RootActivity with pushtype 0 and the whole message, which is Serializable,
        // under push_obj.
        Intent intent = new Intent();
        intent.setClass(context, RootActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("pushtype", 0);
        bundle.putString("frompush", "frompush");
        bundle.putSerializable("push_obj", pm);
        intent.putExtras(bundle);

        // Because the request code and id 1001 are fixed, a new message replaces the one shown,
        // and FLAG_UPDATE_CURRENT swaps in the new intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1001, builder.build());
    }

    /**
     * Shows a plain title and text under id 1002; it is used for coupon pushes and the overdue
     * warning. With an empty title the app name is used, and if the text is empty too, nothing is
     * shown. pushtype 1 is sent without a message object.
     */
    public static void showTextNotification(String titleStr, String textStr, Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        if (DataUtils.isEmptyOrNull(titleStr)) {
            builder.setContentTitle(App.getInstance().getText(R.string.app_name));
            if (DataUtils.isEmptyOrNull(textStr))
                return;
            builder.setContentText(titleStr);
            builder.setContentText(textStr);
        } else {
            builder.setContentTitle(titleStr);
            builder.setContentText(textStr);
        }

        builder.setAutoCancel(true);

        Intent intent = new Intent();
        intent.setClass(context, RootActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("frompush", "frompush");
        bundle.putInt("pushtype", 1);
        intent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1002, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1002, builder.build());
    }

    public static void showGrouponNotification(PushMessage pm, Context context) {
        // Requires a groupon id, because it is passed to RootActivity under grouponid with
        // pushtype 5; without one, nothing is shown.
        if (pm != null && !DataUtils.isEmptyOrNull(pm.grouponid)) {
            final int NOTIFICATION_ID = 1004;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher);
            if (DataUtils.isEmptyOrNull(pm.message)) {
                builder.setContentTitle(App.getInstance().getText(R.string.app_name));
            } else {
                builder.setContentTitle(pm.message);
            }
            if (DataUtils.isEmptyOrNull(pm.content)) {
                builder.setContentText("");
            } else {
                builder.setContentText(pm.content);
            }
            builder.setAutoCancel(true);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, RootActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("frompush", "frompush");
            bundle.putSerializable("push_obj", pm);
            bundle.putInt("pushtype", 5);
            bundle.putString("grouponid", pm.grouponid);
            intent.putExtras(bundle);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    public static void showPlainNotification(PushMessage pm, Context context) {
        // Works like the groupon notification, but uses id 1005 and pushtype 6 and only requires a
        // non-null message.
        if (pm != null) {
            final int NOTIFICATION_ID = 1005;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher);
            if (DataUtils.isEmptyOrNull(pm.message)) {
                builder.setContentTitle(App.getInstance().getText(R.string.app_name));
            } else {
                builder.setContentTitle(pm.message);
            }
            if (DataUtils.isEmptyOrNull(pm.content)) {
                builder.setContentText("");
            } else {
                builder.setContentText(pm.content);
            }
            builder.setAutoCancel(true);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context, RootActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("frompush", "frompush");
            bundle.putSerializable("push_obj", pm);
            bundle.putInt("pushtype", 6);
            intent.putExtras(bundle);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * 专题推送
     * 
     * @param pm PushMessage
     */
    public static void showSubjectNotification(PushMessage pm,
            Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        if (DataUtils.isEmptyOrNull(pm.message)) {
            builder.setContentTitle(App.getInstance().getText(R.string.app_name));
        } else {
            builder.setContentTitle(pm.message);
        }
        if (DataUtils.isEmptyOrNull(pm.content)) {
            builder.setContentText("");
        } else {
            builder.setContentText(pm.content);
        }
        builder.setAutoCancel(true);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(context, RootActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("frompush", "frompush");
        bundle.putSerializable("push_obj", pm);

        // Only two subject kinds produce a notification. A common subject sends pushtype 3 and a
        // SpecialTopic built from activity_id and pic_url; a web subject sends pushtype 4 and its
        // url. A web subject without a url, or any other kind, returns before notify.
        if (pm.subject_type == PushMessage.TYPE_SUBJECT_COMM) {
            bundle.putInt("pushtype", 3);
            SpecialTopic specialTopic = new SpecialTopic();
            specialTopic.subject_id = pm.activity_id;
            specialTopic.subject_pic_url = pm.pic_url;
            bundle.putSerializable("specailTopic", specialTopic);
        } else if (pm.subject_type == PushMessage.TYPE_SUBJECT_WEB) {
            if (TextUtils.isEmpty(pm.subject_url)) {
                return;
            }
            bundle.putInt("pushtype", 4);
            bundle.putString("url", pm.subject_url);
        } else {
            return;
        }
        intent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1003, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(1003, builder.build());
    }

    /** 注册push服务.设备注册Push服务到百度PUSH云服务器.onReceive会收到 */
    public final void startPushWork() {
        // Push start runs off the calling thread, and the overdue check is scheduled at once
        // without waiting for it.
        new Thread(new PushStartRunnable(this, (byte) 0)).start();
        scheduleOverdueCheck();
    }

    /**
     * 注册设备DID到百度聚合服务器.
     * 
     * @param type 登录注册类型，-1 时不上报类型
     */
    public final void registerDevice(int type) {
        Logger2.log("PushController", "RegistPushCallable is looping!!");
        // Each call starts a new thread, which keeps retrying until the server answers.
        new RegisterDeviceThread(this, type).start();
    }

    /**
     * 上报push推送回执到百度聚合服务器.
     * 
     * @param pm PushMessage
     * @param isClick 本条push是否被点击.
     */
    public final void reportPushRecord(PushMessage pm, boolean isClick) {
        // Missing values get defaults: push_msg_id becomes "0" and src becomes an empty string.
        final Map<String, String> param = new HashMap<String, String>();
        param.put("did", App.getAppComponents().getDeviceId());
        if (!TextUtils.isEmpty(pm.push_msg_id)) {
            param.put("push_msg_id", pm.push_msg_id);
        } else {
            param.put("push_msg_id", "0");
        }

        if (!TextUtils.isEmpty(pm.src)) {
            param.put("src", pm.src);
        } else {
            param.put("src", "");
        }

        // Exactly one of is_clk or is_recv is sent, with the value "1".
        if (isClick) {
            param.put("is_clk", "1");
        } else {
            param.put("is_recv", "1");
        }

        // Only one record request is kept in flight: a new report aborts the previous one if it is
        // still pending.
        if (pushRecordRequest != null) {
            App.getInstance().getListener().abort(pushRecordRequest, this, true);
        }

        pushRecordRequest = RequestBuilder.buildPost(AppConfig.getInstance().getPromoUrl()
                + "/promov1/account/pushrecord", PushRecordRequest.class,
                param);
        App.getInstance().getListener().exec(pushRecordRequest, this);
    }

    /** 过期优惠券检查 */
    public final void scheduleOverdueCheck() {
        if (overdueTimer == null) {
            synchronized (PushController.class) {
                if (overdueTimer == null) {
                    overdueTimer = new Timer();
                    // The first run has no delay; after that it runs every 86,400,000 ms (24
                    // hours). The task holds this controller to reach its context.
                    overdueTimer.schedule(new OverdueCouponTask(this, (byte) 0), 0,
                            24 * 60 * 60 * 1000L);
                }
            }
        }
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int max) {
    }
}
