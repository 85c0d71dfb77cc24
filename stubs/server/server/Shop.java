/*
 * Stand-in backend endpoints (part of the stand-in server, see MeiServer): body parts, services
 * and their levels, guides, share texts, beauticians with comments and exams, travel fees and
 * time slots.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static server.MeiServer.fail;
import static server.MeiServer.i;
import static server.MeiServer.o;
import static server.MeiServer.ok;
import static server.MeiServer.s;
import static server.MeiServer.strings;

final class Shop {
	private Shop() {
	}

	static JsonObject handle(String path, MeiServer.Req r, Store st) {
		switch (path) {
			case "customer/service/getBeautyParts": return parts(st);
			case "customer/service/getservicelist_logic": return serviceList(r, st);
			case "customer/service/getservicedetail_new": return serviceDetail(r, st);
			case "customer/service/getbuidservice": return beauticianServices(r, st);
			case "customer/service/getPreService": return preService(r, st);
			case "customer/service/getguide": return guides(st);
			case "customer/share/service": return shareService(r, st);
			case "customer/share": return shareBeautician(r, st);
			case "customer/beautician/getAllList_new": return beauticianList(r, st);
			case "customer/service/getAvailableBeaList": return availableBeaList(r, st);
			case "customer/beautician/getHomePageDetailWithTwoComment": return beauticianHome(r, st);
			case "customer/beautician/getDetail_new": return beauticianDetail(r, st);
			case "customer/beautician/getAssessments": return assessments(r, st);
			case "customer/comment/getlabels": return labels(r, st);
			case "customer/comment/getComments": return commentList(r, st);
			case "customer/order/getExtraFee": return extraFee(r, st);
			case "customer/service/getserviceline": return serviceLine(r, st);
			case "customer/service/getAvailableTimeslots": return timeslots(r, st, false);
			case "customer/service/getBeaServiceline": return timeslots(r, st, true);
			case "customer/service/getAvailableBeas": return availableBeas(r, st);
			default: return null;
		}
	}

	// ---------------------------------------------------------------------------------------------
	// services

	private static JsonObject parts(Store st) {
		List<JsonObject> list = new ArrayList<>();
		int n = 0;
		for (JsonElement e : st.seed.getAsJsonArray("parts")) {
			JsonObject p = e.getAsJsonObject();
			list.add(o("id", s(p, "id"), "num", n++, "color", s(p, "color"), "parts", s(p, "parts"), "img_url", st.img("part", s(p, "id"))));
		}
		return ok(o("parts", list));
	}

	/** Whether some beautician of the city offers the service. */
	private static boolean inCity(Store st, String group, String city) {
		for (JsonObject b : st.beauticians.values()) {
			if (s(b, "cityid").equals(city) && strings(b, "groups").contains(group)) {
				return true;
			}
		}
		return false;
	}

	static JsonObject level(Store st, String group, int kind) {
		JsonObject lv = st.levels.get(group + (kind + 1));
		if (lv == null) {
			return null;
		}
		List<JsonObject> single = new ArrayList<>(), multi = new ArrayList<>();
		if (kind == 0) {
			for (JsonObject card : st.cards.values()) {
				for (JsonElement e : card.getAsJsonArray("services")) {
					if (e.getAsJsonArray().get(0).getAsString().equals(group)) {
						String id = s(card, "card_id");
						if (card.getAsJsonArray("services").size() == 1) {
							single.add(o("card_id", id, "card_name", s(card, "card_name"), "thumb", st.img("card", id), "one_word", s(card, "one_word")));
						} else {
							multi.add(o("card_id", id, "card_name", s(card, "card_name"), "thumb", st.img("card", id), "one_word", s(card, "one_word"),
									"price_msg", String.format(Locale.ROOT, "%.2f元", i(card, "price", 0) / 100.0), "tags", cardTags(st, card)));
						}
					}
				}
			}
		}
		return o("id", s(lv, "id"), "name", s(lv, "name"), "price", i(lv, "price", 0), "time", i(lv, "time", 0),
				"tips", s(lv, "name") + "服务, 约" + i(lv, "time", 0) + "分钟", "card_single", single, "card_multi", multi);
	}

	static List<JsonObject> cardTags(Store st, JsonObject card) {
		List<JsonObject> tags = new ArrayList<>();
		for (String t : strings(card, "tags")) {
			tags.add(o("text", t, "img", st.img("tag", String.valueOf(tags.size()))));
		}
		return tags;
	}

	private static JsonObject serviceIndex(Store st, JsonObject sv) {
		String g = s(sv, "group_id");
		JsonObject base = st.levels.get(g + "1");
		return o("group_id", g, "name", s(sv, "name"), "brand_id", "b" + s(sv, "part"), "brand_name", s(sv, "brand_name"),
				"brand_thumb", st.img("brand", s(sv, "part")), "thumb", st.img("service", g), "weixin_thumb", st.img("service", g),
				"special", s(sv, "special"), "test", 0, "operate_loc", "上门", "one_word", s(sv, "one_word"), "ontop", i(sv, "ontop", 0),
				"parts", List.of(s(sv, "part")), "service_id", s(base, "id"), "base_price", i(base, "price", 0),
				"courtyard_price", i(base, "price", 0), "service_time", i(base, "time", 0));
	}

	private static JsonObject serviceList(MeiServer.Req r, Store st) {
		String buid = r.str("buid");
		JsonObject bea = buid == null ? null : st.beauticians.get(buid);
		if (buid != null && bea == null) {
			return fail("1008", "美容师不存在");
		}
		String city = st.city(r), part = r.str("partsid");
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject sv : st.services.values()) {
			String g = s(sv, "group_id");
			boolean shown = bea != null ? strings(bea, "groups").contains(g)
					: inCity(st, g, city) && (part == null || part.equals(s(sv, "part")));
			if (shown) {
				all.add(serviceIndex(st, sv));
			}
		}
		all.sort((x, y) -> i(y, "ontop", 0) - i(x, "ontop", 0));
		if (bea != null) {
			return ok(o("pageid", -1, "service", all));
		}
		return Users.page(r, all, "service");
	}

	private static JsonObject serviceDetail(MeiServer.Req r, Store st) {
		JsonObject sv = st.services.get(r.str("group_id", ""));
		if (sv == null) {
			return fail("1008", "服务不存在");
		}
		String g = s(sv, "group_id");
		JsonObject texts = st.seed.getAsJsonObject("serviceTexts");
		List<JsonObject> steps = new ArrayList<>();
		int n = 0;
		for (JsonElement e : st.seed.getAsJsonArray("steps")) {
			n++;
			steps.add(o("stepid", String.valueOf(n), "img", st.img("step", String.valueOf(n)), "time", e.getAsJsonArray().get(1).getAsInt(),
					"name", e.getAsJsonArray().get(0).getAsString(), "abstract", e.getAsJsonArray().get(2).getAsString(), "upper", 0,
					"tags", List.of(o("text", "专业", "img", "blue"))));
		}
		JsonObject content = o("name", s(sv, "name"), "status", 1, "test", 0, "testurl", st.web("test" + g),
				"special", s(sv, "special"), "thumb", st.img("service", g),
				"base", level(st, g, 0), "manual", level(st, g, 1), "pro", level(st, g, 2),
				"btime", i(st.levels.get(g + "1"), "time", 0),
				"offer", List.of(o("icon", st.img("icon", "offer1"), "name", "正品保障"), o("icon", st.img("icon", "offer2"), "name", "不满意重做"),
						o("icon", st.img("icon", "offer3"), "name", "准时上门")),
				"step", steps, "overview", s(sv, "overview"), "applicable", s(texts, "applicable"), "season", s(texts, "season"),
				"attention", s(texts, "attention"), "note", s(texts, "note"),
				"products", List.of(o("product_id", g + "01", "thumb", st.img("product", g))));
		JsonObject readme = texts.getAsJsonObject("readme");
		return ok(o("content", content, "readme", o("title", s(readme, "title"), "content", s(readme, "content"), "url", st.web("readme"))));
	}

	private static JsonObject beauticianServices(MeiServer.Req r, Store st) {
		JsonObject bea = st.beauticians.get(r.str("buid", ""));
		if (bea == null) {
			return fail("1008", "美容师不存在");
		}
		List<JsonObject> list = new ArrayList<>();
		for (String g : strings(bea, "groups")) {
			JsonObject sv = st.services.get(g);
			list.add(o("group_id", g, "name", s(sv, "name"), "special", s(sv, "special"), "thumb", st.img("service", g),
					"weixin_thumb", st.img("service", g), "base", level(st, g, 0), "manual", level(st, g, 1), "pro", level(st, g, 2)));
		}
		return ok(o("bea_name", s(bea, "user_name"), "bea_avatar", st.img("bea", s(bea, "buid")),
				"activity_type", i(bea, "activity_type", 0), "activity_content", s(bea, "activity_content"), "service", list));
	}

	private static JsonObject preService(MeiServer.Req r, Store st) {
		Store.Address a = st.address(r.str("address_id", ""));
		String city = a != null && a.cityid != null ? a.cityid : st.city(r);
		Store.User u = st.user(r);
		List<String> cart = r.list("service_id");
		List<JsonObject> tabs = new ArrayList<>();
		for (JsonElement e : st.seed.getAsJsonArray("parts")) {
			JsonObject p = e.getAsJsonObject();
			List<JsonObject> on = new ArrayList<>(), off = new ArrayList<>();
			for (JsonObject sv : st.services.values()) {
				if (!s(sv, "part").equals(s(p, "id"))) {
					continue;
				}
				String g = s(sv, "group_id");
				JsonObject base = st.levels.get(g + "1");
				// a service of the cart at the level the cart holds
				for (String id : cart) {
					base = st.levels.containsKey(id) && s(st.levels.get(id), "group").equals(g) ? st.levels.get(id) : base;
				}
				List<String> with = new ArrayList<>(cart);
				with.add(s(base, "id"));
				JsonObject pick = o("service_id", s(base, "id"), "group_id", g, "name", s(sv, "name"), "one_word", s(sv, "one_word"),
						"base_price", i(base, "price", 0), "service_time", i(base, "time", 0), "weixin_thumb", st.img("service", g),
						"isCard", u != null && st.cardFor(u.cuid, s(base, "id")) != null ? 1 : 0);
				(st.eligible(city, a, with).isEmpty() ? off : on).add(pick);
			}
			// a part without services (the package page) is no tab to pick from
			if (on.isEmpty() && off.isEmpty()) {
				continue;
			}
			tabs.add(o("id", s(p, "id"), "parts", s(p, "parts"), "avaibleService", on, "unAvaibleService", off));
		}
		return ok(o("service", tabs));
	}

	private static JsonObject guides(Store st) {
		List<JsonObject> list = new ArrayList<>();
		for (String text : strings(st.seed, "guides")) {
			int n = list.size() + 1;
			list.add(o("text", text, "img", st.img("guide", String.valueOf(n)), "url", st.web("guide" + n)));
		}
		return ok(o("guide", list));
	}

	private static JsonObject shareService(MeiServer.Req r, Store st) {
		JsonObject sv = st.services.get(r.str("group_id", ""));
		if (sv == null) {
			return fail("1008", "服务不存在");
		}
		String g = s(sv, "group_id");
		return ok(o("title", s(sv, "name"), "content", s(sv, "one_word"), "thumb", st.img("service", g), "landing_page", st.web("service" + g)));
	}

	private static JsonObject shareBeautician(MeiServer.Req r, Store st) {
		JsonObject bea = st.beauticians.get(r.str("buid", ""));
		if (bea == null) {
			return fail("1008", "美容师不存在");
		}
		String b = s(bea, "buid");
		return ok(o("title", "美容师" + s(bea, "user_name"), "content", s(bea, "skill"), "thumb", st.img("bea", b), "landing_page", st.web("beautician" + b)));
	}

	// ---------------------------------------------------------------------------------------------
	// beauticians and comments

	/** Average of one score over the beautician's comments, as "4.8"; "5.0" without comments. */
	private static String score(Store st, String buid, int which) {
		int sum = 0, n = 0;
		for (Store.Comment c : st.comments) {
			if (c.buid.equals(buid)) {
				sum += which == 0 ? c.sf : which == 1 ? c.td : c.gt;
				n++;
			}
		}
		return String.format(Locale.ROOT, "%.1f", n == 0 ? 5.0 : (double) sum / n);
	}

	private static JsonObject minPrice(Store st) {
		return st.seed.getAsJsonObject("beauticianTexts").getAsJsonObject("minPrice").deepCopy();
	}

	/** The travel fee text, where a fee applies. */
	private static String feeDesc(Store st, JsonObject b, double km) {
		return st.fees(b, km).isEmpty() ? "" : s(st.seed.getAsJsonObject("beauticianTexts"), "extraFeeDesc");
	}

	/** Beautician list item (api 0) or home profile (api 1) for a distance. */
	private static JsonObject beautician(Store st, JsonObject b, double km, boolean home) {
		String buid = s(b, "buid");
		JsonObject out = o("buid", buid, "user_name", s(b, "user_name"), "avatar", st.img("bea", buid), "skill", s(b, "skill"),
				"service_count", i(b, "service_count", 0), "isPre", st.reaches(b, km), "minPrice", minPrice(st),
				"extraFee", st.fees(b, km), "extraFeeDesc", feeDesc(st, b, km));
		if (home) {
			out.addProperty("activity", s(b, "activity_content"));
			out.addProperty("bg_img", st.img("bg", buid));
			out.add("bea_brief", MeiServer.j(strings(st.seed.getAsJsonObject("beauticianTexts"), "brief")));
		} else {
			out.addProperty("score_sf", score(st, buid, 0));
			out.addProperty("score_td", score(st, buid, 1));
			out.addProperty("score_gt", score(st, buid, 2));
			out.addProperty("distance", km);
			out.addProperty("activity_type", i(b, "activity_type", 0));
			out.addProperty("activity_content", s(b, "activity_content"));
			out.add("recommend", MeiServer.j(strings(b, "recommend")));
		}
		return out;
	}

	private static JsonObject beauticianList(MeiServer.Req r, Store st) {
		Store.Address a = st.address(r.str("address_id", ""));
		String city = a != null && a.cityid != null ? a.cityid : st.city(r);
		Double lng = a != null ? Store.num(a.lng) : r.dbl("lng"), lat = a != null ? Store.num(a.lat) : r.dbl("lat");
		String group = r.str("group_id");
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject b : st.beauticians.values()) {
			if (s(b, "cityid").equals(city) && (group == null || strings(b, "groups").contains(group))) {
				all.add(beautician(st, b, st.distance(b, lng, lat), false));
			}
		}
		// the appointable first (the app groups the list by state), each group nearest first
		all.sort((x, y) -> x.get("isPre").getAsBoolean() != y.get("isPre").getAsBoolean() ? (x.get("isPre").getAsBoolean() ? -1 : 1)
				: Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
		return Users.page(r, all, "content");
	}

	private static JsonObject availableBeaList(MeiServer.Req r, Store st) {
		Store.Address a = st.address(r.str("address_id", ""));
		List<String> levels = r.list("service_id");
		long at = Store.parseTime(r.str("pre_st", ""));
		String city = a != null && a.cityid != null ? a.cityid : st.city(r);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject b : st.eligible(city, a, levels)) {
			if (at < 0 || st.free(b, at, st.duration(levels))) {
				list.add(beautician(st, b, st.distance(b, a), false));
			}
		}
		return ok(o("content", list));
	}

	private static JsonObject comment(Store st, Store.Comment c, boolean full) {
		JsonObject out = o("cuid", c.cuid, "cname", c.cname, "avatar", st.img("avatar", c.cuid == null ? "guest" : c.cuid),
				"date", String.valueOf(c.time), "text", c.text);
		if (full) {
			out.addProperty("score_sf", String.valueOf(c.sf));
			out.addProperty("score_td", String.valueOf(c.td));
			out.addProperty("score_gt", String.valueOf(c.gt));
			out.add("tags", MeiServer.j(st.labelNames(c.tags)));
		}
		return out;
	}

	private static List<Store.Comment> commentsOf(Store st, String buid, String tag) {
		List<Store.Comment> out = new ArrayList<>();
		for (Store.Comment c : st.comments) {
			if ((buid == null || c.buid.equals(buid)) && (tag == null || c.tags.contains(tag))) {
				out.add(c);
			}
		}
		out.sort((x, y) -> Long.compare(y.time, x.time));
		return out;
	}

	private static JsonObject beauticianHome(MeiServer.Req r, Store st) {
		JsonObject b = st.beauticians.get(r.str("buid", ""));
		if (b == null) {
			return fail("1008", "美容师不存在");
		}
		String buid = s(b, "buid");
		Store.Address a = st.address(r.str("address_id", ""));
		double km = a != null ? st.distance(b, a) : st.distance(b, r.dbl("lng"), r.dbl("lat"));
		List<Store.Comment> all = commentsOf(st, buid, null);
		List<JsonObject> two = new ArrayList<>();
		for (Store.Comment c : all.subList(0, Math.min(2, all.size()))) {
			two.add(comment(st, c, false));
		}
		JsonObject comments = o("score_sf", score(st, buid, 0), "score_td", score(st, buid, 1), "score_gt", score(st, buid, 2),
				"count", all.size(), "data", two);
		return ok(o("profile", beautician(st, b, km, true), "examination", exams(st, buid), "comments", comments,
				"service_line", st.scheduleLine(b, 60)));
	}

	private static List<JsonObject> exams(Store st, String buid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : st.seed.getAsJsonObject("beauticianTexts").getAsJsonArray("exams")) {
			JsonObject x = e.getAsJsonObject();
			list.add(o("name", s(x, "name"), "pic", st.img("exam", buid + "-" + list.size()), "score", s(x, "score"), "desc", s(x, "desc")));
		}
		return list;
	}

	private static JsonObject beauticianDetail(MeiServer.Req r, Store st) {
		JsonObject b = st.beauticians.get(r.str("buid", ""));
		if (b == null) {
			return fail("1008", "美容师不存在");
		}
		String buid = s(b, "buid");
		JsonObject texts = st.seed.getAsJsonObject("beauticianTexts");
		List<JsonObject> certs = new ArrayList<>();
		for (JsonElement e : texts.getAsJsonArray("certificate")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("img", st.img("cert", buid + "-" + s(c, "nid")));
			certs.add(c);
		}
		return ok(o("photo", List.of(st.img("photo", buid + "-1"), st.img("photo", buid + "-2")), "certificate", certs,
				"skill", s(b, "skill"), "experience", texts.getAsJsonArray("experience").deepCopy()));
	}

	private static JsonObject assessments(MeiServer.Req r, Store st) {
		JsonObject b = st.beauticians.get(r.str("buid", ""));
		if (b == null) {
			return fail("1008", "美容师不存在");
		}
		JsonObject texts = st.seed.getAsJsonObject("beauticianTexts");
		return ok(o("assment_title", s(texts, "assment_title"), "assment_desc", s(texts, "assment_desc"), "examination", exams(st, s(b, "buid"))));
	}

	private static JsonObject labels(MeiServer.Req r, Store st) {
		String buid = st.beauticians.containsKey(r.str("buid", "")) ? r.str("buid") : null;
		List<JsonObject> tags = new ArrayList<>();
		for (JsonElement e : st.seed.getAsJsonArray("labels")) {
			String id = s(e.getAsJsonObject(), "id");
			tags.add(o("id", id, "text", s(e.getAsJsonObject(), "text"), "count", commentsOf(st, buid, id).size()));
		}
		return ok(o("tags", tags));
	}

	private static JsonObject commentList(MeiServer.Req r, Store st) {
		if (!st.beauticians.containsKey(r.str("buid", ""))) {
			return fail("1008", "美容师不存在");
		}
		List<JsonObject> all = new ArrayList<>();
		for (Store.Comment c : commentsOf(st, r.str("buid"), r.str("tagid"))) {
			all.add(comment(st, c, true));
		}
		return Users.page(r, all, "data");
	}

	// ---------------------------------------------------------------------------------------------
	// fees and time slots

	private static JsonObject extraFee(MeiServer.Req r, Store st) {
		JsonObject b = st.beauticians.get(r.str("buid", ""));
		if (b == null) {
			return fail("1008", "美容师不存在");
		}
		Store.Address a = st.address(r.str("address_id", ""));
		double km = st.distance(b, a);
		boolean pre = a == null || (s(b, "cityid").equals(a.cityid) && st.reaches(b, km));
		return ok(o("isPre", pre ? 1 : 0, "minPrice", minPrice(st), "extraFee", st.fees(b, km), "extraFeeDesc", feeDesc(st, b, km)));
	}

	private static JsonObject serviceLine(MeiServer.Req r, Store st) {
		JsonObject b = st.beauticians.get(r.str("buid", ""));
		if (b == null) {
			return fail("1008", "美容师不存在");
		}
		List<JsonObject> line = st.scheduleLine(b, Math.max(1, r.num("length", 60)));
		for (JsonObject w : line) {
			if (i(w, "status", 1) == 0) {
				return ok(o("service_line", line));
			}
		}
		return fail("1013", "美容师档期已满");
	}

	private static JsonObject timeslots(MeiServer.Req r, Store st, boolean one) {
		List<String> levels = r.list("service_id");
		for (String id : levels) {
			if (!st.levels.containsKey(id)) {
				return fail("1008", "服务项目不存在");
			}
		}
		Store.Address a = st.address(r.str("address_id", ""));
		String city = a != null && a.cityid != null ? a.cityid : st.city(r);
		List<JsonObject> beas;
		if (one) {
			JsonObject b = st.beauticians.get(r.str("buid", ""));
			if (b == null) {
				return fail("1008", "美容师不存在");
			}
			beas = st.offers(b, levels) ? List.of(b) : List.of();
		} else {
			beas = st.eligible(city, a, levels);
		}
		return ok(st.timeline(beas, Math.max(30, st.duration(levels))));
	}

	private static JsonObject availableBeas(MeiServer.Req r, Store st) {
		List<String> levels = r.list("service_id");
		Store.Address a = st.address(r.str("address_id", ""));
		long at = Store.parseTime(r.str("pre_st", ""));
		String city = a != null && a.cityid != null ? a.cityid : st.city(r);
		List<JsonObject> beas = new ArrayList<>();
		if (at > 0) {
			for (JsonObject b : st.eligible(city, a, levels)) {
				if (st.free(b, at, st.duration(levels))) {
					String buid = s(b, "buid");
					beas.add(o("buid", buid, "user_name", s(b, "user_name"), "phone", s(b, "phone"), "avatar", st.img("bea", buid),
							"distance", st.distance(b, a)));
				}
			}
		}
		return beas.isEmpty() ? fail("904", "该时段美容师档期已满") : ok(o("beas", beas));
	}
}
