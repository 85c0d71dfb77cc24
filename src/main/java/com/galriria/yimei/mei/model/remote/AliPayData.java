/*
 * Wraps one payinfo string, which toModel returns unchanged.
 */
package com.galriria.yimei.mei.model.remote;

final class AliPayData extends RemoteData<String> {

    String payinfo;

    @Override
    String toModel() {
        return payinfo;
    }

}
