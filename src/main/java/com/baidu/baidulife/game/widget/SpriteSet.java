/*
 * Holds an ordered list of sprites with one selected index, which starts at -1, meaning none.
 * selectIndex moves the selection, and the draw and query methods act only on the selected sprite.
 * When the list is empty or the index is invalid, they do nothing or return an empty value.
 */
package com.baidu.baidulife.game.widget;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 该类将所有Sprite的集合管理
 * 
 * 
 */
public final class SpriteSet {
	protected ArrayList sprites;
	private boolean loaded;
	private int index;
	private RectF bounds;

	private SpriteSet() {
		this.sprites = new ArrayList();
		this.loaded = false;
		this.index = -1;
		this.bounds = new RectF();
	}

	/**
	 * A null default sprite is skipped. Even a non-null one is not selected: index stays -1 until
	 * selectIndex is called.
	 */
	public SpriteSet(Sprite defaultSprite) {
		this();
		this.index = -1;
		if (defaultSprite != null) {
			this.sprites.add(defaultSprite);
		}
	}

	/**
	 * 清除已有图片集合
	 */
	public final void clearSprites() {
		if ((this.sprites == null) || (this.sprites.isEmpty())) {
			return;
		}

		this.sprites.clear();
	}

	/**
	 * 绘制当前的图片
	 * 
	 * @param canvas
	 */
	public final void drawCurrent(Canvas canvas) {
		if ((this.sprites == null) || (this.sprites.isEmpty())
				|| (this.sprites.size() <= this.index) || (this.index == -1))
			return;
		Sprite s = (Sprite) this.sprites.get(this.index);
		s.draw(canvas);
	}

	/**
	 * 根据区域剪裁图片
	 * 
	 * @param canvas
	 * @param area
	 */
	public final void drawCurrentClipped(Canvas canvas, RectF area) {
		if ((this.sprites == null) || (this.sprites.isEmpty())
				|| (this.sprites.size() <= this.index) || (this.index == -1))
			return;
		Sprite s = (Sprite) this.sprites.get(this.index);
		s.drawClipped(canvas, area);
	}

	/**
	 * 把sprite添加到集合中
	 * 
	 * @param spriteToAdd
	 */
	public final void add(Sprite spriteToAdd) {
		if (spriteToAdd != null)
			this.sprites.add(spriteToAdd);
	}

	/**
	 * 设置所选图片的下标
	 * 
	 * @param i
	 * @return
	 */
	public final boolean selectIndex(int i) {
		// With 3 sprites, 2 is accepted and 3 rejected. On rejection the old index is kept.
		if ((this.sprites == null) || (this.sprites.isEmpty())
				|| (this.sprites.size() <= i))
			return false;
		this.index = i;
		return true;
	}

	public final int size() {
		// An empty list yields -1, not 0.
		if ((this.sprites == null) || (this.sprites.isEmpty()))
			return -1;
		return this.sprites.size();
	}

	/**
	 * 绘制九宫格图片
	 * 
	 * @param canvas
	 */
	public final void drawCurrentPatch(Canvas canvas) {
		if ((this.sprites == null) || (this.sprites.isEmpty())
				|| (this.sprites.size() <= this.index) || (this.index == -1))
			return;
		Sprite s = (Sprite) this.sprites.get(this.index);
		s.drawNinePatch(canvas);
	}

	public final Sprite current() {
		if ((this.sprites == null) || (this.sprites.isEmpty())
				|| (this.sprites.size() <= this.index) || (this.index == -1))
			return null;
		return (Sprite) this.sprites.get(this.index);
	}

	public final RectF currentBounds() {
		if ((this.sprites == null) || (this.sprites.isEmpty())
				|| (this.sprites.size() <= this.index) || (this.index == -1))
			return new RectF();
		// Returns the selected sprite's own area rectangle, so changes to it reach that sprite.
		// With no selection, a new empty rectangle is returned.
		return ((Sprite) this.sprites.get(this.index)).getArea();
	}

	public final ArrayList getSprites() {
		return this.sprites;
	}
}
