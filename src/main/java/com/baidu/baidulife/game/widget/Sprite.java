/*
 * Wraps a bitmap decoded from a raw resource together with the geometry used to draw it. A Matrix
 * serves scaled drawing, a position rectangle serves clipped drawing, and an area rectangle serves
 * nine-patch stretching. setTransform builds the matrix, and updateBounds then maps the bitmap's
 * bounds through it. shift moves the position and offsetX sideways, and recycle frees the bitmap.
 */
package com.baidu.baidulife.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

public class Sprite {
	protected float scaleX;
	protected float scaleY;
	public Bitmap bitmap;
	public int width;
	public int height;
	public int centerX;
	public int centerY;
	protected RectF bounds;
	protected RectF position;
	protected Matrix matrix;
	private BitmapFactory.Options decodeOptions;
	protected RectF area;
	public float offsetX;
	protected NinePatch ninePatch;
	protected Context context;

	public Sprite() {
		this.bounds = new RectF();
		this.position = new RectF();

		this.decodeOptions = new BitmapFactory.Options();
		this.width = 0;
		this.height = 0;

		this.centerX = 0;
		this.centerY = 0;

		this.area = new RectF();
		this.offsetX = 0;
	}

	/**
	 * 图片解码
	 * 
	 * @param c
	 * @param resId
	 */
	public Sprite(Context c, int resId) {
		this();
		this.context = c;
		// 设置图片解码格式
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		bitmap = decodeResource(c, resId, decodeOptions);
		// Integer division floors the centre: a 101-pixel-wide bitmap gives centerX 50.
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		centerX = (width / 2);
		centerY = (height / 2);
	}

	/**
	 * 图片九宫格解码
	 * 
	 * @param c
	 * @param resId
	 * @param code
	 */
	public Sprite(Context c, int resId, byte code) {
		this();
		this.context = c;
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.decodeOptions.inPurgeable = true;
		this.decodeOptions.inInputShareable = true;
		this.bitmap = decodeResource(c, resId, this.decodeOptions);
		// The chunk exists only for a resource compiled as a nine-patch. This constructor leaves
		// width, height and the centre at zero.
		this.ninePatch = new NinePatch(this.bitmap,
				this.bitmap.getNinePatchChunk(), null);
	}

	/**
	 * 该方法用来存放图片大小
	 */
	public final void updateBounds() {
		// Maps the bitmap's full rectangle through the matrix. With scale 2 and translate (10, 5),
		// a 50x30 bitmap gives bounds 10, 5, 110, 65; a fresh identity matrix leaves the raw size.
		bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		if (matrix == null) {
			matrix = new Matrix();
		}
		matrix.mapRect(bounds);
	}

	/**
	 * 设置图片的偏移量
	 * 
	 * @param shift
	 */
	public final void shift(double shift) {
		// Moves only horizontally; offsetX keeps the running total of all shifts.
		position.left = (float) (position.left + shift);
		position.right = (float) (position.right + shift);
		offsetX = (float) (offsetX + shift);
	}

	public void setTransform(float sx, float sy, float ox, float oy) {
		scaleX = sx;
		scaleY = sy;
		// A new matrix on every call keeps transforms from stacking: the scale is applied about
		// the origin, then the translation is added unscaled.
		matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		matrix.postTranslate(ox, oy);
		updateBounds();
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.drawBitmap(bitmap, matrix, null);
		canvas.restore();
	}

	/**
	 * 根据区域绘制图片
	 */
	public void drawClipped(Canvas canvas, RectF area) {
		canvas.save();
		canvas.clipRect(area);
		// Draws unscaled at the top-left of position, which base setTransform never changes.
		canvas.drawBitmap(bitmap, position.left, position.top, null);
		canvas.restore();
	}

	public final void setArea(RectF area) {
		this.area = area;
	}

	public final RectF getArea() {
		return this.area;
	}

	/**
	 * 绘制九宫格
	 * 
	 * @param canvas
	 */
	public final void drawNinePatch(Canvas canvas) {
		ninePatch.draw(canvas, area);
	}

	public final RectF getPosition() {
		return (this.position);
	}

	public static Bitmap decodeResource(Context c, int resId, BitmapFactory.Options opts) {
		// The stream is closed in finally whether or not decoding throws, and any failure to close
		// is ignored.
		InputStream in = c.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	public void recycle() {
		// Setting the field to null makes a second call do nothing.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}
}
