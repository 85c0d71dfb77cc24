/*
 * Ends the welcome screen once its media playback finishes, by calling finishWelcome on the
 * Welcome.Index it was built with.
 */
package com.galriria.yimei.mei.controller;

import android.media.MediaPlayer;

class IndexPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final Welcome.Index index;

    IndexPlaybackCompletionListener(Welcome.Index index) {
        this.index = index;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.index.finishWelcome();
    }
}
