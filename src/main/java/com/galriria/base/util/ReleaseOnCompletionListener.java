/*
 * Releases a MediaPlayer through SoundPlayer.release once playback completes, so each played sound
 * frees its player.
 */
package com.galriria.base.util;

import android.media.MediaPlayer;

class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        SoundPlayer.release(mediaPlayer);
    }
}
