/*
 * Ends the welcome screen when media playback reports an error.
 */
package com.galriria.yimei.mei.controller;

import android.media.MediaPlayer;

class IndexPlaybackErrorListener implements MediaPlayer.OnErrorListener {

    final Welcome.Index index;

    IndexPlaybackErrorListener(Welcome.Index index) {
        this.index = index;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.index.finishWelcome();
        // Returning false marks the error as unhandled, so MediaPlayer then also calls its
        // completion listener, if one is set.
        return false;
    }
}
