/*
 * Stand-in for the billing app's service interface (com.alipay.android.app.IAlixPay). Its Stub is the
 * service itself: every Pay() opens a trade for the order, and the seller's notify_url is told of it
 * (WAIT_BUYER_PAY); then it answers that the order was not paid (resultStatus 6001, the user left the
 * payment) and the trade is closed (TRADE_CLOSED). Only a test may set another answer, through
 * Stub.setAnswer(): with 9000 the order is paid, the answer carries the signed order and its
 * call_back_url, and the seller is told TRADE_SUCCESS a few seconds later, as the real service notifies.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public interface IAlixPay extends IInterface {

    String Pay(String order) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    class Stub extends Binder implements IAlixPay {

        static final String UNPAID = "6001";
        private static volatile String answer = UNPAID;

        /** For tests only: the resultStatus every later Pay() gives (9000 paid); null restores unpaid. */
        public static void setAnswer(String testAnswer) {
            answer = testAnswer == null ? UNPAID : testAnswer;
        }

        public static IAlixPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return binder instanceof IAlixPay ? (IAlixPay) binder : new Stub();
        }

        @Override
        public String Pay(String order) throws RemoteException {
            Map<String, String> fields = new HashMap<String, String>();
            for (String pair : order.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(pair.substring(0, Math.max(eq, 0)), pair.substring(eq + 1).replace("\"", ""));
            }
            String status = answer;
            try {
                String sign = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                        .digest((order + status).getBytes("UTF-8")));
                String notify = fields.get("notify_url");
                String tradeNo = fields.get("out_trade_no");
                if (notify != null) {
                    new TradeNotice(notify, tradeNo, "WAIT_BUYER_PAY", sign, 0).run();
                }
                if (!"9000".equals(status)) {
                    if (notify != null) {
                        new TradeNotice(notify, tradeNo, "TRADE_CLOSED", sign, 0).run();
                    }
                    return "resultStatus={" + status + "};memo={};result={}";
                }
                if (notify != null) {
                    new Thread(new TradeNotice(notify, tradeNo, "TRADE_SUCCESS", sign, 8000)).start();
                }
                return "resultStatus={9000};memo={};result={" + order + "&success=\"true\"&sign_type=\"RSA\"&sign=\""
                        + sign + "\"};callBackUrl={" + fields.get("call_back_url") + "}";
            } catch (Exception e) {
                throw new RemoteException(String.valueOf(e));
            }
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
