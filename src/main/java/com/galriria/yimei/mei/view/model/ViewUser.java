/*
 * Gson model of the user's identifiers, mapped from the cuid, shareLink and sid fields.
 */
package com.galriria.yimei.mei.view.model;

import com.google.gson.annotations.SerializedName;

public class ViewUser extends BaseViewModel {
    @SerializedName("cuid")
    public String remoteId;

    @SerializedName("shareLink")
    public String publicId;

    @SerializedName("sid")
    public String sessionId;
}
