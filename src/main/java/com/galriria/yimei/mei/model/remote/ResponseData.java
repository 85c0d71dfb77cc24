package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.network.ApiStatus;

/*
    The fields of RemoteData subclasses must have names that are identical to the JSON keys
    returned by the server.
 */
final class ResponseData extends RemoteData<ApiStatus> {

    /*
        Private constants
     */

    private static final int SUCCESSFUL = 0;

    /*
        Response fields
     */

    int status;
    String msg;
    String code;

    @Override
    ApiStatus toModel() {
        // Any nonzero status becomes a failure carrying code and msg. A status left at its int
        // default of 0 counts as success.
        return (status == SUCCESSFUL) ? ApiStatus.success() : new ApiStatus(code, msg);
    }
}
