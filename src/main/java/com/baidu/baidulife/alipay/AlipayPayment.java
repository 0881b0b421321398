package com.baidu.baidulife.alipay;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.base.BaseFragment;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.pay.FeatureRegistry;
import com.baidu.baidulife.pay.PayResultListener;

import java.util.Set;

import org.json.JSONObject;

/**
 * Alipay payment.
 */
public final class AlipayPayment {

	java.lang.Object lock = new java.lang.Object();
	IAlixPay service = null;
	boolean bound = false;
	ServiceConnection connection = new AlipayServiceConnection(this);

	static void verifyResult(String response) throws Exception {
		int start = response.indexOf("resultStatus=");
		String resultStatus = response.substring(
				"resultStatus={".length() + start,
				response.indexOf("};memo="));
		if (!"9000".equals(resultStatus)) {
			if (2 == checkResultSign(response)) {
				throw new Exception(App.getInstance()
						.getResources()
						.getString(
								R.string.alipay_check_result_sign_failed));
			}
			throw new Exception(resultStatus);
		}
	}

	static int checkResultSign(String rawResponse) {
		int status = 3;
		try {
			JSONObject response = DataUtils.parseQueryToJson(rawResponse,
					";", "");
			String result = response.getString("result");
			result = result.substring(1, result.length() - 1);
			// throws when the sign type is missing
			result.substring(0, result.indexOf("&sign_type="));
			JSONObject json = DataUtils.parseQueryToJson(result, "&", "");
			String signType = json.getString("sign_type").replace(
					"\"", "");
			// throws when the sign is missing
			json.getString("sign").replace("\"", "");
			if (!FeatureRegistry.getInstance().isFeatureEnabled(signType)) {
				status = 2;
			}
		} catch (Exception e) {
			status = 1;
		}
		return status;
	}

	private synchronized boolean acquireRunSlot() {
		if (bound) {
			return false;
		}
		bound = true;
		return true;
	}

	/**
	 * Check if a payment is in progress.
	 * @return True if a payment is in progress, false otherwise.
	 */
	public final boolean isBusy() {
		return bound;
	}

	/**
	 * Perform a payment.
	 * @param fragment The fragment that initiates the payment.
	 * @param payload Payment details.
	 * @param listener Payment result listener.
	 * @return True if the payment can be performed, false otherwise.
	 */
	public final boolean pay(BaseFragment fragment, String payload,
			PayResultListener listener) {
		boolean initiated = false;
		if (acquireRunSlot()) {
			IRemoteServiceCallback callback = new AlipayPlaceholder(
					fragment);
			if (null == service) {
				AlipayInstallChecker.getInstance(fragment);
				Intent intent;
				Set<AlipayApp> apps = AlipayInstallChecker
						.getInstalledAlipayApps();
				if (apps.contains(AlipayApp.EG)) {
					intent = new Intent(AlipayApp.EG.intent);
				} else if (apps.contains(AlipayApp.MSP)) {
					intent = new Intent(AlipayApp.MSP.intent);
				} else {
					bound = false;
					return initiated;
				}
				fragment.getActivity().bindService(intent, connection,
						Context.BIND_AUTO_CREATE);
			}
			new Thread(new PayTask(this, callback, payload, fragment,
					listener)).start();
			initiated = true;
		}
		return initiated;
	}
}
