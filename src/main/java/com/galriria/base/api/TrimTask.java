/*
 * Callable that trims a CacheStore while holding its lock, then clears it and resets trimCount if
 * it is still full after the trim.
 */
package com.galriria.base.api;

import java.util.concurrent.Callable;

class TrimTask implements Callable<Void> {

    final CacheStore cache;

    TrimTask(CacheStore cache) {
        this.cache = cache;
    }

    @Override
    public Void call() throws Exception {
        synchronized (cache) {
            // A null store skips all work, and the task still returns null.
            if (cache.store != null) {
                cache.trim();
                if (cache.isFull()) {
                    cache.clear();
                    cache.trimCount = 0;
                }
            }
            return null;
        }
    }

}
