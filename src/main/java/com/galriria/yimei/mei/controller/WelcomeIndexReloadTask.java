/*
 * When run, finishes the welcome screen through finishWelcome on the index it was given.
 */
package com.galriria.yimei.mei.controller;

class WelcomeIndexReloadTask implements Runnable {

    final Welcome.Index index;

    WelcomeIndexReloadTask(Welcome.Index index) {
        this.index = index;
    }

    @Override
    public void run() {
        index.finishWelcome();
    }
}
