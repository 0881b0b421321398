package com.baidu.hao123.global.barcode;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.baidu.baidulife.R;
import com.baidu.baidulife.activity.TitleBarActivity;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.view.TitleBar;
import com.baidu.baidulife.view.TitleBarBuilder;
import com.baidu.baidulife.view.TitleBarController;
import com.baidu.hao123.global.barcode.camera.CameraManager;

import java.io.IOException;

/**
 * This activity opens the camera and does the actual scanning on a background thread. It draws a viewfinder to help the user place the barcode correctly.
 * 
 */
public final class CaptureActivity extends TitleBarActivity implements SurfaceHolder.Callback {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Static, so it holds the value from the most recently created instance.
	 */
	public static float density;

	public static final boolean AUTO_FOCUS = true;
	// These codes are used to communicate with the handler and other objects to convey information about the object in question.
	public static final int DECODE = 4;
	public static final int DECODE_FAIL = 2;
	public static final int DECODE_SUCCESS = 1;
	public static final int QUIT = 5;
	public static final int RESTART_PREVIEW = 0;
	public static final int RETURN_SCAN_RESULT = 3;

	private InactivityTimer inactivityTimer;

	private CameraManager cameraManager;
	private CaptureActivityHandler handler;

	private SurfaceView surfaceView;

	private ViewfinderView viewfinderView;
	private boolean hasSurface;

	private TitleBarController titleBar;

	private float getDisplayDensity(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}
	/**
	 * 绘制取景框
	 */
	public final void drawViewfinder() {
		viewfinderView.setLaserContinuedDraw(true);
		viewfinderView.drawViewfinder();
	}

	/**
	 * 初始化摄像头 如果已经初始化了摄像头，则直接初始化预览
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// surfaceCreated passes a null holder through after logging it, so that case ends here
		// with IllegalArgumentException.
		if (surfaceHolder == null) {
			throw new IllegalArgumentException("surfaceHolder is null");
		}
		// Returning early means a repeated surface callback neither reopens the camera nor creates
		// a second handler.
		if (cameraManager.isOpen()) {
			Logger2.debug(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			// 打开摄像头，并设置预览和获取预览帧
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a
			// RuntimeException.
			if (handler == null) {
				// Created only after openDriver succeeds. If openDriver throws, the error is
				// logged and swallowed, handler stays null, and the activity stays open without a
				// preview.
				handler = new CaptureActivityHandler(this, cameraManager);
			}
		} catch (IOException ioe) {
			Logger2.error(TAG, ioe.getMessage());
		} catch (RuntimeException e) { // 防止出现被占用
			Logger2.error(TAG, "Unexpected error initializing camera ," + e.getMessage());
		}
	}

	/**
	 * 获取摄像头管理器
	 * 
	 * @return cameraManager
	 */
	final CameraManager getCameraManager() {
		return cameraManager;
	}

	public final Handler getHandler() {
		return handler;
	}

	@Override
	public final TitleBar getTitleBarParam() {
		TitleBarBuilder builder = new TitleBarBuilder();
		builder.setTitle(R.string.scan_barcode);
		builder.setLeftButton(R.drawable.icon_btn_back, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CaptureActivity.this.finish();
			}
		});
		builder.setRightButton(0, null);
		return builder.build();
	}

	/**
	 * 处理解码结果
	 * 
	 * @param rawResult
	 *            解码结果
	 * @param barcode
	 *            位图
	 */
	public final void handleDecode(Result rawResult, Bitmap barcode) {
		// The scanned text goes back to the page that opened the scanner.
		Intent data = new Intent();
		data.putExtra("result", rawResult.getText());
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 创建界面
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.debug(TAG, "onCreate...");
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		View rootView = getLayoutInflater().inflate(R.layout.activity_capture, null);
		setContentView(rootView);
		// Set true only in surfaceCreated and false in surfaceDestroyed. It decides whether
		// onResume starts the camera itself or waits for the callback.
		hasSurface = false;

		// Created here because onPause, onResume and onDestroy all call it without a null check.
		inactivityTimer = new InactivityTimer(this);
		
		titleBar = new TitleBarController(rootView);
		notifyTitleBarChange();
		
		density = getDisplayDensity();
	}

	/**
	 * 活动销毁方法
	 */
	@Override
	protected final void onDestroy() {
		try {
			Logger2.debug(TAG, "onDestroy...");
			// The try/finally makes sure super.onDestroy runs even if shutdown throws.
			inactivityTimer.shutdown();
		} finally {
			super.onDestroy();
		}
	}

	/**
	 * 返回键退出，音量键开关闪光灯，相机键和对焦键不作响应
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed to switch the torch, so they no longer change the volume.
		// Camera and focus keys are swallowed. cameraManager exists only after onResume.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				this.finish();
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				cameraManager.setTorch(true);
				return true;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				cameraManager.setTorch(false);
				return true;
			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_FOCUS:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 当活动处于不可见的时候，关闭Camera
	 */
	@Override
	protected final void onPause() {
		try {
			Logger2.debug(TAG, "onPause...");
			// The handler is stopped and cleared before the camera closes; onResume sets it to
			// null again and initCamera builds a new one.
			if (handler != null) {
				handler.quitSynchronously();
				handler = null;
			}
			inactivityTimer.onPause();
			cameraManager.closeDriver(); // 关闭Camera
			// With no surface, the callback is removed here and added again in onResume, so it is
			// never registered twice. With a live surface it stays, so surfaceDestroyed can still
			// clear hasSurface.
			if (!hasSurface) {
				surfaceView = (SurfaceView) findViewById(R.id.preview_view);
				SurfaceHolder surfaceHolder = surfaceView.getHolder();
				surfaceHolder.removeCallback(this);
			}
		} finally {
			super.onPause();
		}
	}

	/**
	 * 当活动处于可见并且待机，初始化Camera
	 */
	@Override
	protected final void onResume() {
		super.onResume();
		Logger2.debug(TAG, "onResume...");
		// CameraManager必须在这里初始化,而不是在onCreate()中初始化 它需要打开Camera
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		handler = null;

		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) { // activity恢复时，如果surface已经初始化了，直接初始化Camera
			// The activity was paused but not stopped, so
			// the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Older Android releases need this type for camera preview; later ones set it
			// automatically.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		inactivityTimer.onResume();

	}

	/**
	 * 延迟发送重启消息
	 * 
	 * @param delayMS
	 *            延迟毫秒
	 */
	public final void restartPreviewAfterDelay(long delayMS) {
		// Dropped when no handler exists, for example after onPause or when camera setup failed.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(RESTART_PREVIEW, delayMS);
		}
	}

	/**
	 * Surface改变时记录宽度和高度
	 * 
	 * @param holder
	 * @param format
	 * @param width
	 * @param height
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger2.debug(TAG, "after ..surfaceChanged...width = " + width + ", height = " + height);
	}

	/**
	 * surface创建时，初始化Camera
	 * 
	 * @param holder
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Logger2.error(TAG, "WARNING\uff1asurfaceCreated() gave us a null surface!");
		}
		// The flag lets initCamera run once per surface lifetime.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	/**
	 * surface销毁时，修改标志位
	 * 
	 * @param holder
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of using a destroyed
		// surface.
		hasSurface = false;
	}
}
