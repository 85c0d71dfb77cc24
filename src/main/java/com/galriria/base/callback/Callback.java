/*
 * Empty interface with no methods, so it imposes nothing on implementers.
 */
package com.galriria.base.callback;

public interface Callback {
}
