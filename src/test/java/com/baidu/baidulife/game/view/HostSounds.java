package com.baidu.baidulife.game.view;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** TEMPORARY until the host gives sounds. */
final class HostSounds implements ShadowMediaPlayer.MediaInfoProvider {
    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        return new ShadowMediaPlayer.MediaInfo(60000, 0);
    }
}
