/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.modelmsg.WXWebpageObject (not the SDK):
 * a web page to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;

	public WXWebpageObject() {
	}
}
