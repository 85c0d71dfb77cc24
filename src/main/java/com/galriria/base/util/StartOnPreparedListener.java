/*
 * Starts a MediaPlayer as soon as it reports that it is prepared.
 */
package com.galriria.base.util;

import android.media.MediaPlayer;

class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared ( MediaPlayer mediaPlayer ) {
        mediaPlayer.start();
    }
}
