package com.galriria.yimei.mei.model.remote;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The WeChat app-pay parameters of a pay reply, under WeChat's own key names.
 */
final class WeixinPayData extends RemoteData<PayReq> {
    String appid;
    String partnerid;
    String prepayid;
    @SerializedName("package")
    String packageValue;
    String noncestr;
    String timestamp;
    String sign;

    @Override
    PayReq toModel() {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        return req;
    }
}
