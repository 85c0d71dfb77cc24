/*
 * Reload action that reruns the ShowTaocan screen's onUserChanged, reached through the
 * ShowTaocanOrderCallback that installed it.
 */
package com.galriria.yimei.mei.controller;

import com.galriria.base.BackCallback;

class ReloadBackListener implements BackCallback {
    final ShowTaocanOrderCallback owner;

    ReloadBackListener(ShowTaocanOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void back() {
        owner.owner.onUserChanged();
    }
}
