/*
 * Stand-in backend endpoints (part of the stand-in server, see MeiServer): user and session,
 * feedback, cities, sysconf, adverts, vouchers, service addresses, notices, the yanzhi share
 * activity and the wallet.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.MeiServer.fail;
import static server.MeiServer.i;
import static server.MeiServer.o;
import static server.MeiServer.ok;
import static server.MeiServer.s;
import static server.MeiServer.strings;

final class Users {
	private Users() {
	}

	static JsonObject handle(String path, MeiServer.Req r, Store st) {
		switch (path) {
			case "customer/user/register": return register(r, st);
			case "customer/signup": return resend(r, st, "register");
			case "customer/user/revcode": return resend(r, st, "reset");
			case "customer/user/validcode": return validcode(r, st);
			case "customer/user/login": return login(r, st);
			case "customer/user/repwd": return repwd(r, st);
			case "customer/user/logout":
				if (r.str("sid") != null) {
					st.sessions.remove(r.str("sid"));
				}
				return ok();
			case "customer/user/checkSidApi": return st.user(r) == null ? Store.expired() : ok();
			case "customer/user/index": return me(r, st);
			case "customer/user/avatar": return avatar(r, st);
			case "customer/feedback/submit": return feedback(r, st);
			case "customer/sysconf": return sysconf(st);
			case "customer/sysconf/cityList": return cityList(st);
			case "customer/user/switchCity": return switchCity(r, st);
			case "customer/ad": return advert(r, st);
			case "customer/user/getVouchersConfigs": return vouchers(st);
			case "customer/user/getAddressList": return addressList(r, st);
			case "customer/user/addAddress": return saveAddress(r, st, false);
			case "customer/user/updateAddress": return saveAddress(r, st, true);
			case "customer/user/getCityLastServiceAddr": return lastAddress(r, st);
			case "customer/notice/getMessageList": return notices(r, st, true);
			case "customer/notice/getMessageCount": return notices(r, st, false);
			case "customer/share/activity": return yanzhi(r, st);
			case "customer/share/uploadPhoto": return uploadPhoto(r, st);
			case "customer/share/getShareList": return shareList(r, st);
			case "customer/wallet/index": return st.user(r) == null ? Store.expired() : ok(o("balance", 0));
			default: return null;
		}
	}

	// ---------------------------------------------------------------------------------------------
	// user and session

	private static boolean isPhone(String phone) {
		return phone != null && phone.matches("^1\\d{10}$");
	}

	private static boolean isPassword(String pwd) {
		return pwd != null && pwd.length() >= 7 && pwd.length() <= 16;
	}

	private static JsonObject viewUser(Store st, Store.User u) {
		return ok(o("cuid", u.cuid, "sid", st.login(u), "shareLink", st.base + "web/invite.html?code=" + u.shareLink));
	}

	private static JsonObject register(MeiServer.Req r, Store st) {
		String phone = r.str("phone"), pwd = r.str("pwd");
		if (!isPhone(phone)) {
			return fail("1001", "手机号格式不正确");
		}
		if (!isPassword(pwd)) {
			return fail("1002", "密码长度应为7-16位");
		}
		Store.User u = st.byPhone(phone);
		if (u != null && u.registered) {
			return fail("1003", "该手机号已注册");
		}
		if (u == null) {
			u = new Store.User(st.id(), phone, pwd);
			st.users.put(u.cuid, u);
		}
		u.pwd = pwd;
		u.deviceToken = r.str("device_token");
		st.smsCode(phone, "register");
		return ok();
	}

	private static JsonObject resend(MeiServer.Req r, Store st, String purpose) {
		Store.User u = st.byPhone(r.str("phone", ""));
		if (u == null || (purpose.equals("register") ? u.registered : !u.registered)) {
			return purpose.equals("register") ? fail("1004", "验证码发送失败") : fail("1006", "该手机号未注册");
		}
		st.smsCode(u.phone, purpose);
		return ok();
	}

	private static JsonObject validcode(MeiServer.Req r, Store st) {
		Store.User u = st.byPhone(r.str("phone", ""));
		if (u == null || !st.checkCode(u.phone, "register", r.str("valid_code", ""))) {
			return fail("1005", "验证码错误或已过期");
		}
		if (!u.registered) {
			u.registered = true;
			st.grantCoupon(u.cuid, 0);
			st.grantCoupon(u.cuid, 1);
		}
		if (r.str("device_token") != null) {
			u.deviceToken = r.str("device_token");
		}
		return viewUser(st, u);
	}

	private static JsonObject login(MeiServer.Req r, Store st) {
		Store.User u = st.byPhone(r.str("phone", ""));
		if (u == null || !u.registered) {
			return fail("1006", "该手机号未注册");
		}
		if (!u.pwd.equals(r.str("pwd"))) {
			return fail("1007", "密码错误");
		}
		if (r.str("device_token") != null) {
			u.deviceToken = r.str("device_token");
		}
		return viewUser(st, u);
	}

	private static JsonObject repwd(MeiServer.Req r, Store st) {
		Store.User u = st.byPhone(r.str("phone", ""));
		if (u == null || !st.checkCode(u.phone, "reset", r.str("vcode", ""))) {
			return fail("1005", "验证码错误或已过期");
		}
		if (!isPassword(r.str("pwd"))) {
			return fail("1002", "密码长度应为7-16位");
		}
		u.pwd = r.str("pwd");
		return viewUser(st, u);
	}

	private static JsonObject me(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		int couponCount = 0, cardCount = 0;
		String maxId = "0";
		for (Store.Coupon c : st.couponsOf(u.cuid)) {
			if (st.usable(c, null)) {
				couponCount++;
			}
			if (Long.parseLong(c.id) > Long.parseLong(maxId)) {
				maxId = c.id;
			}
		}
		for (Store.UserCard uc : st.userCards) {
			if (uc.cuid.equals(u.cuid) && st.status(uc) == 0) {
				cardCount++;
			}
		}
		return ok(o("avatar", u.avatar == null ? st.img("avatar", u.cuid) : u.avatar,
				"usableCouponSum", couponCount, "usableCardSum", cardCount, "max_coupon_id", maxId));
	}

	private static JsonObject avatar(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		if (r.str("avatar") == null) {
			return fail("1008", "头像地址为空");
		}
		u.avatar = r.str("avatar");
		return ok();
	}

	private static JsonObject feedback(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		if (r.str("text") == null) {
			return fail("1008", "反馈内容为空");
		}
		st.feedback.add(new String[] {u.cuid, r.str("text"), Store.time(Store.now())});
		return ok();
	}

	// ---------------------------------------------------------------------------------------------
	// cities, sysconf, adverts

	private static JsonObject sysconf(Store st) {
		JsonObject conf = st.seed.getAsJsonObject("sysconf").deepCopy();
		conf.getAsJsonObject("upgrade").addProperty("app_url", st.base + "web/app.apk");
		long now = Store.now();
		conf.add("launchConfig", MeiServer.j(List.of(o("img_large", st.img("splash", "1"),
				"timestamp_st", now - 86400, "timestamp_et", now + 30 * 86400))));
		return ok(conf);
	}

	static String version(Store st) {
		return s(st.seed.getAsJsonObject("sysconf").getAsJsonObject("upgrade"), "app_version");
	}

	static void release(Store st, String version, boolean forced) {
		JsonObject upgrade = st.seed.getAsJsonObject("sysconf").getAsJsonObject("upgrade");
		if (forced) {
			upgrade.getAsJsonArray("deprecatedVersions").add(version(st));
		}
		upgrade.addProperty("app_version", version);
		upgrade.addProperty("app_title", "发现新版本 " + version);
	}

	private static JsonObject cityList(Store st) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : st.cities.values()) {
			if (c.get("inService").getAsBoolean()) {
				list.add(o("cityId", s(c, "cityId"), "cityName", s(c, "cityName"), "cityAPI", st.base,
						"cityDesc", s(c, "cityDesc"), "cityImg", st.img("city", s(c, "cityId")),
						"limitAreas", strings(c, "limitAreas"), "baiduCityCode", s(c, "baiduCityCode"),
						"gaodeCityCode", s(c, "gaodeCityCode")));
			}
		}
		return ok(o("cityList", list));
	}

	private static JsonObject switchCity(MeiServer.Req r, Store st) {
		String id = r.str("cityid");
		if (!st.isCity(id) || !st.cities.get(id).get("inService").getAsBoolean()) {
			return fail("1008", "该城市暂未开通服务");
		}
		Store.User u = st.user(r);
		if (u != null) {
			u.cityid = id;
		}
		return ok();
	}

	private static JsonObject advert(MeiServer.Req r, Store st) {
		String city = st.city(r);
		for (JsonElement e : st.seed.getAsJsonArray("adverts")) {
			JsonObject ad = e.getAsJsonObject();
			if (s(ad, "cityid").equals(city)) {
				return ok(o("ad_id", s(ad, "ad_id"), "ad_name", s(ad, "ad_name"), "ad_thumb", st.img("ad", s(ad, "ad_id")),
						"landing_page", st.web("ad" + s(ad, "ad_id"))));
			}
		}
		return ok(o("ad_id", null, "ad_name", null, "ad_thumb", null, "landing_page", null));
	}

	private static JsonObject vouchers(Store st) {
		List<JsonObject> data = new ArrayList<>();
		int n = 0;
		for (String title : strings(st.seed, "vouchers")) {
			data.add(o("title", title, "url", st.web("voucher" + (++n))));
		}
		JsonObject y = st.seed.getAsJsonObject("yanzhi");
		return ok(o("data", data, "imageUrl", st.img("bg", "me"),
				"yanzhi", o("title", s(y, "title"), "desc", "<p>" + s(y, "desc") + "</p>", "icon", st.img("icon", "yanzhi"))));
	}

	// ---------------------------------------------------------------------------------------------
	// addresses

	static JsonObject address(Store.Address a) {
		return o("cus_name", a.name, "cus_phone", a.phone, "cus_addr", a.addr, "cus_room", a.room, "cus_sex", a.sex,
				"address_id", a.id, "cityid", a.cityid, "latitude", a.lat, "longitude", a.lng);
	}

	private static JsonObject addressList(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		String city = st.isCity(r.str("myCityid")) ? r.str("myCityid") : null;
		List<Store.Address> mine = new ArrayList<>();
		for (Store.Address a : st.addresses) {
			if (a.cuid.equals(u.cuid) && (city == null || city.equals(a.cityid))) {
				mine.add(a);
			}
		}
		mine.sort((x, y) -> Long.compare(y.used, x.used));
		List<JsonObject> list = new ArrayList<>();
		for (Store.Address a : mine) {
			list.add(address(a));
		}
		return ok(o("addrList", list));
	}

	private static JsonObject saveAddress(MeiServer.Req r, Store st, boolean update) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		Store.Address a;
		if (update) {
			a = st.address(r.str("address_id", ""));
			if (a == null || !a.cuid.equals(u.cuid)) {
				return fail("1008", "地址不存在");
			}
		} else {
			if (r.str("apt_cus_name") == null || r.str("apt_cus_phone") == null || r.str("apt_cus_addr") == null) {
				return fail("1008", "请填写完整的服务地址");
			}
			a = new Store.Address(st.id(), u.cuid, null, null, null, null, null, null, null, null, 0);
			st.addresses.add(a);
		}
		a.name = r.str("apt_cus_name", a.name);
		a.phone = r.str("apt_cus_phone", a.phone);
		a.sex = r.str("apt_cus_sex", a.sex);
		a.addr = r.str("apt_cus_addr", a.addr);
		a.room = r.str("apt_cus_room", a.room == null ? "" : a.room);
		a.lng = r.str("longitude", a.lng);
		a.lat = r.str("latitude", a.lat);
		a.cityid = st.isCity(r.str("cityid")) ? r.str("cityid") : a.cityid != null ? a.cityid : st.city(r);
		a.used = Long.parseLong(st.id());
		return ok(o("address_id", a.id));
	}

	private static JsonObject lastAddress(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		Store.Address last = null;
		if (u != null) {
			String city = st.isCity(r.str("myCityid")) ? r.str("myCityid") : null;
			for (Store.Address a : st.addresses) {
				if (a.cuid.equals(u.cuid) && (city == null || city.equals(a.cityid)) && (last == null || a.used > last.used)) {
					last = a;
				}
			}
		}
		return ok(o("address", last == null ? null : address(last)));
	}

	// ---------------------------------------------------------------------------------------------
	// notices, yanzhi

	private static JsonObject notices(MeiServer.Req r, Store st, boolean list) {
		Store.User u = st.user(r);
		List<JsonObject> out = new ArrayList<>();
		int n = 0;
		for (JsonElement e : st.seed.getAsJsonArray("notices")) {
			JsonObject nt = e.getAsJsonObject();
			n++;
			String owner = s(nt, "cuid");
			String sent = r.str("device_id", "") + ":" + n;
			if ((owner == null || (u != null && owner.equals(u.cuid))) && !st.noticesSent.contains(sent)) {
				if (list) {
					st.noticesSent.add(sent);
				}
				out.add(o("title", s(nt, "title"), "time", Store.time(Store.now() - i(nt, "days", 0) * 86400L).substring(0, 10),
						"url", st.web("notice" + n), "iscuid", owner == null ? 0 : 1));
			}
		}
		return list ? ok(o("msgcount", out.size(), "msglist", out)) : ok(o("msgcount", out.size()));
	}

	/** 2 when the user may share now, 1 within 15 minutes after a share. */
	private static int available(Store st, Store.User u) {
		for (Store.Share sh : st.shares) {
			if (sh.cuid.equals(u.cuid) && sh.time > Store.now() - 15 * 60) {
				return 1;
			}
		}
		return 2;
	}

	private static JsonObject yanzhi(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		JsonObject y = st.seed.getAsJsonObject("yanzhi");
		List<JsonObject> icons = new ArrayList<>();
		for (String title : strings(y, "icons")) {
			icons.add(o("icon", st.img("icon", "share" + icons.size()), "title", title));
		}
		boolean has = false;
		for (Store.Share sh : st.shares) {
			has |= sh.cuid.equals(u.cuid);
		}
		return ok(o("id", i(y, "id", 1), "desc", s(y, "desc"), "how_to_play", s(y, "how_to_play"), "share_icon", icons,
				"bg", st.img("yanzhi", "bg"), "photo", st.img("yanzhi", "photo"), "available", available(st, u), "has_shares", has ? 1 : 0));
	}

	private static JsonObject uploadPhoto(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		if (r.num("share_id", -1) != i(st.seed.getAsJsonObject("yanzhi"), "id", 1) || r.str("photo") == null) {
			return fail("1008", "参数错误");
		}
		if (available(st, u) != 2) {
			return fail("1008", "请15分钟后再来分享");
		}
		Store.Share sh = new Store.Share();
		sh.id = st.id();
		sh.cuid = u.cuid;
		sh.photo = r.str("photo");
		sh.time = Store.now();
		st.shares.add(sh);
		return ok(o("title", "我的颜值分享", "share_text", "快来看看我的颜值", "face_text", "颜值爆表", "photo", sh.photo,
				"landing_page", st.web("yanzhi" + sh.id), "share_id", Integer.parseInt(sh.id), "state", 0));
	}

	private static JsonObject shareList(MeiServer.Req r, Store st) {
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		List<JsonObject> all = new ArrayList<>();
		for (int k = st.shares.size() - 1; k >= 0; k--) {
			Store.Share sh = st.shares.get(k);
			if (sh.cuid.equals(u.cuid)) {
				all.add(o("title", "我的颜值分享", "time", Store.time(sh.time), "content0", "颜值爆表", "content1", "快来看看我的颜值",
						"url", st.web("yanzhi" + sh.id), "photo", sh.photo));
			}
		}
		return page(r, all, "shares");
	}

	static final int PAGE = 10;

	/** One page of a list: pageid asked (first = 1), next pageid answered, -1 after the last page. */
	static JsonObject page(MeiServer.Req r, List<JsonObject> all, String key) {
		int page = Math.max(1, r.num("pageid", 1));
		int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
		return ok(o("pageid", to < all.size() ? page + 1 : -1, key, new ArrayList<>(all.subList(from, to))));
	}
}
