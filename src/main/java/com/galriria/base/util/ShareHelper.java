/*
 * Wraps the sharing and analytics SDKs behind static calls, with app ids, keys and default texts
 * taken from ShareConfig, which must be filled before any share call. shareToAll fills a missing
 * title and content, sets up the WeChat chat, WeChat timeline and QQ handlers with the title and
 * URL, registers one more handler on the controller, attaches content and thumbnail, and returns
 * the controller. The caller keeps that controller and passes it to onActivityResult so the
 * handler registered for the request code gets the result. shareWeChatWebpage skips the controller
 * and sends straight through the WeChat SDK.
 */
package com.galriria.base.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.c;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.i;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.ad;
import com.umeng.socialize.sso.n;
import com.umeng.socialize.sso.u_2;
import com.umeng.socialize.weixin.a.a_2;
import com.galriria.base.view.share.ShareParams;

/**
 * 友盟的分享帮助类
 */
public final class ShareHelper {

	/**
	 * Process-wide static settings; anything left unset stays null or 0 and is handed as-is to the
	 * handlers.
	 */
	public static final class ShareConfig {
		public static String defaultAppName;
		public static String defaultAppDescription;

		public static int defaultImageResId;

		public static String wechatAppId;
		public static String wechatAppSecret;

		public static String qqAppId;
		public static String qqAppKey;
	}

	/**
	 * 分享到所有平台
	 *
	 * @param activity 上下文
	 * @param params   要产生分享规则的数据模型
	 */
	public static UMSocialService shareToAll(Activity activity, ShareParams params) {
		// Stays null when activity or params is null; onActivityResult accepts that null and does
		// nothing.
		UMSocialService controller = null;
		if (activity != null && params != null) {
			controller = createSocialService(activity);
			// Defaults replace only an empty title or content, and this must run before the
			// getters below so every handler gets the filled values.
			params.setTitleIfEmpty(ShareConfig.defaultAppName).setContentIfEmpty(ShareConfig.defaultAppDescription);
			// Each platform setup gets the title as its text and the same URL.
			shareWeChat(activity, params.getTitle(), params.getUrl());
			shareWeChatMoments(activity, params.getTitle(), params.getUrl());
			shareQq(activity, params.getTitle(), params.getUrl());
			addSsoHandler(activity, params.getUrl(), controller);
			controller.a(params.getContent());
			// A null thumbnail URL falls back to the image resource in
			// ShareConfig.defaultImageResId.
			controller.a(params.getThumbUrl() == null ?
					new UMImage(activity, ShareConfig.defaultImageResId) : new UMImage(activity, params.getThumbUrl()));
			controller.a(activity, false);
		}
		return controller;
	}

	/**
	 * 分享信息给微信用户
	 *
	 * @param activity   上下文
	 * @param url        分享链接
	 * @param title      分享标题
	 * @param desc       分享描述
	 * @param bmp        缩略图
	 * @param timelineCb 是否分享给朋友圈
	 */
	public static void shareWeChatWebpage(Activity activity, String url, String title, String desc, Bitmap bmp, boolean timelineCb) {
		// A new API object is created on each call with the WeChat app id from ShareConfig.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, ShareConfig.wechatAppId);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		// ThumbnailUtils scales and center-crops the bitmap to 80 by 80 before it is turned into
		// bytes.
		Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 80, 80);
		msg.thumbData = BitmapUtils.toBytes(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// true sends to the WeChat timeline scene, false to a chat session.
		req.scene = timelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 处理分享操作结果
	 *
	 * @param controller 要操作的分享控制类
	 * @param requestCode 请求时的code码
	 * @param resultCode 结果返回的code码
	 * @param data 返回的数据
	 */
	public static void onActivityResult(UMSocialService controller, int requestCode, int resultCode, Intent data) {
		if (controller != null) {
			// Looks up the handler registered for this request code; when none matches it is null
			// and the result is dropped.
			ad ssoHandler = controller.c().a(requestCode);
			if (ssoHandler != null) ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * 友盟统计fragment的启动
	 *
	 * @param fragment 要启动的fragment
	 */
	public static void onFragmentResume(Fragment fragment) {
		// Resume and pause derive the same name from getFragmentName, so the two calls pair up.
		c.a(getFragmentName(fragment));
		c.b(fragment.getActivity());
	}

	/**
	 * 友盟统计fragment的停止
	 *
	 * @param fragment 要停止的fragment
	 */
	public static void onFragmentPause(Fragment fragment) {
		c.b(getFragmentName(fragment));
		c.a(fragment.getActivity());
	}

	/**
	 * 友盟统计
	 *
	 * @param context 上下文
	 * @param pageName 要统计的名称
	 */
	public static void trackPage(Activity context, String pageName) {
		c.b(context, pageName);
	}

	/**
	 * 创建分享的配置对象
	 *
	 * @param activity 上下文
	 * @return 分享的配置对象
	 */
	private static UMSocialService createSocialService(Activity activity) {
		final UMSocialService controller = i.a("com.umeng.share");
		controller.c().b(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
		return controller;
	}

	/**
	 * 分享微信
	 *
	 * @param activity 上下文
	 * @param shareContent 标题内容
	 * @param url 分享的链接
	 */
	private static void shareWeChat(Activity activity, String shareContent, String url) {
		// Same setup as shareWeChatMoments except for the d(true) call made there.
		a_2 wxHandler = new a_2(activity, ShareConfig.wechatAppId, ShareConfig.wechatAppSecret);
		wxHandler.a(shareContent);
		wxHandler.f(url);
		wxHandler.e();
	}

	/**
	 * 分享微信朋友圈
	 *
	 * @param activity 上下文
	 * @param shareContent 标题内容
	 * @param url 分享的链接
	 */
	private static void shareWeChatMoments(Activity activity, String shareContent, String url) {
		a_2 circleHandler = new a_2(activity, ShareConfig.wechatAppId, ShareConfig.wechatAppSecret);
		circleHandler.a(shareContent);
		circleHandler.f(url);
		circleHandler.d(true);
		circleHandler.e();
	}

	/**
	 * 分享qq
	 *
	 * @param activity 上下文
	 * @param shareContent 标题内容
	 * @param url 分享的链接
	 */
	private static void shareQq(Activity activity, String shareContent, String url) {
		// Uses the QQ id and key from ShareConfig; the title goes through b here rather than
		// through a as in the WeChat handlers.
		u_2 qqHandler = new u_2(activity, ShareConfig.qqAppId, ShareConfig.qqAppKey);
		qqHandler.b(shareContent);
		qqHandler.f(url);
		qqHandler.e();
	}

	/**
	 * 和友盟SSO授权相关的分享适配
	 *
	 * @param url 分享的链接
	 * @param controller 配置的分享类
	 */
	private static void addSsoHandler(Activity activity, String url, UMSocialService controller) {
		n qZoneSsoHandler = new n();
		// The URL is set on the handler before it is registered with the controller.
		qZoneSsoHandler.f(url);
		controller.c().a(qZoneSsoHandler);
	}

	/**
	 * 根据一个fragment获得要统计打点的fragment的id
	 *
	 * @param fragment 要检索的fragment
	 * @return 其统计的名称
	 */
	private static String getFragmentName(Fragment fragment) {
		// Only the simple class name is used, so fragment classes with the same simple name in
		// different packages are tracked under one name.
		return fragment.getClass().getSimpleName();
	}
}
