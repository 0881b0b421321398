/*
 * Static audio state for the game. initialize must run before any playback call: it creates a
 * looping background MediaPlayer and a SoundPool preloaded with five effect clips, each keyed by
 * its raw resource id. playSound and playMusic then use that shared state, and each is gated by
 * its own enabled flag. release pauses and frees the music player and drops the Context, but
 * leaves the SoundPool and its id map in place.
 */
package com.baidu.baidulife.game.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.baidu.baidulife.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏音效管理器。
 */
public final class SoundManager {

    private static SoundPool soundPool;

    /**
     * Maps each raw resource id to the sample id that SoundPool.load returned; playSound looks ids
     * up here, and ids that were never loaded play nothing.
     */
    private static Map soundIds;

    private static Context context;

    private static MediaPlayer bgMusicPlayer;

    private static boolean musicEnabled = true;

    private static boolean soundEnabled = true;

    public static void reset() {
    }

    public static void playSound(int sound) {
        // play前查看enable
        if (soundEnabled) {
            Integer id = (Integer) soundIds.get(sound);
            if (id != null) {
                // Plays at full left and right volume, priority 1, with no loop and at normal
                // rate.
                soundPool.play(id, 1, 1, 1, 0, 1);
            }
        }
    }

    public static void initialize(Context context) {
        SoundManager.context = context;
        bgMusicPlayer = MediaPlayer.create(context, R.raw.game_bg);
        bgMusicPlayer.setLooping(true);
        // Releasing the old pool lets initialize be called again without keeping the earlier pool
        // and its samples alive.
        if (soundPool != null) {
            soundPool.release();
        }
        // Allows up to 10 simultaneous streams on the music stream type; the last argument is
        // SoundPool's source-quality setting.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap();
        // SoundPool.load decodes asynchronously, so a playSound issued right after initialize may
        // stay silent until its clip has finished loading.
        soundIds.put(R.raw.game_seconds, soundPool.load(SoundManager.context, R.raw.game_seconds, 1));
        soundIds.put(R.raw.game_go, soundPool.load(SoundManager.context, R.raw.game_go, 1));
        soundIds.put(R.raw.game_success, soundPool.load(SoundManager.context, R.raw.game_success, 1));
        soundIds.put(R.raw.game_fail, soundPool.load(SoundManager.context, R.raw.game_fail, 1));
        soundIds.put(R.raw.game_lottery_draw, soundPool.load(SoundManager.context, R.raw.game_lottery_draw, 1));
    }

    public static void release() {
        // 防止内存泄露
        context = null;
        if (bgMusicPlayer != null) {
            if (bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.pause();
            }
            bgMusicPlayer.release();
        }
    }

    public static void playMusic() {
        // 播放前查看enable
        if (musicEnabled) {
            bgMusicPlayer.start();
        }
    }
}
