/*
 * Loads the game's bitmaps and sprites once, lays them out, and then draws each frame while two
 * sprite sets slide sideways until one touches a screen edge. The render thread calls update() and
 * then render(); render() marks setup done and starts a CountdownTask every second, and the
 * countdown images show until ready becomes true. While ready, drawFrame picks a direction, clips
 * both sets at the house background's edges and calls advanceScene. The step in advanceScene grows
 * with elapsedTime2 and with the front sprite's distance from a reference x. Touches are handed to
 * the render thread, and round events reach the listener as GameMainHandler messages 1 to 3.
 */
package com.baidu.baidulife.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.baidulife.R;
import com.baidu.baidulife.game.callback.GameCallback;
import com.baidu.baidulife.game.util.GameLog;
import com.baidu.baidulife.game.widget.NinePatchSprite;
import com.baidu.baidulife.game.widget.ScaledSprite;
import com.baidu.baidulife.game.widget.Sprite;
import com.baidu.baidulife.game.widget.SpriteSet;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameMainView extends GameBaseView {
	/**
	 * Both grow by fixed constants once a second in GameScrollTask after message 2; elapsedTime2
	 * selects advanceScene's multiplier tier and adds 0.1 per unit to its step.
	 */
	double scrollOffset;
	double elapsedTime2;
	long lastTickTime;
	long frameTime2;

	private boolean started = false;
	private float accumulator;
	private Random random = new Random();
	/**
	 * Set by setListener; GameMainHandler calls its onShow, onReset and onHide, and stop() calls
	 * its onDismiss.
	 */
	GameCallback gameListener;
	// ==============================游戏房屋===================================
	Bitmap midBackground;// 游戏房屋背景图片
	private Bitmap controlBackground;// 游戏操作面板底层背景图片
	// ===============================================================
	// ==============================开始===================================
	SpriteSet backgroundGroup;// 开始背景，内含依次减小的数字3、2、1和GO
	private Sprite countdown3Sprite;// 开始背景数字3
	private Sprite countdown2Sprite;// 开始背景数字2
	private Sprite countdown1Sprite;// 开始背景数字1
	private Sprite goSprite;// 开始背景GO
	private Sprite leftBgSprite;// 游戏左侧背景
	private Sprite rightBgSprite;// 游戏右侧背景
	private Sprite rightBgSpareSprite;// 预留，游戏右侧背景
	/**
	 * drawFrame selects index 1 or 2 when the sprite crosses the house's left or right bound, and
	 * 0 otherwise; advanceScene shifts indices 0 to 2, so both sets need three sprites.
	 */
	SpriteSet gfsGroup;// gfs精灵集
	private ScaledSprite gfsCenterSprite;// gfs正面精灵
	private ScaledSprite gfsLeftSprite;// gfs左侧精灵
	private ScaledSprite gfsRightSprite;// gfs右侧精灵
	SpriteSet dsGroup;// 另一个精灵集
	private ScaledSprite dsCenterSprite;// ds正面精灵
	private ScaledSprite dsLeftSprite;// ds左侧精灵
	private ScaledSprite dsRightSprite;// ds右侧精灵
	SpriteSet leftControlGroup;// 左侧控制键精灵集
	SpriteSet rightControlGroup;// 右侧控制键精灵集
	private NinePatchSprite leftNormalButton;// 左键常态
	private NinePatchSprite leftPressedButton;// 左键按下态
	private NinePatchSprite rightNormalButton;// 右键常态
	private NinePatchSprite rightPressedButton;// 右键按下态
	// ===============================================================
	private float scrollStep = 1;// 每帧移动步长
	private float scale = .5f;
	/**
	 * Set in render() to the x edges of the centered house background; drawFrame switches sprite
	 * images and clips at them.
	 */
	private int leftBound;// 最左侧
	private int rightBound;// 最右侧
	/**
	 * False shifts every sprite by -scrollStep each frame, true by +scrollStep.
	 */
	private boolean movingLeft = false;// 移动标记
	boolean reversed = false;
	// 定时累加游戏时间
	final Timer scheduler = new Timer();
	// ========================拖动===================================
	boolean stopRequested = false;// 停止移动标记
	private float speedFactor = 0;
	/**
	 * Lets drawFrame pick a random direction once, on the first frame without stopRequested.
	 */
	private boolean firstFrame = true;
	/**
	 * Set by startRound; only then does stop() call gameListener.onDismiss.
	 */
	boolean releaseRequested = false;// 释放标记
	/**
	 * update() and render() do their setup only while this is false; render() sets it, and
	 * recycleResources leaves it set, so recycled images are not reloaded.
	 */
	private boolean initialized = false;
	/**
	 * Built in setListener; drawFrame sends messages 1 and 3 through it.
	 */
	Handler uiHandler;
	// ==============================================================
	// ==============================计时===================================
	Timer countdownTimer;// 计时器
	private TimerTask countdownTask;// 计时
	int countdownValue;// 计时时常
	// ===============================================================
	private double baseSpeed = 0;// 速率

	public GameMainView(Context context) {
		super(context);
	}

	public GameMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GameMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 根据id从raw中读取数据并转换成图片
	 */
	private Bitmap loadBitmap(int id) {
		// RGB_565 keeps no alpha and uses two bytes per pixel; the purgeable flags let the
		// platform drop pixel data and decode it again when it is needed.
		BitmapFactory.Options decodingOptions = new android.graphics.BitmapFactory.Options();
		decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodingOptions.inPurgeable = true;
		decodingOptions.inInputShareable = true;
		return Sprite.decodeResource(getContext(), id, decodingOptions);
	}

	/**
	 * 在屏幕中间纵向平铺绘制房屋背景
	 */
	private void drawVerticalTiles(Canvas canvas, Bitmap bitmap) {
		int height = bitmap.getHeight();
		// One extra tile covers the remainder: viewHeight 800 and tile height 300 give 800 / 300 +
		// 1 = 3 tiles, reaching y 900.
		int repetitions = (viewHeight / height) + 1;
		// Centers the column on the view; tiles start at y 0 and stack downward.
		float horizontalOffset = (viewWidth / 2) - bitmap.getWidth() / 2;
		canvas.save();

		for (int i = 0; i < repetitions; i++) {
			canvas.drawBitmap(bitmap, horizontalOffset, i * height, null);
		}

		canvas.restore();
	}

	/**
	 * 在屏幕底部横向平铺绘制背景
	 */
	private void drawHorizontalTiles(Canvas canvas, Bitmap bitmap) {
		int wide = bitmap.getWidth();
		// viewWidth 480 and tile width 100 give 5 tiles, the last running past the right edge; all
		// tiles sit flush with the view's bottom.
		int repetitions = (viewWidth / wide) + 1;
		float verticalOffset = viewHeight - bitmap.getHeight();
		canvas.save();
		for (int i = 0; i < repetitions; i++)
			canvas.drawBitmap(bitmap, i * wide, verticalOffset, null);
		canvas.restore();
	}

	/**
	 * 精灵移动方法 根据游戏时间和精灵偏离中心的距离计算每帧的移动步长，两个精灵集的三个精灵一起左右移动
	 */
	private void advanceScene() {

		// 两个精灵集
		ArrayList gfsSprites = gfsGroup.getSprites();
		ArrayList dsSprites = dsGroup.getSprites();
		float tmp = 0;
		// ==============================时间结合===================================
		if (midBackground.getWidth() == 109) {
			if (elapsedTime2 > 10 && elapsedTime2 <= 20) {
				tmp = Math.abs(viewWidth / 2
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.04f;
			} else if (elapsedTime2 > 20 && elapsedTime2 <= 30) {
				tmp = Math.abs(viewWidth / 2
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.06f;
			} else if (elapsedTime2 > 30) {
				tmp = Math.abs(viewWidth / 2
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.08f;
			} else {
				tmp = Math.abs(viewWidth / 2
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.01f;
			}
			scrollStep = (float) Math.sqrt((tmp * 20 + 0.1 * elapsedTime2) / 2);
		} else if (midBackground.getWidth() == 160) {
			if (elapsedTime2 > 10 && elapsedTime2 <= 20) {
				tmp = Math.abs(240
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.1f;
			} else if (elapsedTime2 > 20 && elapsedTime2 <= 30) {
				tmp = Math.abs(240
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.3f;
			} else if (elapsedTime2 > 30) {
				tmp = Math.abs(240
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.4f;
			} else {
				tmp = Math.abs(240
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.05f;
			}
			// Example: elapsedTime2 15, centerX 50 and left 150 give tmp = |240 - 50 - 150| * 0.1
			// = 4 and scrollStep = sqrt((40 + 1.5) / 2) ≈ 4.56.
			scrollStep = (float) Math.sqrt((tmp * 10 + 0.1 * elapsedTime2) / 2);
		} else if (midBackground.getWidth() == 256) {
			if (elapsedTime2 > 10 && elapsedTime2 <= 20) {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.2f;
			} else if (elapsedTime2 > 20 && elapsedTime2 <= 30) {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.3f;
			} else if (elapsedTime2 > 30) {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.4f;
			} else {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.05f;
			}
			scrollStep = (float) Math.sqrt((tmp * 10 + 0.1 * elapsedTime2) / 2);
		} else if (midBackground.getWidth() == 360) {
			if (elapsedTime2 > 10 && elapsedTime2 <= 20) {
				tmp = Math.abs(540
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.7f;
			} else if (elapsedTime2 > 20 && elapsedTime2 <= 30) {
				tmp = Math.abs(540
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 1.0f;
			} else if (elapsedTime2 > 30) {
				tmp = Math.abs(540
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 1.2f;
			} else {
				tmp = Math.abs(540
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.4f;
			}
			scrollStep = (float) Math.sqrt((tmp * 10 + 0.1 * elapsedTime2) / 2);
		} else {

			if (elapsedTime2 > 10 && elapsedTime2 <= 20) {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.3f;
			} else if (elapsedTime2 > 20 && elapsedTime2 <= 30) {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.4f;
			} else if (elapsedTime2 > 30) {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.6f;
			} else {
				tmp = Math.abs(360
						- ((ScaledSprite) gfsGroup.current()).centerX
						- ((ScaledSprite) gfsGroup.current()).getPosition().left) * 0.2f;
			}
			scrollStep = (float) Math.sqrt((tmp * 10 + 0.1 * elapsedTime2) / 2);
		}
		// =====================================================================
		GameLog.logInfo("FPS:", 1000 / this.frameTime + "");
		GameLog.logInfo("tmp: ", tmp + "");
		GameLog.logInfo("gameRunnerStep: ", scrollStep + "");
		// =============================左右=========================================
		if (((ScaledSprite) gfsGroup.current()).getPosition().left <= viewWidth / 7
				|| ((ScaledSprite) dsGroup.current()).getPosition().left <= viewWidth / 7
				|| ((ScaledSprite) gfsGroup.current()).getPosition().right >= viewWidth
						/ 7 * 6
				|| ((ScaledSprite) dsGroup.current()).getPosition().right >= viewWidth
						/ 7 * 6) {
			// Whichever way the sevenths check above goes, every sprite of both sets moves by the
			// same scrollStep in the movingLeft direction, so the two sets stay aligned.
			if (false == movingLeft) {
				// Indices 0 to 2 are the front, left and right images; all three move together, so
				// a later image switch shows the same position.
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) gfsSprites.get(i)).shift(-(float) scrollStep);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) gfsSprites.get(i)).shift((float) scrollStep);
				}
			}
			if (false == movingLeft) {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) dsSprites.get(i)).shift(-(float) scrollStep);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) dsSprites.get(i)).shift((float) scrollStep);
				}
			}
		} else {
			if (false == movingLeft) {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) gfsSprites.get(i)).shift(-(float) scrollStep);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) gfsSprites.get(i)).shift((float) scrollStep);
				}
			}
			if (false == movingLeft) {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) dsSprites.get(i)).shift(-(float) scrollStep);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					((ScaledSprite) dsSprites.get(i)).shift((float) scrollStep);
				}
			}
		}

	}

	/**
	 * 绘制一帧画面，由渲染线程调用
	 */
	@Override
	protected final void drawFrame(Canvas c) {
		// While the running flag is set, each frame first posts message 3, which clears ready and
		// calls onHide.
		if (running) {
			Message msg = new Message();
			msg.what = 3;
			uiHandler.sendMessage(msg);
		}

		long frameBegan = System.currentTimeMillis();

		c.drawColor(getContext().getResources().getColor(
				R.color.game_over_fail_bg));
		// 绘制游戏左右两侧背景图
		leftBgSprite.draw(c);
		rightBgSprite.draw(c);
		// 绘制房屋背景
		drawVerticalTiles(c, midBackground);
		// 绘制控制器背景
		drawHorizontalTiles(c, controlBackground);
		// 绘制控制器
		leftControlGroup.drawCurrentPatch(c);
		rightControlGroup.drawCurrentPatch(c);
		// Covers only the background and control drawing above, not the sprite work below.
		long frameElapsed = System.currentTimeMillis() - frameBegan;
		GameLog.logInfo("GetStepDelterTime:", frameElapsed + "");

		// 绘制两个精灵,当精灵移动至房屋背景边缘，另一个精灵出现
		RectF destRectF = ((ScaledSprite) gfsGroup.current()).getPosition();
		// Past the house's left bound, the gfs rectangle starts at right - width * (1 - overflow /
		// width), which equals leftBound. Example: leftBound 100, left 80 and width 60 give 140 -
		// 60 * (40 / 60) = 100, so gfs covers 100 to 140.
		if (destRectF.left < leftBound) {
			gfsGroup.selectIndex(1);
			dsGroup.selectIndex(1);
			RectF destRectF1 = new RectF(
					destRectF.right
							- ((destRectF.right - destRectF.left) * (1 - (leftBound - destRectF.left)
									/ destRectF.width())), destRectF.top,
					destRectF.right, destRectF.bottom);
			gfsGroup.drawCurrentClipped(c, destRectF1);
			// The same formula applied to the ds sprite's own position gives a right edge of
			// leftBound, so ds covers the part left of the bound.
			RectF destRectF2 = ((ScaledSprite) dsGroup.current()).getPosition();
			RectF destRectF3 = new RectF(destRectF2.left, destRectF2.top,
					destRectF2.right
							- ((destRectF2.right - destRectF2.left) * (1 - (leftBound - destRectF2.left)
									/ destRectF2.width())), destRectF2.bottom);
			dsGroup.drawCurrentClipped(c, destRectF3);

		} else if (destRectF.right > rightBound) {
			// Past the right bound the roles swap: gfs is drawn from its left edge to rightBound,
			// and ds from rightBound to its own right edge.
			gfsGroup.selectIndex(2);
			dsGroup.selectIndex(2);

			RectF destRectF1 = new RectF(destRectF.left, destRectF.top,
					destRectF.right
							- ((destRectF.right - destRectF.left) * ((destRectF.right - rightBound) / destRectF
									.width())), destRectF.bottom);
			gfsGroup.drawCurrentClipped(c, destRectF1);

			RectF destRectF2 = ((ScaledSprite) dsGroup.current()).getPosition();
			RectF destRectF3 = new RectF(destRectF2.right
					- (destRectF2.right - destRectF2.left)
					* ((destRectF2.right - rightBound) / destRectF2.width()),
					destRectF2.top, destRectF2.right, destRectF2.bottom);
			dsGroup.drawCurrentClipped(c, destRectF3);

		} else {
			// Inside the house only gfs is drawn, at full size; ds is neither drawn nor reset to
			// index 0 here.
			gfsGroup.selectIndex(0);

			gfsGroup.drawCurrentClipped(c, destRectF);

		}

		// nextInt(2) gives 0 or 1 with equal odds; the choice is made once, because firstFrame is
		// then cleared.
		if (firstFrame && !stopRequested) {
			if (random.nextInt(2) == 0) {
				movingLeft = false;
			} else {
				movingLeft = true;
			}
			firstFrame = false;
		} else {
			// After beginTouch, the direction follows the front sprite's offsetX on each frame:
			// zero or negative gives false, positive gives true.
			if (stopRequested) {
				ArrayList movingSprite = gfsGroup.getSprites();
				if (movingSprite != null && !movingSprite.isEmpty()) {
					if (((ScaledSprite) gfsGroup.current()).offsetX <= 0) {
						if (reversed) {
							movingLeft = false;
						} else {
							movingLeft = false;
						}
					} else if (((ScaledSprite) gfsGroup.current()).offsetX > 0) {
						movingLeft = true;
					}
				}
			}
		}
		// The countdown image is drawn over the scene, after the sprites.
		if (!ready)
			backgroundGroup.drawCurrent(c);
		if (ready) {
			// ============左右边界判定==============================================
			if (((ScaledSprite) gfsGroup.current()).getPosition().left <= 0
					|| ((ScaledSprite) dsGroup.current()).getPosition().left <= 0
					|| ((ScaledSprite) gfsGroup.current()).getPosition().right >= viewWidth
					|| ((ScaledSprite) dsGroup.current()).getPosition().right >= viewWidth) {
				// A sprite reaching either screen edge sends message 1, which ends play and
				// recycles the images. This frame does not advance the sprites, and no frame
				// follows it that could draw the recycled images.
				running = true;
				Message m = new Message();
				m.what = 1;
				uiHandler.sendMessage(m);
			} else {
				// Sprites move only while ready, and only when none of them touches a screen edge
				// this frame.
				advanceScene();
			}
			// ================================================
		}

	}

	/**
	 * 控制键恢复常态
	 */
	static void resetControls(GameMainView view) {
		// Selects the normal, unpressed image in both control sets.
		view.leftControlGroup.selectIndex(0);
		view.rightControlGroup.selectIndex(0);
	}

	/**
	 * 倒计时结束，开始计时；此后暂停再继续时重新计时
	 */
	static void startRound(GameMainView view) {
		// Makes a later stop() call gameListener.onDismiss.
		view.releaseRequested = true;
	}

	/**
	 * 玩家按下控制键后，精灵不再按开局方向移动
	 */
	static void beginTouch(GameMainView view) {
		// Makes drawFrame derive the direction from offsetX on every following frame.
		view.stopRequested = true;
	}

	/**
	 * 设置游戏监听器
	 */
	public final void setListener(GameCallback l) {
		gameListener = l;

		// Handler() binds to the calling thread's Looper, so this must run on a thread that has
		// one. It must also run before frames are drawn, because drawFrame sends messages through
		// uiHandler.
		uiHandler = new GameMainHandler(this);

	}

	@Override
	public final void stop() {
		// onDismiss runs only once startRound has been called; super.stop() runs in every case.
		if (releaseRequested) {
			gameListener.onDismiss();
		}
		super.stop();
	}

	@Override
	protected final void update() {
		// Runs before render() on the render thread; the bitmaps must exist by then, because
		// render() reads sprite sizes and controlBackground's height.
		if (!initialized) {
			// 1、根据id导入：房屋背景图片
			midBackground = loadBitmap(R.drawable.game_midle_bg);
			controlBackground = loadBitmap(R.drawable.game_control_bg);
			// 2、根据id导入：计时数字和GO
			countdown3Sprite = new Sprite(getContext(), R.drawable.game_3);
			countdown2Sprite = new Sprite(getContext(), R.drawable.game_2);
			countdown1Sprite = new Sprite(getContext(), R.drawable.game_1);
			goSprite = new Sprite(getContext(), R.drawable.game_go);
			// 3、根据id导入：左右两侧背景图
			leftBgSprite = new Sprite(getContext(), R.drawable.game_main_left_bg);
			rightBgSprite = new Sprite(getContext(),R.drawable.game_main_right_bg);
			rightBgSpareSprite = new Sprite(getContext(),R.drawable.game_main_right_bg);
			// 4、根据id导入：精灵
			gfsCenterSprite = new ScaledSprite(getContext(), R.drawable.game_gfs_zheng);
			gfsLeftSprite = new ScaledSprite(getContext(), R.drawable.game_gfs_left);
			gfsRightSprite = new ScaledSprite(getContext(),R.drawable.game_gfs_right);
			dsCenterSprite = new ScaledSprite(getContext(),R.drawable.game_ds_zheng);
			dsLeftSprite = new ScaledSprite(getContext(),R.drawable.game_ds_left);
			dsRightSprite = new ScaledSprite(getContext(),R.drawable.game_ds_right);
			// 5、根据id导入：左右控制键图片
			leftNormalButton = new NinePatchSprite(getContext(), R.drawable.game_control_left_normal);
			leftPressedButton = new NinePatchSprite(getContext(), R.drawable.game_control_left_press);
			rightNormalButton = new NinePatchSprite(getContext(), R.drawable.game_control_right_normal);
			rightPressedButton = new NinePatchSprite(getContext(), R.drawable.game_control_right_press);
		}
	}

	@Override
	protected final void render() {
		if (!initialized) {

			// =====================开始动画布局====================================================================
			countdown3Sprite.setTransform(1, 1, viewWidth / 2
					- countdown3Sprite.centerX, viewHeight / 2
					- countdown3Sprite.centerY);
			countdown2Sprite.setTransform(1, 1, viewWidth / 2
					- countdown2Sprite.centerX, viewHeight / 2
					- countdown2Sprite.centerY);
			countdown1Sprite.setTransform(1, 1, viewWidth / 2
					- countdown1Sprite.centerX, viewHeight / 2
					- countdown1Sprite.centerY);
			goSprite.setTransform(1, 1, viewWidth / 2 - goSprite.centerX,
					viewHeight / 2 - goSprite.centerY);
			backgroundGroup = new SpriteSet(countdown3Sprite);
			backgroundGroup.add(countdown2Sprite);
			backgroundGroup.add(countdown1Sprite);
			backgroundGroup.add(goSprite);
			backgroundGroup.selectIndex(0);
			// ========================左右两侧背景===========================================
			leftBgSprite.updateBounds();
			// The right-side image's left edge sits at viewWidth minus its width.
			rightBgSprite.setTransform(1, 1,
					viewWidth - rightBgSprite.width, 0);
			// ===================精灵布局====================================================================
			gfsCenterSprite.setTransform(1, 1, viewWidth / 2- gfsCenterSprite.width / 2, viewHeight / 2- gfsCenterSprite.height / 2 - 40);
			gfsLeftSprite.setTransform(1, 1,viewWidth / 2 - gfsLeftSprite.width / 2, viewHeight / 2- gfsLeftSprite.height / 2 - 40);
			gfsRightSprite.setTransform(1, 1, viewWidth / 2- gfsRightSprite.width / 2, viewHeight / 2- gfsRightSprite.height / 2 - 40);
			gfsGroup = new SpriteSet(gfsCenterSprite);
			gfsGroup.add(gfsLeftSprite);
			gfsGroup.add(gfsRightSprite);
			gfsGroup.selectIndex(0);
			
			dsCenterSprite.setTransform(1, 1, viewWidth / 2- dsCenterSprite.width / 2, viewHeight / 2- dsCenterSprite.height / 2 - 40);
			dsLeftSprite.setTransform(1, 1,viewWidth / 2 - dsLeftSprite.width / 2, viewHeight / 2- dsLeftSprite.height / 2 - 40);
			dsRightSprite.setTransform(1, 1, viewWidth / 2- dsRightSprite.width / 2, viewHeight / 2- dsRightSprite.height / 2 - 40);
			dsGroup = new SpriteSet(dsCenterSprite);
			dsGroup.add(dsLeftSprite);
			dsGroup.add(dsRightSprite);
			dsGroup.selectIndex(0);
			// ===================控制器布局====================================================================
			RectF leftControlArea = new RectF(5,
					viewHeight - controlBackground.getHeight() + 5,
					viewWidth / 2 - 5, viewHeight - 5);
			// Each control area is one half of the bottom strip, whose height is
			// controlBackground's, inset by 5 px; the normal and pressed images share the area, so
			// switching index changes only the look.
			leftNormalButton.setArea(leftControlArea);
			leftPressedButton.setArea(leftControlArea);
			leftControlGroup = new SpriteSet(leftNormalButton);
			leftControlGroup.add(leftPressedButton);
			leftControlGroup.selectIndex(0);
			RectF rightControlArea = new RectF(viewWidth / 2 + 5,
					viewHeight - controlBackground.getHeight() + 5,
					viewWidth - 5, viewHeight - 5);
			rightNormalButton.setArea(rightControlArea);
			rightPressedButton.setArea(rightControlArea);
			rightControlGroup = new SpriteSet(rightNormalButton);
			rightControlGroup.add(rightPressedButton);
			rightControlGroup.selectIndex(0);
			// ===================计算房屋背景左右边界====================================================================
			RectF offscreenRegion = new RectF(0, 0, 60, 60);
			// Example: viewWidth 480 and a house 160 px wide give leftBound 160 and rightBound
			// 320.
			leftBound = viewWidth / 2 - midBackground.getWidth() / 2;
			rightBound = viewWidth / 2 + midBackground.getWidth() / 2;

			// Set before the countdown starts, so a later update() or render() does nothing.
			initialized = true;

			// 8、开始倒记时
			countdownTimer = new Timer();
			// countdownValue restarts at 0, and a fresh Timer runs CountdownTask at once and then
			// every 1000 ms.
			countdownValue = 0;
			countdownTimer.cancel();
			countdownTimer = new Timer();
			countdownTask = new CountdownTask(this);
			countdownTimer.schedule(countdownTask, 0, 1000);

		}

	}

	/**
	 * 回收资源
	 */
	public final void recycleResources() {
		// 1\midBackground、controlBackground
		if (midBackground != null && !midBackground.isRecycled()) {
			// Each field is nulled after recycling, so a second call skips it.
			midBackground.recycle();
			midBackground = null;
		}

		if (controlBackground != null && !controlBackground.isRecycled()) {
			controlBackground.recycle();
			controlBackground = null;
		}
		// 2\backgroundSprite area
		if (countdown3Sprite != null) {
			countdown3Sprite.recycle();
			countdown3Sprite = null;
		}
		if (countdown2Sprite != null) {
			countdown2Sprite.recycle();
			countdown2Sprite = null;
		}
		if (countdown1Sprite != null) {
			countdown1Sprite.recycle();
			countdown1Sprite = null;
		}

		if (goSprite != null) {
			goSprite.recycle();
			goSprite = null;
		}
		if (leftBgSprite != null) {
			leftBgSprite.recycle();
			leftBgSprite = null;
		}
		if (rightBgSprite != null) {
			rightBgSprite.recycle();
			rightBgSprite = null;
		}
		if (rightBgSpareSprite != null) {
			rightBgSpareSprite.recycle();
			rightBgSpareSprite = null;
		}
		// gfs and ds
		if (gfsCenterSprite != null) {
			gfsCenterSprite.recycle();
			gfsCenterSprite = null;
		}
		if (gfsLeftSprite != null) {
			gfsLeftSprite.recycle();
			gfsLeftSprite = null;
		}
		if (gfsRightSprite != null) {
			gfsRightSprite.recycle();
			gfsRightSprite = null;
		}
		if (dsCenterSprite != null) {
			dsCenterSprite.recycle();
			dsCenterSprite = null;
		}
		if (dsLeftSprite != null) {
			dsLeftSprite.recycle();
			dsLeftSprite = null;
		}
		if (dsRightSprite != null) {
			dsRightSprite.recycle();
			dsRightSprite = null;
		}
		// control buttons
		if (rightControlGroup != null) {
			// The sets are cleared before the button images they hold are recycled.
			rightControlGroup.clearSprites();
		}
		if (leftControlGroup != null) {
			leftControlGroup.clearSprites();
		}
		if (leftNormalButton != null) {
			leftNormalButton.recycle();
			leftNormalButton = null;
		}
		if (leftPressedButton != null) {
			leftPressedButton.recycle();
			leftPressedButton = null;
		}

		if (rightNormalButton != null) {
			rightNormalButton.recycle();
			rightNormalButton = null;
		}

		if (rightPressedButton != null) {
			rightPressedButton.recycle();
			rightPressedButton = null;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		final float x = event.getX();
		final float y = event.getY();
		GameLog.logDebug("GameMainView", "X:" + x + "  Y:" + y);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches act only while ready and not running; each one is wrapped with its x and y
			// in a runnable passed to postOnRenderThread.
			if (!running && ready) {
				postOnRenderThread(new TouchDownRunnable(this, x, y));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!running && ready) {
				postOnRenderThread(new TouchUpRunnable(this, x, y));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!running && ready) {
				postOnRenderThread(new TouchMoveRunnable(this, x, y));
			}
			break;
		}
		// Returning true keeps this view receiving the later move and up events of a gesture, even
		// when nothing was posted.
		return true;
	}

}
