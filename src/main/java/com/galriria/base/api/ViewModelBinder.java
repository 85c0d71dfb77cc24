package com.galriria.base.api;

/**
 * Binds either a bare value or a whole response carrying one.
 */
public interface ViewModelBinder<VM> {
    void bindValue(VM value);

    void bindResponse(Response<VM> response);
}
