/*
 * Receives the game label's on-screen position and size after layout.
 */
package com.baidu.baidulife.mine;

public interface GamePositionListener {
    void onGameIconPositioned(int x, int y, int width, int height);
}
