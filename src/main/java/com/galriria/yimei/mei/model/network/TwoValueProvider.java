/*
 * A deprecated generic interface that supplies two values of one type through getFirst and
 * getSecond.
 */
package com.galriria.yimei.mei.model.network;

@Deprecated
public interface TwoValueProvider<T> {
    public T getFirst();

    public T getSecond();
}
