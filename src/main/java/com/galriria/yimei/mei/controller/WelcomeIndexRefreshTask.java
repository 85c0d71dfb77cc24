/*
 * Task that ends the welcome screen when run, by calling finishWelcome on its Welcome.Index.
 */
package com.galriria.yimei.mei.controller;

class WelcomeIndexRefreshTask implements Runnable {

    final Welcome.Index index;

    WelcomeIndexRefreshTask(Welcome.Index index) {
        this.index = index;
    }

    @Override
    public void run() {
        index.finishWelcome();
    }
}
