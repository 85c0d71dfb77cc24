package com.galriria.yimei.mei.remote.model;

import com.google.gson.a.c;

public class ViewUser extends BaseVM {
    /**
     * All three fields stay null until a response fills them.
     */
    @c(a = "cuid")
    public String remoteId;

    @c(a = "shareLink")
    public String publicId;

    @c(a = "sid")
    public String sessionId;
}
