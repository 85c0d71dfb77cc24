/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelbase.BaseResp (not the SDK): the base of
 * the answers WeChat sends back, with its error code (0 ok, -2 cancelled) and error text.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
}
