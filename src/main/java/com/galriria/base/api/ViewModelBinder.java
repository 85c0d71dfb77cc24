/*
 * Receives a view model value either directly or wrapped in a Response.
 */
package com.galriria.base.api;

public interface ViewModelBinder<VM> {
    void handleData(VM value);

    void handleResult(Response<VM> response);
}
