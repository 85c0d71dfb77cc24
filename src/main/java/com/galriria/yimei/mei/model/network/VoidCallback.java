/*
 * A callback with one no-argument, no-result invoke method.
 */
package com.galriria.yimei.mei.model.network;

public interface VoidCallback {
    public void invoke();
}
