/*
 * Lists the two Alipay client packages that are checked for, each paired with the intent action
 * used to bind its payment service.
 */
package com.baidu.baidulife.alipay;

enum AlipayApp {
          MSP("com.alipay.android.app", "com.alipay.android.app.IAlixPay"),
          EG("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.IAlixPay");
          AlipayApp(String name, String intent){
                   this.name = name;
                   this.intent = intent;
          }
          final String name;
          final String intent;
}
