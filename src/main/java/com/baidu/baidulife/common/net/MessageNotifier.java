package com.baidu.baidulife.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Used to notify results through a {@link Handler}.
 * 
 */
public abstract class MessageNotifier {
    /**
     * @Fields mHandler : Message wrapper class to send message
     */
    public final Handler mHandler;

    protected final Context mContext;

    /**
     * @Fields ERROR : Generic error message
     */
    public static final int ERROR = -1;

    /**
     * Constructor.
     * 
     * @param handler handler used to send message
     */
    public MessageNotifier(Handler handler) {
        this(handler, null);
    }

    /**
     * Constructor.
     * 
     * @param handler handler used to send message
     * @param context
     */
    public MessageNotifier(Handler handler, Context context) {
        // Every notify method sends through the handler, so it must exist. The context may be
        // null.
        if (handler == null)
            throw new IllegalArgumentException("Handler can not be null!!");

        this.mHandler = handler;
        this.mContext = context;
    }

    /**
     * @Title: notifyFailed
     * @Description: Notify message when unsuccessful receive the request result
     * @param what : Custom data object held by the message.
     * @return void
     * 
     */
    protected void notifyFailed(String what) {
        Message msg = new Message();
        // Failures always use what = ERROR (-1). Success codes must never be -1, or receivers
        // cannot tell the two apart.
        msg.what = ERROR;
        msg.obj = what;
        // The handler delivers the message on its own looper thread, not on the caller's thread.
        mHandler.sendMessage(msg);
    }

    /**
     * @Title: notifySucceed
     * @Description: Notify message when successfully receive the request result
     * @param what : Specifies the message type object ,it can be a defined
     *            constant.
     * @return void
     * 
     */
    protected void notifySucceed(int what) {
        notifySucceed(what, null);
    }

    /**
     * @Title: notifySucceed
     * @Description: Notify message when successfully receive the request result
     * @param what : Specifies the message type object ,it can be a defined
     *            constant.
     * @param obj : Custom data object held by the message.
     * @return void
     * 
     */
    protected void notifySucceed(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }
    
    /**
     * arg1 carries an extra integer beside obj, which avoids boxing it into the payload.
     */
    protected void notifySucceed(int what, Object obj, int arg1) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * @Title: onDestroy
     * @Description: Called when this notifier is destroyed.
     * @return void
     * 
     */
    public abstract void onDestroy();

}
