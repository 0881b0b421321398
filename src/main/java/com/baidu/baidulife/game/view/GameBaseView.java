/*
 * Abstract SurfaceView base for the game. Subclasses supply drawFrame, update and render, while
 * this class owns the surface callbacks, an off-screen ARGB_4444 buffer sized in onSizeChanged, a
 * GameTimer and a queue of event strings. Creating the surface starts a GameRenderThread bound to
 * this view; destroying it clears that thread's running flag and stops the timer. Only the
 * two-argument constructor registers the callback, sets a translucent format, configures the
 * clearing paint and creates the timer, so views built through the other constructors keep holder
 * and engine null.
 */
package com.baidu.baidulife.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.baidulife.game.widget.GameTimer;

import java.util.ArrayList;

/**
 * 游戏引擎抽象类。
 */
public abstract class GameBaseView extends SurfaceView implements SurfaceHolder.Callback {

    SurfaceHolder holder;

    protected boolean running = false;

    long startTime;

    long elapsedTime;

    Bitmap buffer;

    Canvas bufferCanvas;

    protected int viewWidth;

    protected int viewHeight;

    protected GameTimer engine;

    /**
     * A FIFO of pending event names; pollEvent takes entries from index 0 while holding queueLock.
     */
    private ArrayList pendingEvents = new ArrayList();

    private Object queueLock = new Object();

    protected boolean ready = false;

    Paint paint = new Paint();

    protected long frameTime;

    private GameRenderThread renderThread;

    public GameBaseView(Context context) {
        super(context);
    }

    public GameBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();

        holder.addCallback(this);
        // TRANSLUCENT lets content behind the surface show through wherever the drawn pixels are
        // transparent.
        holder.setFormat(PixelFormat.TRANSLUCENT);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // CLEAR mode makes strokes drawn with this paint erase pixels to transparency instead of
        // adding color.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        engine = new GameTimer();
    }

    public GameBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // -----------------------------------------------------
    // Holder callbacks
    // -----------------------------------------------------

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // no-op
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A new render thread is created each time the surface is created, because the previous
        // one is told to stop in surfaceDestroyed.
        renderThread = new GameRenderThread(this);
        renderThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // shut down thread
        renderThread.running = false;
        engine.stop();
    }

    public final void start() {

        this.running = true;
        engine.pause();
    }

    protected abstract void drawFrame(Canvas canvas);

    /**
     * Does nothing before the first surfaceCreated. After that, runnables go to the render
     * thread's handler, because renderThread is never reset to null.
     */
    protected final void postOnRenderThread(Runnable runnable) {
        if (renderThread != null) {
            renderThread.handler.post(runnable);
        }
    }

    public void stop() {
        this.running = false;
        engine.resume();
    }

    /**
     * Returns the oldest queued event and removes it, or returns an empty string when the queue is
     * empty, so callers never receive null.
     */
    public final String pollEvent() {
        String evt = "";
        synchronized (queueLock) {
            if (pendingEvents.size() > 0) {
                evt = (String) pendingEvents.get(0);
                pendingEvents.remove(0);
            }
        }
        return evt;
    }

    protected abstract void update();

    protected abstract void render();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Create buffer bitmap and canvas.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero dimension would make Bitmap.createBitmap throw, so the previous buffer and size
        // are kept.
        if (w == 0 || h == 0) {
            return;
        }

        viewWidth = w;
        viewHeight = h;

        // Recycling frees the old bitmap's pixels before a buffer of the new size replaces it on
        // each resize.
        if (buffer != null) {
            buffer.recycle();
            buffer = null;
        }
        // ARGB_4444 keeps an alpha channel at 2 bytes per pixel; for example, a 1080x1920 view
        // needs about 4.1 MB.
        buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);

        // bufferCanvas is rebuilt together with buffer, so it always draws into the current
        // bitmap.
        bufferCanvas = new Canvas(buffer);
    }

}
