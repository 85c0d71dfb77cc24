/*
 * Gson-bound user identity: cuid fills remoteId, shareLink fills publicId and sid fills sessionId.
 */
package com.galriria.yimei.mei.remote.model;

import com.google.gson.annotations.SerializedName;

public class ViewUser extends BaseVM {
    @SerializedName("cuid")
    public String remoteId;

    @SerializedName("shareLink")
    public String publicId;

    @SerializedName("sid")
    public String sessionId;
}
