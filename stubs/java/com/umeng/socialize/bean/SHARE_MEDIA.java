/*
 * Stand-in for the Umeng Social enum com.umeng.socialize.bean.SHARE_MEDIA (not the SDK): the share
 * platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, RENREN, DOUBAN, TENCENT
}
