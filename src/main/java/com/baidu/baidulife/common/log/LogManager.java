/*
 * Collects app log events into a shared in-memory batch, stores each batch as an encrypted file in
 * a private directory, and posts those files to the server. Callers pass Intents to enqueue, which
 * runs each as a LogTask on one worker thread, so work reaching batch and cacheSize that way runs
 * in order. uploadLogs first turns any pending events into a file: JSON, then triple-DES, then
 * Base64. It then sends each cache file and deletes it when the server replies with errno 0.
 */
package com.baidu.baidulife.common.log;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.AppPreferences;
import com.baidu.baidulife.common.model.BaseResponse;
import com.baidu.baidulife.common.net.NetworkUtil;
import com.baidu.baidulife.common.net.UrlBuilder;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.tuanlib.service.request.Listener;
import com.baidu.tuanlib.service.request.Response;
import com.baidu.tuanlib.service.request.RequestSpec;
import com.baidu.tuanlib.service.request.net.RequestBuilder;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

class LogManager {

	/**
	 * Stamps each LogEvent in LogTask, down to milliseconds, with hyphens between every field.
	 */
	static final Format dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
	/**
	 * Device fields are set once, when the batch is created; logdata is emptied after each
	 * successful cache write while those fields are kept.
	 */
	static LogDeviceInfo batch;
	/**
	 * Key material for cache encryption; DESedeKeySpec reads the first 24 bytes.
	 */
	private static final byte[] desKey = "REPLACE_WITH_24_BYTE_KEY".getBytes();
	/**
	 * Single worker thread, so queued tasks run one at a time in submission order.
	 */
	private static ExecutorService executor;
	/**
	 * Counts only bytes written since the process started or since the last trim, so files left
	 * from earlier runs are not included.
	 */
	private static long cacheSize = 0;

	private static synchronized void ensureExecutor() {
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * Any exception is swallowed, including LogTask's IllegalArgumentException for a null context
	 * or intent, so such a request is dropped silently.
	 */
	static void enqueue(Context context, Intent intent) {
		try {
			submit(new LogTask(context, intent));
		} catch (Exception ignore) {
		}
	}

	/**
	 * Synchronized together with ensureExecutor, so the executor cannot be replaced between the
	 * check and execute; a rejected task is printed and dropped.
	 */
	private static synchronized void submit(Runnable runnable) {
		ensureExecutor();
		try {
			executor.execute(runnable);
		} catch (RejectedExecutionException ignore) {
			ignore.printStackTrace();
		} catch (NullPointerException ignore) {
			ignore.printStackTrace();
		}
	}

	// 创建新的ldi
	static LogDeviceInfo buildDeviceInfo(Context context) {
		LogDeviceInfo ldi = new LogDeviceInfo();

		ldi.os = Build.VERSION.RELEASE;
		ldi.env = NetworkUtil.getNetworkType2().toString();
		ldi.sw = context.getResources().getDisplayMetrics().widthPixels + "";
		ldi.sh = context.getResources().getDisplayMetrics().heightPixels + "";
		ldi.uuid = new AppPreferences(context).getCuid();
		ldi.appn = App.getInstance().getString(R.string.appn);
		ldi.v = App.getInstance().getString(R.string.version_name);
		ldi.channel = App.getInstance().getChannel();
		ldi.dev = Build.MODEL;
		ldi.logdata = new ArrayList<LogEvent>();
		return ldi;
	}

	/**
	 * Directory named after the class's fully qualified name under the app files dir; a plain file
	 * at that path is deleted so it can be recreated as a directory.
	 */
	private static File getCacheDir(Context context) {
		File cacheDir = new File(context.getFilesDir(), LogManager.class
				.getName());
		if (!cacheDir.isDirectory()) {
			cacheDir.delete();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	private static void trimCache(Context context) {
		// Limit is 2 * 1024 * 1024 = 2,097,152 bytes; past it every cache file is deleted, unsent
		// ones included, and the counter is reset only if the listing succeeded.
		if (cacheSize > 2 * 1024 * 1024) {
			File[] files = getCacheDir(context).listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
				cacheSize = 0;
			}
		}
	}

	// 将当前批次写入缓存文件，再逐个上传缓存文件
	static void uploadLogs(Context context) {
		Logger2.log("Logger", "send start");
		if (batch == null) {
			batch = LogManager.buildDeviceInfo(context);
		}
		// Only the cache write depends on pending events; the send loop below always runs, so a
		// send with an empty batch still flushes older files.
		if (batch.logdata.size() > 0) {
			// 写缓存
			try {
				Logger2.log("Logger", "writeToCache start");
				File cacheBase = getCacheDir(context);
				Writer writer = null;
				OutputStream stream = null;
				try {
					File cache = new File(cacheBase, Long.toString(System
							.currentTimeMillis()));
					if (!cache.exists()) {
						cache.createNewFile();
					}
					stream = new FileOutputStream(cache);
					writer = new OutputStreamWriter(stream);
					String json = new Gson().toJson(batch);
					byte[] rawBytes = json.getBytes();
					// PKCS5 padding rounds up to 8-byte blocks: 100 bytes of JSON become 104, and
					// exactly 96 become 104 because a full padding block is added.
					Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
					DESedeKeySpec keySpec = new DESedeKeySpec(desKey);
					cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory
							.getInstance("DESede").generateSecret(keySpec));
					// 仅在无填充模式下手动补零到8字节的整数倍
					if ("PKCS5Padding".equals("Nopadding")) {
						int pad = 8 - rawBytes.length % 8;
						if (pad != 8 || rawBytes.length == 0) {
							byte[] padded = new byte[rawBytes.length + pad];
							System.arraycopy(rawBytes, 0, padded, 0,
									rawBytes.length);
							Arrays.fill(padded, rawBytes.length,
									padded.length, (byte) 0);
							rawBytes = padded;
						}
					}
					byte[] data = cipher.doFinal(rawBytes);
					// Base64.DEFAULT breaks the output into lines; the reader below joins them
					// back without separators.
					byte[] buf = Base64.encode(data, Base64.DEFAULT);
					stream.write(buf, 0, buf.length);
					// 清除batch中缓存
					batch.logdata.clear();

					// Events are cleared only after the write finishes; if any step throws, they
					// stay in the batch and are written again next time with newer ones.
					cacheSize += cache.length();

					Logger2.log("Logger", "writeToCache succ");
					String[] ss = cacheBase.list();
					if (ss != null) {
						Logger2.log("Logger", "Totally " + ss.length
								+ " files.");
					}

				} catch (Exception e) {
					e.printStackTrace();
					Logger2.log("Logger", "writeToCache fail");
				} finally {
					try {
						if (writer != null) {
							writer.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (stream != null) {
								stream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
			}
			// 释放缓存
			trimCache(context);
		}

		// 逐个发送缓存文件，发送成功后擦除文件；连续失败过多则停止
		File[] files = getCacheDir(context).listFiles();
		if (files != null) {
			// Counts consecutive failures and is reset by each success; the loop stops once it
			// exceeds 3, so after four failures in a row the remaining files wait for the next
			// upload.
			int failed = 0;
			for (File file : files) {
				if (failed > 3) {
					break;
				}

				BufferedReader reader = null;
				try {
					Logger2.log("Logger", "send " + file.getName()
							+ " start");
					reader = new BufferedReader(new InputStreamReader(
							new FileInputStream(file)));
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					// An empty file is deleted without a request and does not count as a failure.
					if (TextUtils.isEmpty(sb.toString())) {
						file.delete();
						continue;
					} else {
						// The whole Base64 text goes in the form field logdata.
						RequestSpec spec = RequestBuilder.buildPost(
								UrlBuilder.build("/userlog/applog/addapplog", null),
								BaseResponse.class, "logdata", sb.toString());

						Listener listener = (Listener) App.getInstance().getService(
								"mapi");
						// Blocks the worker thread until the response arrives.
						Response r = listener.execSync(spec);
						BaseResponse response = (BaseResponse) r.getResult();
						if (response != null) {
							// A null result or nonzero errno falls through to the failure count,
							// and the file is kept.
							if (response != null && 0 == response.errno) {
								failed = 0;
								file.delete();
								Logger2
										.log("Logger", "send "
												+ file.getName() + " succ");
								continue;
							}
						}
						failed++;
						Logger2
								.log("Logger", "send " + file.getName()
										+ " fail");

					}
				} catch (IOException e) {
					// Only IOException is caught here; other exceptions end the whole loop and
					// reach LogTask, which swallows them.
					failed++;
					Logger2.log("Logger", "send " + file.getName()
							+ " fail has exception");
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (Exception e) {
					}
				}
			}
		}
		Logger2.log("Logger", "send finish");
	}
}
