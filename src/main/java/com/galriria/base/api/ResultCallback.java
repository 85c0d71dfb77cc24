/*
 * Two-way outcome callback: it receives either a typed result or an error code string.
 */
package com.galriria.base.api;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onFailure(String errCode);
}
