package com.galriria.base.util;

import android.media.MediaPlayer;

import com.galriria.base.app.BaseApplication;

/**
 * Plays a raw sound resource once and releases the player when it completes.
 */
public class SoundPlayer {
    /**
     * This needs BaseApplication's instance, so it must not be called before onCreate. create
     * returns null for an unplayable resource; nothing then plays and nothing is thrown.
     */
    public static void play ( int rawMp3 ) throws Exception {
        MediaPlayer mediaPlayer = MediaPlayer.create(BaseApplication.getInstance(), rawMp3);

        if ( mediaPlayer != null ) {
            // No reference is kept here; create returns a prepared player, so playback starts
            // here and the completion listener releases the player.
            mediaPlayer.setOnPreparedListener(new StartOnPreparedListener());
            mediaPlayer.setOnCompletionListener(new ReleaseOnCompletionListener());
            mediaPlayer.start();
        }
    }

    /**
     * A null player is ignored.
     */
    static void release ( MediaPlayer player ) {
        if ( player != null ) {
            player.reset();
            player.release();
        }
    }
}
