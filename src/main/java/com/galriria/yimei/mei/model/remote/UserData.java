/*
 * Converts a remote user payload into a User model; the api code decides which fields are copied.
 */
package com.galriria.yimei.mei.model.remote;

import com.galriria.yimei.mei.model.User;

final class UserData extends RemoteData<User>
{
    static final int LOGIN = 0;
    private int api;

    String sid;
    String cuid;

    /**
     * api defaults to 0, which equals LOGIN, so an unset code is mapped as a login response.
     */
    public UserData setApi(int api)
    {
        this.api = api;
        return this;
    }

    @Override
    User toModel()
    {
        User result;

        switch (api)
        {
            case LOGIN:
                result = new User().setSessionId(sid).setRemoteId(cuid);
                break;

            default:
                result = new User();
                break;
        }

        return result;
    }
}
