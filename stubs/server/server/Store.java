/*
 * Stand-in backend state (part of the stand-in server, see MeiServer): the seed tables read from
 * data.json and the records the API stores (users, sessions, codes, addresses, coupons, cards,
 * orders, card orders, comments, shares, feedback), with the rules shared by the endpoint
 * families: sessions, cities, time slots, prices, coupons and cards.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.MeiServer.i;
import static server.MeiServer.o;
import static server.MeiServer.s;
import static server.MeiServer.strings;

final class Store {
	static final ZoneId ZONE = ZoneId.systemDefault();
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** Minutes between now and the earliest bookable start. */
	static final int LEAD = 60;
	static final int DAYS = 7;
	static final String[] LEVEL_KEYS = {"base", "manual", "pro"};
	static final String[] LEVEL_NAMES = {"基础", "手法升级", "专业"};

	final String base;
	final JsonObject seed;
	private final SecureRandom random = new SecureRandom();
	private int nextId = 5000;

	final Map<String, JsonObject> cities = new LinkedHashMap<>();
	final Map<String, JsonObject> services = new LinkedHashMap<>();
	/** level id -> {id, group, kind, name, price, time} */
	final Map<String, JsonObject> levels = new LinkedHashMap<>();
	final Map<String, JsonObject> beauticians = new LinkedHashMap<>();
	final Map<String, JsonObject> cards = new LinkedHashMap<>();

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, String[]> codes = new HashMap<>();
	final List<Address> addresses = new ArrayList<>();
	final List<Coupon> coupons = new ArrayList<>();
	final List<UserCard> userCards = new ArrayList<>();
	final List<Order> orders = new ArrayList<>();
	final List<CardOrder> cardOrders = new ArrayList<>();
	final List<Comment> comments = new ArrayList<>();
	final List<Share> shares = new ArrayList<>();
	final List<String[]> feedback = new ArrayList<>();
	/** Notices already handed to a device, as "device id:notice number". */
	final List<String> noticesSent = new ArrayList<>();

	Store(String base) {
		this.base = base;
		InputStream in = Store.class.getResourceAsStream("/server/data.json");
		if (in == null) {
			throw new IllegalStateException("server/data.json is not on the class path");
		}
		seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("cities")) {
			cities.put(s(e.getAsJsonObject(), "cityId"), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("services")) {
			JsonObject service = e.getAsJsonObject();
			String group = s(service, "group_id");
			services.put(group, service);
			JsonObject lv = service.getAsJsonObject("levels");
			for (int k = 0; k < LEVEL_KEYS.length; k++) {
				JsonArray pt = lv.getAsJsonArray(LEVEL_KEYS[k]);
				if (pt != null) {
					String id = group + (k + 1);
					levels.put(id, o("id", id, "group", group, "kind", k, "name", LEVEL_NAMES[k],
							"price", pt.get(0).getAsInt(), "time", pt.get(1).getAsInt()));
				}
			}
		}
		for (JsonElement e : seed.getAsJsonArray("beauticians")) {
			beauticians.put(s(e.getAsJsonObject(), "buid"), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("cards")) {
			cards.put(s(e.getAsJsonObject(), "card_id"), e.getAsJsonObject());
		}
		long now = now();
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject c = e.getAsJsonObject();
			JsonArray score = c.getAsJsonArray("score");
			comments.add(new Comment(id(), s(c, "buid"), null, null, s(c, "cname"), now - i(c, "days", 1) * 86400L,
					score.get(0).getAsInt(), score.get(1).getAsInt(), score.get(2).getAsInt(), strings(c, "tags"), s(c, "text")));
		}
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			User user = new User(s(u, "cuid"), s(u, "phone"), s(u, "pwd"));
			user.registered = true;
			user.cityid = s(u, "cityid");
			users.put(user.cuid, user);
			JsonObject a = u.getAsJsonObject("address");
			if (a != null) {
				addresses.add(new Address(id(), user.cuid, s(a, "cityid"), s(a, "name"), s(a, "phone"), s(a, "sex"),
						s(a, "addr"), s(a, "room"), s(a, "lng"), s(a, "lat"), nextId));
			}
			for (JsonElement k : u.getAsJsonArray("coupons")) {
				grantCoupon(user.cuid, k.getAsInt());
			}
			for (JsonElement k : u.getAsJsonArray("cards")) {
				UserCard card = grantCard(user.cuid, s(k.getAsJsonObject(), "card_id"), user.cityid);
				String group = card.used.keySet().iterator().next();
				card.used.put(group, i(k.getAsJsonObject(), "used", 0));
			}
			// past orders, e.g. a finished one waiting for its comment
			for (JsonElement k : u.has("orders") ? u.getAsJsonArray("orders") : new JsonArray()) {
				JsonObject p = k.getAsJsonObject();
				Address home = addresses.get(addresses.size() - 1);
				Order o = new Order();
				o.id = id();
				o.cuid = user.cuid;
				o.buid = s(p, "buid");
				o.cityid = home.cityid;
				o.levels = strings(p, "levels");
				o.st = parseTime(DATE.format(LocalDate.now(ZONE).minusDays(i(p, "days_ago", 1))) + " " + s(p, "time"));
				o.et = o.st + duration(o.levels) * 60L;
				o.created = o.st - 86400;
				o.status = i(p, "status", 10);
				o.name = home.name;
				o.phone = home.phone;
				o.addr = home.addr;
				o.room = home.room;
				o.addressId = home.id;
				o.lng = home.lng;
				o.lat = home.lat;
				for (String id : o.levels) {
					o.price += i(levels.get(id), "price", 0);
				}
				o.payments.add(o("payid", id(), "pay_tag", "支付宝", "pay_price", o.price, "pay_time", time(o.created), "pay_type", "2"));
				o.ops.add(o("time", time(o.created), "longtime", String.valueOf(o.created), "order_log", "订单已提交, 等待支付", "status", 0));
				o.ops.add(o("time", time(o.created), "longtime", String.valueOf(o.created), "order_log", "支付成功, 等待服务", "status", 3));
				o.ops.add(o("time", time(o.et), "longtime", String.valueOf(o.et), "order_log", "服务已完成", "status", 10));
				orders.add(o);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------
	// records

	static final class User {
		final String cuid;
		String phone, pwd, avatar, cityid, deviceToken, shareLink;
		boolean registered;
		User(String cuid, String phone, String pwd) {
			this.cuid = cuid;
			this.phone = phone;
			this.pwd = pwd;
			this.shareLink = "invite" + cuid;
		}
	}

	static final class Address {
		final String id, cuid;
		String cityid, name, phone, sex, addr, room, lng, lat;
		long used;
		Address(String id, String cuid, String cityid, String name, String phone, String sex, String addr, String room, String lng, String lat, long used) {
			this.id = id;
			this.cuid = cuid;
			this.cityid = cityid;
			this.name = name;
			this.phone = phone;
			this.sex = sex;
			this.addr = addr;
			this.room = room;
			this.lng = lng;
			this.lat = lat;
			this.used = used;
		}
	}

	static final class Coupon {
		String id, cuid, source, misc;
		int amount, min;
		List<String> cities, notes;
		long ctime, ptime;
		/** The order that holds it (unpaid) or used it (paid). */
		String orderid;
		boolean used;
	}

	static final class UserCard {
		String cardId, cuid, cityid;
		long expire;
		/** group id -> uses spent */
		final Map<String, Integer> used = new LinkedHashMap<>();
	}

	static final class Order {
		String id, cuid, buid, cityid, name, phone, addr, room, addressId, lng, lat;
		List<String> levels;
		long st, et, created;
		int status, price, fees;
		String couponId;
		boolean useCard = true;
		/** group ids whose card use this paid order spent */
		List<String> cardGroups = new ArrayList<>();
		List<String> reasonIds = new ArrayList<>();
		String reasonDesc;
		final List<JsonObject> payments = new ArrayList<>();
		final List<JsonObject> ops = new ArrayList<>();
		Comment comment;
	}

	static final class CardOrder {
		String id, cuid, cardId;
		int price, status;
		long created;
		final List<JsonObject> ops = new ArrayList<>();
	}

	static final class Comment {
		final String id, buid, cuid, orderid, cname, text;
		final long time;
		final int sf, td, gt;
		final List<String> tags;
		Comment(String id, String buid, String cuid, String orderid, String cname, long time, int sf, int td, int gt, List<String> tags, String text) {
			this.id = id;
			this.buid = buid;
			this.cuid = cuid;
			this.orderid = orderid;
			this.cname = cname;
			this.time = time;
			this.sf = sf;
			this.td = td;
			this.gt = gt;
			this.tags = tags;
			this.text = text;
		}
	}

	static final class Share {
		String id, cuid, photo;
		long time;
	}

	// ---------------------------------------------------------------------------------------------
	// small helpers

	String id() {
		return String.valueOf(++nextId);
	}

	String token() {
		return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
	}

	String smsCode(String phone, String purpose) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, new String[] {code, purpose, String.valueOf(now() + 600)});
		MeiServer.log("SMS code for " + phone + " (" + purpose + "): " + code);
		return code;
	}

	boolean checkCode(String phone, String purpose, String code) {
		String[] c = codes.get(phone);
		if (c != null && c[0].equals(code) && c[1].equals(purpose) && Long.parseLong(c[2]) >= now()) {
			codes.remove(phone);
			return true;
		}
		return false;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String time(long seconds) {
		return DATE_TIME.format(Instant.ofEpochSecond(seconds).atZone(ZONE));
	}

	/** "yyyy-MM-dd HH:mm" to unix seconds, -1 if it does not parse. */
	static long parseTime(String text) {
		try {
			return LocalDateTime.parse(text.trim(), DATE_TIME).atZone(ZONE).toEpochSecond();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	String img(String kind, String id) {
		return base + "img/" + kind + "/" + id + ".png";
	}

	String web(String name) {
		return base + "web/" + name + ".html";
	}

	static JsonObject expired() {
		return MeiServer.fail("1010", "登录已失效, 请重新登录");
	}

	/** The user of the request's sid, null without a valid session. */
	User user(MeiServer.Req r) {
		String sid = r.str("sid");
		String cuid = sid == null ? null : sessions.get(sid);
		return cuid == null ? null : users.get(cuid);
	}

	String login(User user) {
		String sid = token();
		sessions.put(sid, user.cuid);
		return sid;
	}

	User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	boolean isCity(String id) {
		return id != null && cities.containsKey(id);
	}

	/** City of a city-scoped list: ccid, else the user's city, else the located city (lcid), else the first city. */
	String city(MeiServer.Req r) {
		if (isCity(r.str("ccid"))) {
			return r.str("ccid");
		}
		User u = user(r);
		if (u != null && isCity(u.cityid)) {
			return u.cityid;
		}
		if (isCity(r.str("lcid"))) {
			return r.str("lcid");
		}
		return cities.keySet().iterator().next();
	}

	Address address(String id) {
		for (Address a : addresses) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	Order order(String id, User u) {
		for (Order o : orders) {
			if (o.id.equals(id) && o.cuid.equals(u.cuid)) {
				return refresh(o);
			}
		}
		return null;
	}

	/** A paid order whose service time is over counts as done. */
	Order refresh(Order o) {
		if (o.status == 3 && o.et <= now()) {
			o.status = 10;
			op(o.ops, "服务已完成", 10);
		}
		return o;
	}

	void op(List<JsonObject> ops, String log, int status) {
		long t = now();
		ops.add(o("time", time(t), "longtime", String.valueOf(t), "order_log", log, "status", status));
	}

	/** Texts of comment label ids, as the app shows them. */
	List<String> labelNames(List<String> ids) {
		List<String> names = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("labels")) {
			if (ids.contains(s(e.getAsJsonObject(), "id"))) {
				names.add(s(e.getAsJsonObject(), "text"));
			}
		}
		return names;
	}

	int duration(List<String> levelIds) {
		int total = 0;
		for (String id : levelIds) {
			JsonObject lv = levels.get(id);
			total += lv == null ? 0 : i(lv, "time", 0);
		}
		return total;
	}

	// ---------------------------------------------------------------------------------------------
	// beauticians, distance and time slots

	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Km from the beautician to a point; the city centre stands in for an unknown point. */
	double distance(JsonObject bea, Double lng, Double lat) {
		if (lng == null || lat == null) {
			JsonObject city = cities.get(s(bea, "cityid"));
			lng = city.get("lng").getAsDouble();
			lat = city.get("lat").getAsDouble();
		}
		return Math.round(distance(bea.get("lng").getAsDouble(), bea.get("lat").getAsDouble(), lng, lat) * 10) / 10.0;
	}

	static Double num(String v) {
		try {
			return v == null ? null : Double.valueOf(v);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	double distance(JsonObject bea, Address a) {
		return a == null ? distance(bea, null, null) : distance(bea, num(a.lng), num(a.lat));
	}

	boolean reaches(JsonObject bea, double km) {
		return km <= i(bea, "radius", 10);
	}

	/** Travel fees for this distance: past half the radius one fee applies. */
	List<JsonObject> fees(JsonObject bea, double km) {
		List<JsonObject> out = new ArrayList<>();
		if (km > i(bea, "radius", 10) / 2.0) {
			out.add(seed.getAsJsonObject("beauticianTexts").getAsJsonObject("travelFee").deepCopy());
		}
		return out;
	}

	boolean offers(JsonObject bea, List<String> levelIds) {
		List<String> groups = strings(bea, "groups");
		for (String id : levelIds) {
			JsonObject lv = levels.get(id);
			if (lv == null || !groups.contains(s(lv, "group"))) {
				return false;
			}
		}
		return true;
	}

	/** Beauticians who serve this city (and address, when given) and offer all the levels. */
	List<JsonObject> eligible(String cityid, Address a, List<String> levelIds) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject b : beauticians.values()) {
			if (s(b, "cityid").equals(cityid) && offers(b, levelIds) && (a == null || reaches(b, distance(b, a)))) {
				out.add(b);
			}
		}
		out.sort((x, y) -> Double.compare(distance(x, a), distance(y, a)));
		return out;
	}

	/** Working minutes [open, close] of a day, null on a day off. */
	int[] hours(JsonObject bea, LocalDate day) {
		JsonElement w = bea.getAsJsonArray("week").get(day.getDayOfWeek().getValue() - 1);
		if (w.isJsonNull()) {
			return null;
		}
		String[] p = w.getAsString().split("[-:]");
		return new int[] {Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]), Integer.parseInt(p[2]) * 60 + Integer.parseInt(p[3])};
	}

	/** Booked [start, end) of a beautician: orders not cancelled. */
	List<long[]> bookings(String buid) {
		List<long[]> out = new ArrayList<>();
		for (Order o : orders) {
			if (o.buid.equals(buid) && o.status != 1 && o.status != 5 && o.status != 7) {
				out.add(new long[] {o.st, o.et});
			}
		}
		out.sort((x, y) -> Long.compare(x[0], y[0]));
		return out;
	}

	static long dayStart(LocalDate day) {
		return day.atStartOfDay(ZONE).toEpochSecond();
	}

	/** Whether the beautician can start a job of these minutes at st. */
	boolean free(JsonObject bea, long st, int minutes) {
		if (st < now() + LEAD * 60L) {
			return false;
		}
		LocalDate day = Instant.ofEpochSecond(st).atZone(ZONE).toLocalDate();
		int[] h = hours(bea, day);
		long open = dayStart(day);
		if (h == null || st < open + h[0] * 60L || st + minutes * 60L > open + h[1] * 60L) {
			return false;
		}
		for (long[] b : bookings(s(bea, "buid"))) {
			if (st < b[1] && st + minutes * 60L > b[0]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The timeline of the next days in 30-minute cells from midnight (cells 19..39 are shown):
	 * 1 when one of the beauticians is free for the job, 2 when too soon, else 0.
	 */
	JsonObject timeline(List<JsonObject> beas, int minutes) {
		int cell = 30, first = 19, last = 39;
		JsonArray days = new JsonArray();
		LocalDate today = LocalDate.now(ZONE);
		long soon = now() + LEAD * 60L;
		for (int d = 0; d < DAYS; d++) {
			LocalDate day = today.plusDays(d);
			int[] slots = new int[48];
			int dayStatus = 0;
			for (int j = first; j <= last; j++) {
				long st = dayStart(day) + j * cell * 60L;
				if (st < soon) {
					slots[j] = 2;
					continue;
				}
				for (JsonObject b : beas) {
					if (free(b, st, minutes)) {
						slots[j] = 1;
						dayStatus = 1;
						break;
					}
				}
			}
			List<Integer> list = new ArrayList<>();
			for (int v : slots) {
				list.add(v);
			}
			days.add(o("date", DATE.format(day), "title", dayTitle(d, day), "status", dayStatus, "timeslot", list));
		}
		return o("timeStart", first, "timeEnd", last, "timeCell", cell, "timeLine", days);
	}

	static String dayTitle(int offset, LocalDate day) {
		String[] week = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
		return offset == 0 ? "今天" : offset == 1 ? "明天" : String.format("%02d-%02d %s", day.getMonthValue(), day.getDayOfMonth(), week[day.getDayOfWeek().getValue() - 1]);
	}

	/** Schedule windows of one beautician: open spans (status 0) long enough for the job and booked spans (1). */
	List<JsonObject> scheduleLine(JsonObject bea, int minutes) {
		List<JsonObject> out = new ArrayList<>();
		LocalDate today = LocalDate.now(ZONE);
		long soon = (now() + LEAD * 60L + 299) / 300 * 300;
		List<long[]> booked = bookings(s(bea, "buid"));
		for (int d = 0; d < DAYS; d++) {
			LocalDate day = today.plusDays(d);
			int[] h = hours(bea, day);
			if (h == null) {
				continue;
			}
			long open = dayStart(day) + h[0] * 60L, close = dayStart(day) + h[1] * 60L;
			long cursor = Math.max(open, soon);
			for (long[] b : booked) {
				if (b[1] <= open || b[0] >= close) {
					continue;
				}
				addWindow(out, day, d, cursor, Math.min(b[0], close), minutes, 0);
				addWindow(out, day, d, Math.max(b[0], open), Math.min(b[1], close), 0, 1);
				cursor = Math.max(cursor, b[1]);
			}
			addWindow(out, day, d, cursor, close, minutes, 0);
		}
		return out;
	}

	private void addWindow(List<JsonObject> out, LocalDate day, int offset, long from, long to, int minutes, int status) {
		long lastStart = to - minutes * 60L;
		if (to <= from || (status == 0 && lastStart < from)) {
			return;
		}
		long base = dayStart(day);
		int b = (int) ((from - base) / 60), e = (int) ((to - base) / 60), a = (int) ((status == 0 ? lastStart - base : from - base) / 60);
		// schedule days are keyed yyyyMMdd (BeauticianActivity.bindSchedules parses them so)
		out.add(o("date", DateTimeFormatter.BASIC_ISO_DATE.format(day), "title", dayTitle(offset, day), "status", status,
				"begin_hour", b / 60, "begin_minute", b % 60, "end_hour", e / 60, "end_minute", e % 60,
				"available_end_hour", a / 60, "available_end_minute", a % 60,
				"service_length", minutes, "service_percent", status == 1 ? 100 : 0));
	}

	// ---------------------------------------------------------------------------------------------
	// coupons and cards

	Coupon grantCoupon(String cuid, int template) {
		JsonObject t = seed.getAsJsonArray("coupons").get(template).getAsJsonObject();
		Coupon c = new Coupon();
		c.id = id();
		c.cuid = cuid;
		c.amount = i(t, "amount", 0);
		c.min = i(t, "min", 0);
		c.source = s(t, "source");
		c.misc = s(t, "misc");
		c.cities = strings(t, "cities");
		c.notes = strings(t, "notes");
		c.ctime = now();
		c.ptime = LocalDate.now(ZONE).plusDays(i(t, "days", 30)).atTime(23, 59).atZone(ZONE).toEpochSecond();
		coupons.add(c);
		return c;
	}

	/** 0 usable, 1 expired, 2 used. */
	static int status(Coupon c) {
		return c.used ? 2 : c.ptime < now() ? 1 : 0;
	}

	/** Usable coupon not held by another unpaid order. */
	boolean usable(Coupon c, String orderid) {
		if (status(c) != 0) {
			return false;
		}
		if (c.orderid == null || c.orderid.equals(orderid)) {
			return true;
		}
		for (Order o : orders) {
			if (o.id.equals(c.orderid) && (o.status == 0 || o.status == 2)) {
				return false;
			}
		}
		return true;
	}

	List<Coupon> couponsOf(String cuid) {
		List<Coupon> out = new ArrayList<>();
		for (Coupon c : coupons) {
			if (c.cuid.equals(cuid)) {
				out.add(c);
			}
		}
		out.sort((x, y) -> Long.compare(y.ctime, x.ctime) != 0 ? Long.compare(y.ctime, x.ctime) : y.id.compareTo(x.id));
		return out;
	}

	boolean fits(Coupon c, Order o) {
		return usable(c, o.id) && c.cities.contains(o.cityid) && o.price >= c.min;
	}

	JsonObject coupon(Coupon c, boolean forceUnusable) {
		List<JsonObject> cityNames = new ArrayList<>();
		for (String id : c.cities) {
			JsonObject city = cities.get(id);
			cityNames.add(o("cityId", id, "cityName", city == null ? id : s(city, "cityName")));
		}
		return o("coupon_id", c.id, "amount", c.amount, "misc", c.misc, "source", c.source,
				"status", forceUnusable ? 3 : status(c), "ctime", time(c.ctime).substring(0, 10), "ptime", time(c.ptime).substring(0, 10),
				"pic_url", img("coupon", c.id), "note1", c.notes.size() > 0 ? c.notes.get(0) : "",
				"note2", c.notes.size() > 1 ? c.notes.get(1) : "", "note3", c.notes.size() > 2 ? c.notes.get(2) : "",
				"cityids_name_array", cityNames);
	}

	UserCard grantCard(String cuid, String cardId, String cityid) {
		JsonObject card = cards.get(cardId);
		UserCard uc = new UserCard();
		uc.cardId = cardId;
		uc.cuid = cuid;
		uc.cityid = cityid;
		uc.expire = LocalDate.now(ZONE).plusDays(i(card, "days", 365)).atTime(23, 59).atZone(ZONE).toEpochSecond();
		for (JsonElement e : card.getAsJsonArray("services")) {
			uc.used.put(e.getAsJsonArray().get(0).getAsString(), 0);
		}
		userCards.add(uc);
		return uc;
	}

	int cardTotal(UserCard uc, String group) {
		for (JsonElement e : cards.get(uc.cardId).getAsJsonArray("services")) {
			if (e.getAsJsonArray().get(0).getAsString().equals(group)) {
				return e.getAsJsonArray().get(1).getAsInt();
			}
		}
		return 0;
	}

	/** 0 valid, 1 used up, 2 expired. */
	int status(UserCard uc) {
		if (uc.expire < now()) {
			return 2;
		}
		for (Map.Entry<String, Integer> e : uc.used.entrySet()) {
			if (e.getValue() < cardTotal(uc, e.getKey())) {
				return 0;
			}
		}
		return 1;
	}

	/** A valid card of the user with a use left for this group; only base levels are covered. */
	UserCard cardFor(String cuid, String levelId) {
		JsonObject lv = levels.get(levelId);
		if (lv == null || i(lv, "kind", 0) != 0) {
			return null;
		}
		String group = s(lv, "group");
		for (UserCard uc : userCards) {
			if (uc.cuid.equals(cuid) && status(uc) == 0 && uc.used.containsKey(group) && uc.used.get(group) < cardTotal(uc, group)) {
				return uc;
			}
		}
		return null;
	}
}
