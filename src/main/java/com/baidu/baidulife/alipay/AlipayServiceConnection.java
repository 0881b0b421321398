/*
 * Stores the bound Alipay service in the owning AlipayPayment under its lock and wakes a PayTask
 * waiting there. On disconnect the stored service is cleared.
 */
package com.baidu.baidulife.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlipayServiceConnection implements ServiceConnection {
	
	AlipayServiceConnection(AlipayPayment owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (owner.lock) {
			owner.service = IAlixPay.Stub.asInterface(service);
			owner.lock.notify();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.service = null;
	}

	final AlipayPayment owner;
}
