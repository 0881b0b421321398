/*
 * Stand-in for the billing app's service interface (com.alipay.android.app.IAlixPay). Its Stub is the
 * service itself: every Pay() answers that the order was not paid (resultStatus 6001, the user left
 * the payment). Only a test may set another answer, through Stub.setAnswer().
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

    String Pay(String order) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    class Stub extends Binder implements IAlixPay {

        static final String UNPAID = "resultStatus={6001};memo={};result={}";
        private static volatile String answer = UNPAID;

        /** For tests only: the answer every later Pay() gives; null restores the unpaid answer. */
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
        public String Pay(String order) {
            return answer;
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
