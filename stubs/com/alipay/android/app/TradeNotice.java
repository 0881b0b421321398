/*
 * Stand-in for the billing service's notice to the seller (the order's notify_url): after a delay it
 * posts the trade's state (WAIT_BUYER_PAY, TRADE_CLOSED, TRADE_SUCCESS) with the order number and a sign.
 */
package com.alipay.android.app;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

final class TradeNotice implements Runnable {
    private final String url;
    private final String body;
    private final long delay;

    TradeNotice(String url, String tradeNo, String status, String sign, long delay) throws Exception {
        this.url = url;
        this.body = "out_trade_no=" + tradeNo + "&trade_status=" + status + "&sign_type=RSA&sign="
                + URLEncoder.encode(sign, "UTF-8");
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            c.getInputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
