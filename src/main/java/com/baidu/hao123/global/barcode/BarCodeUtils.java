/*
 * Sends a scanned code to the scan endpoint on a background executor and turns the reply into a
 * Message for the Handler given at construction. requestBarCodeResult wraps the blocking request
 * in a FutureTask kept in requestTask, so cancelTasks can interrupt it. processRequestResult sends
 * TYPE_FAIL for a network error or a nonzero errno, and TYPE_GET_PROMO carrying the promo when the
 * type asks for it. When the server reports no login, the promo is first stored in the local
 * database, capped at PROMO_LOCAL_MAX rows.
 */
package com.baidu.hao123.global.barcode;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidulife.App;
import com.baidu.baidulife.common.db.GlobalDbHelper;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.net.Result;
import com.baidu.baidulife.common.net.ResultCode;
import com.baidu.baidulife.common.util.DataUtils;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.TaskExecutor2;
import com.baidu.baidulife.coupon.PromoDetail;
import com.baidu.baidulife.login.AccountManager;
import com.baidu.tuanlib.service.request.ApiResponse;
import com.baidu.tuanlib.service.request.Priority;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**************************************************************************************
 * 
 * 扫描结果跳转方法
 **************************************************************************************/

public class BarCodeUtils {

	/** 扫描错误 **/
	public final static int TYPE_FAIL = 0;
	/** 跳转到优惠券详情页 **/
	public final static int TYPE_GET_PROMO = 2;
	
	/**
	 * Compared against the count of every stored promo row; at 30 rows a new promo is not saved.
	 */
	private final int PROMO_LOCAL_MAX = 30; // 优惠券本地最多为30张

	private Handler mHandler;

	public BarCodeUtils(Handler handler) {
		mHandler = handler;
	}

	/**
	 * The current user id is sent as bduss only when it is non-empty, so anonymous scans carry
	 * just the code.
	 */
	private Map getRequestParams(String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("qrcode", code);
		Logger2.debug("qrcode", code);
		if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
			params.put("bduss", AccountManager.getInstance().getUserId());
		}

		return params;
	}

	/**
	 * Holds only the most recent lookup; a second requestBarCodeResult replaces it, after which
	 * cancelTasks can reach only the newer task.
	 */
	private FutureTask requestTask;
	
	public void cancelTasks() {
		if(requestTask != null && !requestTask.isDone() && !requestTask.isCancelled()) {
			// cancel(true) interrupts the worker thread; call() checks that flag only after
			// execSync has returned.
			requestTask.cancel(true);
		}
	}

	public void requestBarCodeResult(final String code) {
		Callable<Void> task = new Callable<Void>() {
			@Override
			public Void call() {
				// Blocks on the TaskExecutor2 thread; the response is parsed as BarCodeBean, which
				// processRequestResult casts result.data back to.
				ApiResponse response = (ApiResponse) App.getInstance().getListener().execSync(
						RequestBuilder.buildGet(UrlBuilder.build("/promov1/qrcode/scan", getRequestParams(code)),
								Priority.DISABLED, BarCodeBean.class));
				// A cancelled lookup reports nothing.
				if (!Thread.currentThread().isInterrupted()) {
					Result result = new Result();
					// Any unsuccessful response becomes ERROR_NET, which processRequestResult
					// reports as TYPE_FAIL.
					result.status = response.isSuccess() ? ResultCode.SUCCESS : ResultCode.ERROR_NET;
					result.data = response.getResult();
					processRequestResult(result);
				}
				return null;
			}

		};
		requestTask = new FutureTask<Void>(task);
		TaskExecutor2.execute(requestTask);
	}

	// 转换扫描结果
	private void processRequestResult(Result result) {
		// Sent from the worker thread; the Handler delivers it on its own looper's thread. A
		// successful bean whose type is not TYPE_GET_PROMO produces no message at all.
		Message msg = new Message();
		if (result != null && ResultCode.SUCCESS == result.status) {
			BarCodeBean barcodeBean = (BarCodeBean) result.data;
			if (barcodeBean != null && barcodeBean.errno == 0) {
				// The server saw no login while a user id is stored locally, so the local session
				// is logged out to match.
				if (barcodeBean.islogin == 0) {
					if(!DataUtils.isEmptyOrNull(AccountManager.getInstance().getUserId())) {
						App.getInstance();
						AccountManager.getInstance().logout();						
					}
					
				}
				
				if(TYPE_GET_PROMO == barcodeBean.type) {
					msg.what = TYPE_GET_PROMO;
					msg.obj = barcodeBean.promo;
					
					//未登录时，先存储数据库，存储成功后再发送消息
					if(0 != barcodeBean.islogin || savePromoToDb(barcodeBean.promo)){
						mHandler.sendMessage(msg);	
					}				
				}								
				
			} else {
				// 二维码错误
				mHandler.sendEmptyMessage(TYPE_FAIL);	
			}
		} else {
			// 网络异常
			mHandler.sendEmptyMessage(TYPE_FAIL);	
		}
	}

	//存储优惠券到数据库
	private boolean savePromoToDb(PromoDetail promo) {
		boolean isSaved = false;
		GlobalDbHelper helper = GlobalDbHelper.getInstance(App.getInstance());

		try {
			Dao promoDao = helper.getPromoDetailDao();

			// Counts by loading every row; the cap is checked before createOrUpdate, so once 30
			// rows exist even an update of an already stored promo is skipped.
			boolean isSavedMax = promoDao.queryForAll().size() >= PROMO_LOCAL_MAX;

			if (isSavedMax) {
				// 本地优惠券已达上限，不再保存
			} else {			
				promoDao.createOrUpdate(promo);
				isSaved = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// Runs after both success and SQLException, so the helper is closed on every path.
			helper.close();
		}
	    return isSaved;
	}

	// poi是否收藏
	private final int FOCUS_ED = 1;
	private final int FOCUS_NO = 0;

	/**
	 * Yields FOCUS_ED (1) when any concern row has this poiid, otherwise FOCUS_NO (0), including
	 * on a null result or any exception; the early return still runs the finally block that closes
	 * the helper.
	 */
	private int isPoiFocusedLocal(String poiid) {
		GlobalDbHelper helper = null;
		int isFocus = FOCUS_NO;
		try {
			helper = GlobalDbHelper.getInstance(App.getInstance());
			Dao concernPoiDao = helper.getConcernPoiDao();
			List result = concernPoiDao.queryForEq("poiid", poiid);
			if (result == null) {
				return FOCUS_NO;
			}
			if (result.size() > 0) {
				isFocus = FOCUS_ED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (helper != null) {
				helper.close();
			}
		}
		return isFocus;
	}

}
