/*
 * Drives the game loop: it runs the view's update() and render() setup once, starts the engine,
 * and then repeats frames until running is false. Each frame clears the offscreen bufferCanvas and
 * draws into it, copies the buffer bitmap onto the locked surface canvas, then sleeps so that
 * short passes last about 40 ms.
 */
package com.baidu.baidulife.game.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;

import com.baidu.baidulife.game.util.GameLog;

final class GameRenderThread extends Thread {
	private static final long DELTA_INTERVAL_MS = 40L;

	public boolean running = true;
	public Handler handler = new Handler();
	
	final GameBaseView view;
	
	public GameRenderThread(GameBaseView v) {
		view = v;
		
	}
	
	public final void run() {
		view.update();
		view.render();
		view.engine.start();
		while (running) {
			// While the view's running flag is set, no frame is drawn and the loop does not sleep.
			if (view.running)
				continue;
			view.startTime = System.currentTimeMillis();

			if (view.bufferCanvas != null) {
				view.bufferCanvas.drawPaint(view.paint);
				view.bufferCanvas.drawColor(Color.WHITE,
						android.graphics.PorterDuff.Mode.CLEAR);
				Canvas frameCanvas = view.bufferCanvas;
				view.pollEvent();
				view.drawFrame(frameCanvas);
			}

			Canvas canvas = null;
			try {
				canvas = view.holder.lockCanvas();

				canvas.drawPaint(view.paint);
				canvas.drawColor(Color.WHITE,
						android.graphics.PorterDuff.Mode.CLEAR);
				if (view.buffer != null) {
					canvas.drawBitmap(view.buffer, 0, 0, null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null)
					view.holder.unlockCanvasAndPost(canvas);
			}

			// delay specified interval of time and let other threads work
			view.elapsedTime = System.currentTimeMillis();
			view.frameTime = view.elapsedTime - view.startTime;

			// Example: a 15 ms frame sleeps 25 ms, about 25 frames a second; frames of 40 ms or
			// more do not sleep.
			if (view.frameTime < DELTA_INTERVAL_MS) {
				try {
					sleep(DELTA_INTERVAL_MS - view.frameTime);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			GameLog.logInfo("deltaTime:", view.frameTime + "");
		}
	}
}
