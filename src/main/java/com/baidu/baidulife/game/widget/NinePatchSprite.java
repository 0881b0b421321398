/*
 * Sprite that stretches a nine-patch resource to fill the sprite's area rectangle when drawn.
 */
package com.baidu.baidulife.game.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 图片九宫格
 */
public final class NinePatchSprite extends Sprite {
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	private RectF scratchRect = new RectF();

	public NinePatchSprite() {
	}

	public NinePatchSprite(Context context, int resource) {
		// The byte argument picks the base constructor that builds a NinePatch from the bitmap's
		// chunk. The no-argument constructor leaves ninePatch null, so draw needs the other
		// constructor.
		super(context, resource, (byte) 0);
	}

	@Override
	public final void draw(Canvas canvas) {
		super.drawNinePatch(canvas);
		canvas.save();
		this.ninePatch.draw(canvas, this.area);
		canvas.restore();
	}

	@Override
	public final void recycle() {
		super.recycle();
	}
}
