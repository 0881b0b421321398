/*
 * Sprite that decodes its bitmap with RGB_565 settings and, on every setTransform, recomputes the
 * position rectangle from the scale and origin. drawClipped then places the bitmap at that
 * rectangle's top-left corner.
 */
package com.baidu.baidulife.game.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 该类用来修改图片大小
 */
public final class ScaledSprite extends Sprite {
	private BitmapFactory.Options decodeOptions;

	public ScaledSprite(Context c, int resId) {
		super(c, resId);

		this.decodeOptions = new BitmapFactory.Options();
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.decodeOptions.inPurgeable = true;
		this.decodeOptions.inInputShareable = true;
		this.bitmap = decodeResource(c, resId, this.decodeOptions);
	}

	@Override
	public final void setTransform(float x, float y, float ox, float oy) {
		super.setTransform(x, y, ox, oy);
		// The height-difference term is zero, so top equals bounds.top, which updateBounds sets to
		// oy for a positive y scale. For example, a 100x40 bitmap with x=2, y=0.5, ox=10 and oy=5
		// gives left 10, top 5, right 210 and bottom 25.
		this.position.set(ox, this.bounds.top + (this.bitmap.getHeight() - this.bitmap.getHeight()) * y, ox + this.bitmap.getWidth() * x, this.bounds.top + (this.bitmap.getHeight() - this.bitmap.getHeight()) * y + this.bitmap.getHeight() * y);
	}

	@Override
	public final void drawClipped(Canvas canvas, RectF area) {
		super.drawClipped(canvas, area);
		canvas.save();
		canvas.clipRect(area);
		canvas.drawBitmap(this.bitmap, this.position.left, this.position.top, null);
		canvas.restore();
	}

	@Override
	public final void recycle() {
		super.recycle();
	}
}
