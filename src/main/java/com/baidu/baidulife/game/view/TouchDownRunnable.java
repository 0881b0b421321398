/*
 * Handles a touch-down at (touchX, touchY). It first times the gap since the previous touch-down
 * and picks a step size from the middle background's width and whether that gap exceeded 17 ms,
 * storing it in the shared static GameConstants.maxSoundStreams. If the touch hits the left
 * control, it calls beginTouch, selects frame 1, shifts every sprite in gfsGroup and dsGroup by
 * the negative step and clears view.reversed. A hit on the right control shifts them by the
 * positive step and sets reversed. Both checks run, so a point inside both bounds applies both
 * shifts.
 */
package com.baidu.baidulife.game.view;

import com.baidu.baidulife.game.util.GameConstants;
import com.baidu.baidulife.game.widget.ScaledSprite;

import java.util.ArrayList;

final class TouchDownRunnable implements Runnable {
    
    final GameMainView view;
    private final float touchX;
    private final float touchY;

    TouchDownRunnable(GameMainView view, float touchX, float touchY) {
        this.view = view;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public final void run() {
        // frameTime2 still holds the previous call's time here, so the difference is the gap in
        // milliseconds between two touch-downs.
        view.lastTickTime = System.currentTimeMillis();
        long frameTime = view.lastTickTime - view.frameTime2;
        // Width 109 gives 11 or 6, 160 gives 17 or 12, 256 gives 22 or 15, and 360 gives 25 or 20.
        // Any other width, or a null background, gives 13 or 8. The larger value applies when more
        // than 17 ms passed: width 160 with a 30 ms gap sets 17.
        if (view.midBackground != null && view.midBackground.getWidth() == 109) {
            if (frameTime > 17) {
                GameConstants.maxSoundStreams = 11;
            } else if (frameTime <= 17) {
                GameConstants.maxSoundStreams = 6;
            }
        } else if (view.midBackground != null && view.midBackground.getWidth() == 160) {
            if (frameTime > 17) {
                GameConstants.maxSoundStreams = 17;
            } else if (frameTime <= 17) {
                GameConstants.maxSoundStreams = 12;
            }
        } else if (view.midBackground != null &&  view.midBackground.getWidth() == 256) {
            if (frameTime > 17) {
                GameConstants.maxSoundStreams = 22;
            } else if (frameTime <= 17) {
                GameConstants.maxSoundStreams = 15;
            }
        } else if (view.midBackground != null && view.midBackground.getWidth() == 360) {
            if (frameTime > 17) {
                GameConstants.maxSoundStreams = 25;
            } else if (frameTime <= 17) {
                GameConstants.maxSoundStreams = 20;
            }
        } else {
            if (frameTime > 17) {
                GameConstants.maxSoundStreams = 13;
            } else if (frameTime <= 17) {
                GameConstants.maxSoundStreams = 8;
            }
        }
        
        // Stored only after the step is chosen, so the next call measures its gap from this one.
        view.frameTime2 = view.lastTickTime;
        // Acts only when the control still holds its sprites and the touch lies
        // in its bounds. Both sprite groups then shift by the negative step.
        if (view.leftControlGroup != null && view.leftControlGroup.size() > 0 && 
                view.leftControlGroup.currentBounds().contains(touchX, touchY)) {
            GameMainView.beginTouch(view);
            view.leftControlGroup.selectIndex(1);
            ArrayList<ScaledSprite> gfsSprites = view.gfsGroup.getSprites();
            ArrayList<ScaledSprite> dsSprites = view.dsGroup.getSprites();
            if (gfsSprites != null && !gfsSprites.isEmpty()) {
                for (int i = 0; i < gfsSprites.size(); i++) {
                    gfsSprites.get(i).shift(-GameConstants.maxSoundStreams);
                }
            }
            if (dsSprites != null && !dsSprites.isEmpty()) {
                for (int i = 0; i < dsSprites.size(); i++) {
                    dsSprites.get(i).shift(-GameConstants.maxSoundStreams);
                }
            }
            // reversed records the last side pressed: false after a left press, true after a right
            // press.
            view.reversed = false;
        }
        if (view.rightControlGroup != null && view.rightControlGroup.size() > 0 && 
                view.rightControlGroup.currentBounds().contains(touchX, touchY)) {
            GameMainView.beginTouch(view);
            view.rightControlGroup.selectIndex(1);
            ArrayList<ScaledSprite> gfsSprites = view.gfsGroup.getSprites();
            ArrayList<ScaledSprite> dsSprites = view.dsGroup.getSprites();
            if (gfsSprites != null && !gfsSprites.isEmpty()) {
                for (int i = 0; i < gfsSprites.size(); i++) {
                    gfsSprites.get(i).shift(GameConstants.maxSoundStreams);
                }
            }
            if (dsSprites != null && !dsSprites.isEmpty()) {
                for (int i = 0; i < dsSprites.size(); i++) {
                    dsSprites.get(i).shift(GameConstants.maxSoundStreams);
                }
            }
            view.reversed = true;
        }
    }

}
