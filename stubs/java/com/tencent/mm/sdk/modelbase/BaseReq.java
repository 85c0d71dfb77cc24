/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseReq (not the SDK): the base of
 * the requests an app hands to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
