/*
 * Stand-in backend endpoints (part of the stand-in server, see MeiServer): service orders, their
 * payment, packages (taocan cards) and card orders, coupons. No payment service stands behind it:
 * nothing is marked paid except an order that cards cover in full (payAllWithCard).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import static server.MeiServer.fail;
import static server.MeiServer.i;
import static server.MeiServer.o;
import static server.MeiServer.ok;
import static server.MeiServer.s;
import static server.MeiServer.strings;

final class Orders {
	private Orders() {
	}

	static JsonObject handle(String path, MeiServer.Req r, Store st) {
		switch (path) {
			case "customer/card/recommendedCardList": return cardList(r, st);
			case "customer/card/getCardInfo": return cardInfo(r, st);
			case "customer/card/cardDetailShare": return cardShare(r, st);
			default: break;
		}
		if (!known(path)) {
			return null;
		}
		Store.User u = st.user(r);
		if (u == null) {
			return Store.expired();
		}
		switch (path) {
			case "customer/order/add3": return add(r, st, u);
			case "customer/order/getOrderList": return list(r, st, u);
			case "customer/order/getDetail": return detail(r, st, u);
			case "customer/service/getlastservice": return last(st, u);
			case "customer/order/cancel": return cancel(r, st, u);
			case "customer/comment/setOrderComment": return comment(r, st, u);
			case "customer/order/getStatus":
			case "customer/order/callResult": return status(r, st, u, path.endsWith("callResult"));
			case "customer/order/getOrderCoupon": return pay(r, st, u, false);
			case "customer/order/getOrderByCardAndCoupon": return pay(r, st, u, true);
			case "customer/order/payAllWithCard": return payAllWithCard(r, st, u);
			case "pay/weixin/reqPay":
			case "pay/alipay/reqPay": return reqPay(r, st, u, path.startsWith("pay/weixin"));
			case "customer/card/getMyPackageList": return myCards(st, u);
			case "customer/card/buy": return buyCard(r, st, u);
			case "customer/card/getBuyMsg": return cardBuyMsg(r, st, u);
			case "customer/card/weixinBuy":
			case "customer/card/alipayBuy": return cardReqPay(r, st, u, path.endsWith("weixinBuy"));
			case "customer/card/callResult":
			case "customer/card/getStatus": return cardStatus(r, st, u, path.endsWith("callResult"));
			case "customer/card/getCardOrderList": return cardOrders(r, st, u);
			case "customer/card/getCardOrderDetail": return cardOrder(r, st, u);
			case "customer/card/cancel": return cancelCard(r, st, u);
			case "customer/coupon/index": return coupons(r, st, u);
			default: return null;
		}
	}

	private static boolean known(String path) {
		return path.startsWith("customer/order/") || path.startsWith("pay/") || path.startsWith("customer/card/")
				|| path.equals("customer/service/getlastservice") || path.equals("customer/comment/setOrderComment")
				|| path.equals("customer/coupon/index");
	}

	private static JsonObject noOrder() {
		return fail("1008", "订单不存在");
	}

	// ---------------------------------------------------------------------------------------------
	// orders

	private static JsonObject add(MeiServer.Req r, Store st, Store.User u) {
		JsonObject b = st.beauticians.get(r.str("buid", ""));
		List<String> levels = r.list("service");
		long start = Store.parseTime(r.str("pre_st", ""));
		if (b == null || levels.isEmpty() || start < 0) {
			return fail("1008", "订单信息不完整");
		}
		for (String id : levels) {
			if (!st.levels.containsKey(id)) {
				return fail("1008", "服务项目不存在");
			}
		}
		// Volley sends a slow POST twice: the same booking again is the same order.
		for (Store.Order o : st.orders) {
			if (o.cuid.equals(u.cuid) && o.buid.equals(s(b, "buid")) && o.st == start && o.levels.equals(levels)
					&& o.status == 0 && o.created > Store.now() - 10) {
				return ok(o("orderid", o.id, "discount", discount(st, o)));
			}
		}
		Store.Address a = st.address(r.str("address_id", ""));
		String city = st.isCity(r.str("cityid")) ? r.str("cityid") : a != null ? a.cityid : st.city(r);
		int minutes = st.duration(levels);
		if (!s(b, "cityid").equals(city) || !st.offers(b, levels) || !st.free(b, start, minutes)) {
			return fail("904", "该时段美容师档期已满");
		}
		Store.Order o = new Store.Order();
		o.id = st.id();
		o.cuid = u.cuid;
		o.buid = s(b, "buid");
		o.cityid = city;
		o.levels = levels;
		o.st = start;
		o.et = start + minutes * 60L;
		o.created = Store.now();
		o.addressId = a == null ? r.str("address_id") : a.id;
		o.name = r.str("username", a == null ? null : a.name);
		o.phone = r.str("phone", a == null ? u.phone : a.phone);
		o.addr = r.str("address", a == null ? null : a.addr);
		o.room = r.str("address_room", a == null ? "" : a.room);
		o.lng = r.str("longitude", a == null ? null : a.lng);
		o.lat = r.str("latitude", a == null ? null : a.lat);
		for (String id : levels) {
			o.price += i(st.levels.get(id), "price", 0);
		}
		for (JsonObject fee : st.fees(b, st.distance(b, Store.num(o.lng), Store.num(o.lat)))) {
			o.fees += i(fee, "amount", 0);
		}
		o.price += o.fees;
		if (a != null) {
			a.used = Long.parseLong(st.id());
		}
		st.orders.add(o);
		// the best coupon that fits what the cards leave to pay
		Store.Coupon best = null;
		if (toPay(st, o, null) > 0) {
			for (Store.Coupon c : st.couponsOf(u.cuid)) {
				if (st.fits(c, o) && (best == null || c.amount > best.amount)) {
					best = c;
				}
			}
		}
		hold(st, o, best);
		st.op(o.ops, "订单已提交, 等待支付", 0);
		return ok(o("orderid", o.id, "discount", discount(st, o)));
	}

	private static void hold(Store st, Store.Order o, Store.Coupon c) {
		for (Store.Coupon old : st.coupons) {
			if (o.id.equals(old.orderid) && !old.used) {
				old.orderid = null;
			}
		}
		o.couponId = c == null ? null : c.id;
		if (c != null) {
			c.orderid = o.id;
		}
	}

	private static Store.Coupon couponOf(Store st, Store.Order o) {
		for (Store.Coupon c : st.coupons) {
			if (c.id.equals(o.couponId)) {
				return c;
			}
		}
		return null;
	}

	private static int discount(Store st, Store.Order o) {
		Store.Coupon c = couponOf(st, o);
		return c == null ? 0 : Math.min(c.amount, o.price);
	}

	/** Price of the levels that the user's cards cover (when the order uses cards). */
	private static int covered(Store st, Store.Order o) {
		int sum = 0;
		if (o.status == 0 && o.useCard) {
			for (String id : o.levels) {
				if (st.cardFor(o.cuid, id) != null) {
					sum += i(st.levels.get(id), "price", 0);
				}
			}
		}
		return sum;
	}

	/** What is left to pay with this coupon (the order's own when c is null). */
	private static int toPay(Store st, Store.Order o, Store.Coupon c) {
		int left = o.price - covered(st, o);
		if (c != null) {
			left -= c.amount;
		}
		return Math.max(0, left);
	}

	private static JsonObject index(Store st, Store.Order o) {
		JsonObject b = st.beauticians.get(o.buid);
		return o("orderid", o.id, "cuid", o.cuid, "buid", o.buid, "bea_name", s(b, "user_name"), "bea_avatar", st.img("bea", o.buid),
				"pre_st", o.st, "pre_et", o.et, "createtime", o.created, "status", o.status, "price", o.price, "price_diff", 0,
				"discount", discount(st, o), "coupon_amount", discount(st, o), "service_count", o.levels.size(),
				"pay_type", o.payments.isEmpty() ? 0 : Integer.parseInt(s(o.payments.get(o.payments.size() - 1), "pay_type")), "pay_token", "");
	}

	private static JsonObject list(MeiServer.Req r, Store st, Store.User u) {
		List<JsonObject> all = new ArrayList<>();
		for (int k = st.orders.size() - 1; k >= 0; k--) {
			Store.Order o = st.orders.get(k);
			if (o.cuid.equals(u.cuid)) {
				all.add(index(st, st.refresh(o)));
			}
		}
		return Users.page(r, all, "order_list");
	}

	private static JsonObject detail(MeiServer.Req r, Store st, Store.User u) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		JsonObject b = st.beauticians.get(o.buid);
		JsonObject d = index(st, o);
		d.remove("createtime");
		d.remove("service_count");
		d.addProperty("customer_name", o.name);
		d.addProperty("address", o.addr);
		d.addProperty("address_room", o.room);
		d.addProperty("phone", o.phone);
		d.addProperty("cityid", o.cityid);
		d.addProperty("longitude", o.lng);
		d.addProperty("latitude", o.lat);
		d.addProperty("address_id", o.addressId);
		d.addProperty("bea_phone", s(b, "phone"));
		d.addProperty("bea_use_flag", 1);
		d.add("extraFee", MeiServer.j(st.fees(b, st.distance(b, Store.num(o.lng), Store.num(o.lat)))));
		List<JsonObject> cardLines = new ArrayList<>();
		List<JsonObject> services = new ArrayList<>();
		for (String id : o.levels) {
			JsonObject lv = st.levels.get(id);
			JsonObject sv = st.services.get(s(lv, "group"));
			services.add(o("serviceid", id, "service_type", i(lv, "kind", 0), "use_flag", o.cardGroups.contains(s(lv, "group")) ? 1 : 0,
					"group_id", s(lv, "group"), "service_name", s(sv, "name"), "service_desc", s(lv, "name"),
					"service_price", i(lv, "price", 0), "service_time", i(lv, "time", 0)));
			if (o.cardGroups.contains(s(lv, "group"))) {
				cardLines.add(o("desc", s(sv, "name") + " (套餐卡抵扣)", "price", i(lv, "price", 0)));
			}
		}
		d.add("order_card_info_show", cardLines.isEmpty() ? null : o("title", "套餐卡", "detail", cardLines));
		JsonObject readme = st.seed.getAsJsonObject("serviceTexts").getAsJsonObject("readme");
		JsonObject comment = null;
		if (o.comment != null) {
			comment = o("cuid", o.cuid, "comment_id", o.comment.id, "score_sf", String.valueOf(o.comment.sf),
					"score_td", String.valueOf(o.comment.td), "score_gt", String.valueOf(o.comment.gt), "content", o.comment.text,
					"label_set", st.labelNames(o.comment.tags));
		}
		return ok(o("order_detail", d, "readme", o("title", s(readme, "title"), "content", s(readme, "content"), "url", st.web("readme")),
				"pay_list", o.payments, "service", services, "operate_list", o.ops, "comment", comment, "activity", ""));
	}

	private static JsonObject last(Store st, Store.User u) {
		Store.Order last = null;
		for (Store.Order o : st.orders) {
			if (o.cuid.equals(u.cuid)) {
				last = o;
			}
		}
		if (last == null) {
			return ok(o("address_info", null, "bea_info", null, "order_info", List.of()));
		}
		JsonObject b = st.beauticians.get(last.buid);
		return ok(o("address_info", o("customer_name", last.name, "phone", last.phone, "address", last.addr, "cus_room", last.room,
						"address_id", last.addressId, "cityid", last.cityid, "longitude", last.lng, "latitude", last.lat),
				"bea_info", o("buid", last.buid, "bea_name", s(b, "user_name"), "bea_avatar", st.img("bea", last.buid),
						"activity_type", i(b, "activity_type", 0), "activity_content", s(b, "activity_content")),
				"order_info", List.of()));
	}

	private static JsonObject cancel(MeiServer.Req r, Store st, Store.User u) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		if (o.status != 0 && o.status != 2 && o.status != 3) {
			return fail("1008", "该订单不能取消");
		}
		o.status = 1;
		o.reasonIds = r.list("reasonIds");
		o.reasonDesc = r.str("reasonDesc");
		Store.Coupon c = couponOf(st, o);
		if (c != null) {
			c.used = false;
			c.orderid = null;
		}
		o.couponId = null;
		// card uses go back to the cards that paid them
		for (String group : o.cardGroups) {
			for (Store.UserCard uc : st.userCards) {
				if (uc.cuid.equals(u.cuid) && uc.used.getOrDefault(group, 0) > 0) {
					uc.used.put(group, uc.used.get(group) - 1);
					break;
				}
			}
		}
		o.cardGroups.clear();
		st.op(o.ops, "订单已取消" + (o.reasonDesc == null ? "" : ": " + o.reasonDesc), 1);
		return ok();
	}

	private static JsonObject comment(MeiServer.Req r, Store st, Store.User u) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		JsonObject c = r.obj("content");
		if (o.status != 10 || o.comment != null) {
			return fail("1008", "该订单不能评价");
		}
		if (c == null) {
			return fail("1008", "评价内容为空");
		}
		o.comment = new Store.Comment(st.id(), o.buid, u.cuid, o.id, u.phone.substring(0, 3) + "****" + u.phone.substring(7), Store.now(),
				i(c, "score_sf", 5), i(c, "score_td", 5), i(c, "score_gt", 5), strings(c, "tags"), s(c, "content") == null ? "" : s(c, "content"));
		st.comments.add(o.comment);
		st.op(o.ops, "已评价", 10);
		return ok();
	}

	// ---------------------------------------------------------------------------------------------
	// payment of orders

	/** order_status; callResult keeps the log, but with no payment service nothing becomes paid. */
	private static JsonObject status(MeiServer.Req r, Store st, Store.User u, boolean result) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		if (result) {
			int pay = r.num("pay_status", 0);
			st.op(o.ops, pay == 2 ? "支付结果待确认" : pay == 3 ? "支付已取消" : "支付失败", o.status);
		}
		return ok(o("order_status", o.status));
	}

	private static JsonObject pay(MeiServer.Req r, Store st, Store.User u, boolean choose) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		if (o.status != 0) {
			return fail("1008", "该订单无需支付");
		}
		if (choose) {
			o.useCard = r.num("use_card", 1) == 1;
			String id = r.str("coupon_id");
			Store.Coupon c = null;
			if (id != null) {
				for (Store.Coupon k : st.couponsOf(u.cuid)) {
					if (k.id.equals(id)) {
						c = k;
					}
				}
				if (c == null || !st.fits(c, o)) {
					return fail("1008", "该优惠券不可用");
				}
			}
			hold(st, o, c);
		}
		Store.Coupon c = couponOf(st, o);
		List<JsonObject> lines = new ArrayList<>();
		for (String id : o.levels) {
			JsonObject lv = st.levels.get(id);
			Store.UserCard uc = st.cardFor(u.cuid, id);
			lines.add(o("card_id", uc == null ? "" : uc.cardId, "price", i(lv, "price", 0), "use_card", uc != null && o.useCard ? 1 : 0,
					"name", s(st.services.get(s(lv, "group")), "name")));
		}
		return ok(o("order_price", o.price, "price_to_pay", toPay(st, o, c), "discount", discount(st, o),
				"coupon", c == null ? null : o("coupon_id", c.id, "amount", c.amount), "order_service", lines));
	}

	private static JsonObject payAllWithCard(MeiServer.Req r, Store st, Store.User u) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		if (o.status != 0 || !o.useCard || covered(st, o) == 0 || toPay(st, o, couponOf(st, o)) > 0) {
			return fail("1008", "套餐卡不足以支付该订单");
		}
		for (String id : o.levels) {
			Store.UserCard uc = st.cardFor(u.cuid, id);
			if (uc != null) {
				String group = s(st.levels.get(id), "group");
				uc.used.put(group, uc.used.get(group) + 1);
				o.cardGroups.add(group);
			}
		}
		Store.Coupon c = couponOf(st, o);
		if (c != null) {
			c.used = true;
		}
		o.status = 3;
		o.payments.add(o("payid", st.id(), "pay_tag", "套餐卡", "pay_price", o.price - discount(st, o), "pay_time", Store.time(Store.now()), "pay_type", "3"));
		st.op(o.ops, "套餐卡支付成功, 等待服务", 3);
		return ok();
	}

	/** The request for the pay app; it never pays by itself. */
	private static JsonObject reqPay(MeiServer.Req r, Store st, Store.User u, boolean weixin) {
		Store.Order o = st.order(r.str("orderid", ""), u);
		if (o == null) {
			return noOrder();
		}
		if (o.status != 0) {
			return fail("1008", "该订单无需支付");
		}
		return payInfo(st, o.id, weixin);
	}

	private static JsonObject payInfo(Store st, String id, boolean weixin) {
		if (weixin) {
			return ok(o("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "prepay" + id, "package", "Sign=WXPay",
					"noncestr", st.token(), "timestamp", String.valueOf(Store.now()), "sign", "stand-in"));
		}
		return ok(o("payinfo", "out_trade_no=\"" + id + "\"&subject=\"stand-in\"&sign=\"stand-in\""));
	}

	// ---------------------------------------------------------------------------------------------
	// packages (taocan cards)

	private static List<String> cardCities(JsonObject card) {
		return strings(card, "cities");
	}

	private static JsonObject cardList(MeiServer.Req r, Store st) {
		String city = st.city(r);
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject c : st.cards.values()) {
			if (cardCities(c).contains(city)) {
				List<String> thumbs = new ArrayList<>();
				for (JsonElement e : c.getAsJsonArray("services")) {
					thumbs.add(st.img("service", e.getAsJsonArray().get(0).getAsString()));
				}
				String id = s(c, "card_id");
				all.add(o("card_id", id, "card_name", s(c, "card_name"), "thumb", st.img("card", id), "one_word", s(c, "one_word"),
						"service_thumbs", thumbs, "is_limit", i(c, "is_limit", 0), "num_left", i(c, "num_left", 0),
						"num_sold", i(c, "num_sold", 0), "tags", Shop.cardTags(st, c)));
			}
		}
		return Users.page(r, all, "card_list");
	}

	private static JsonObject cardInfo(MeiServer.Req r, Store st) {
		JsonObject c = st.cards.get(r.str("card_id", ""));
		if (c == null) {
			return fail("1008", "套餐不存在");
		}
		String id = s(c, "card_id");
		List<JsonObject> services = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("services")) {
			String g = e.getAsJsonArray().get(0).getAsString();
			JsonObject sv = st.services.get(g);
			services.add(o("service_name", s(sv, "name"), "one_word", s(sv, "one_word"), "service_thumb", st.img("service", g),
					"group_id", g, "service_num", e.getAsJsonArray().get(1).getAsInt(), "service_price", i(st.levels.get(g + "1"), "price", 0)));
		}
		return ok(o("result", o("card_id", id, "card_name", s(c, "card_name"), "thumb", st.img("card", id), "one_word", s(c, "one_word"),
				"desc", s(c, "desc"), "instruction", s(c, "instruction"), "info_url", st.web("card" + id), "is_limit", i(c, "is_limit", 0),
				"num_left", i(c, "num_left", 0), "num_sold", i(c, "num_sold", 0), "price", i(c, "price", 0),
				"origin_price", i(c, "origin_price", 0), "tags", Shop.cardTags(st, c), "service_list", services)));
	}

	private static JsonObject cardShare(MeiServer.Req r, Store st) {
		JsonObject c = st.cards.get(r.str("card_id", ""));
		if (c == null) {
			return fail("1008", "套餐不存在");
		}
		String id = s(c, "card_id");
		return ok(o("result", o("title", s(c, "card_name"), "content", s(c, "one_word"), "img", st.img("card", id), "url", st.web("card" + id))));
	}

	private static JsonObject myCards(Store st, Store.User u) {
		List<JsonObject> list = new ArrayList<>();
		for (Store.UserCard uc : st.userCards) {
			if (uc.cuid.equals(u.cuid)) {
				JsonObject c = st.cards.get(uc.cardId);
				List<JsonObject> services = new ArrayList<>();
				for (String g : uc.used.keySet()) {
					services.add(o("thumb", st.img("service", g), "group_id", g, "service_name", s(st.services.get(g), "name"),
							"service_num", st.cardTotal(uc, g), "used_num", uc.used.get(g)));
				}
				list.add(o("card_id", uc.cardId, "name", s(c, "card_name"), "thumb", st.img("card", uc.cardId), "cityid", uc.cityid,
						"expireTime", Store.time(uc.expire).substring(0, 10), "status", st.status(uc), "serviceList", services));
			}
		}
		return ok(o("packageList", list));
	}

	private static Store.CardOrder cardOrderOf(MeiServer.Req r, Store st, Store.User u) {
		for (Store.CardOrder co : st.cardOrders) {
			if (co.id.equals(r.str("coid")) && co.cuid.equals(u.cuid)) {
				return co;
			}
		}
		return null;
	}

	private static JsonObject buyCard(MeiServer.Req r, Store st, Store.User u) {
		JsonObject c = st.cards.get(r.str("cardid", ""));
		if (c == null) {
			return fail("1008", "套餐不存在");
		}
		if (i(c, "is_limit", 0) == 1 && i(c, "num_left", 0) <= 0) {
			return fail("1008", "套餐已售罄");
		}
		if (r.has("price") && r.num("price", -1) != i(c, "price", 0)) {
			return fail("1008", "套餐价格已变化, 请刷新");
		}
		for (Store.CardOrder co : st.cardOrders) {
			if (co.cuid.equals(u.cuid) && co.cardId.equals(s(c, "card_id")) && co.status == 1 && co.created > Store.now() - 10) {
				return ok(o("coid", co.id));
			}
		}
		Store.CardOrder co = new Store.CardOrder();
		co.id = st.id();
		co.cuid = u.cuid;
		co.cardId = s(c, "card_id");
		co.price = i(c, "price", 0);
		co.status = 1;
		co.created = Store.now();
		st.cardOrders.add(co);
		st.op(co.ops, "订单已提交, 等待支付", 1);
		return ok(o("coid", co.id));
	}

	private static JsonObject cardBuyMsg(MeiServer.Req r, Store st, Store.User u) {
		Store.CardOrder co = cardOrderOf(r, st, u);
		if (co == null) {
			return noOrder();
		}
		return ok(o("order_price", co.price, "discount_price", co.price, "card_name", s(st.cards.get(co.cardId), "card_name")));
	}

	private static JsonObject cardReqPay(MeiServer.Req r, Store st, Store.User u, boolean weixin) {
		Store.CardOrder co = cardOrderOf(r, st, u);
		if (co == null) {
			return noOrder();
		}
		if (co.status != 1 && co.status != 5) {
			return fail("1008", "该订单无需支付");
		}
		return payInfo(st, co.id, weixin);
	}

	/** order_status of a card order; a reported failure turns an unpaid order into 5 (pay failed). */
	private static JsonObject cardStatus(MeiServer.Req r, Store st, Store.User u, boolean result) {
		Store.CardOrder co = cardOrderOf(r, st, u);
		if (co == null) {
			return noOrder();
		}
		if (result) {
			int pay = r.num("pay_status", 0);
			if (pay == 1 && co.status == 1) {
				co.status = 5;
			}
			st.op(co.ops, pay == 2 ? "支付结果待确认" : pay == 3 ? "支付已取消" : "支付失败", co.status);
		}
		return ok(o("order_status", co.status));
	}

	private static JsonObject cardOrders(MeiServer.Req r, Store st, Store.User u) {
		List<JsonObject> all = new ArrayList<>();
		for (int k = st.cardOrders.size() - 1; k >= 0; k--) {
			Store.CardOrder co = st.cardOrders.get(k);
			if (co.cuid.equals(u.cuid)) {
				all.add(o("coid", co.id, "order_status", co.status, "longtime", co.created, "price", co.price, "card_id", co.cardId,
						"card_name", s(st.cards.get(co.cardId), "card_name"), "thumb", st.img("card", co.cardId)));
			}
		}
		return Users.page(r, all, "order_list");
	}

	private static JsonObject cardOrder(MeiServer.Req r, Store st, Store.User u) {
		Store.CardOrder co = cardOrderOf(r, st, u);
		if (co == null) {
			return noOrder();
		}
		JsonObject c = st.cards.get(co.cardId);
		List<JsonObject> services = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("services")) {
			services.add(o("service_name", s(st.services.get(e.getAsJsonArray().get(0).getAsString()), "name"),
					"service_num", e.getAsJsonArray().get(1).getAsInt()));
		}
		List<JsonObject> ops = new ArrayList<>();
		for (JsonObject op : co.ops) {
			ops.add(o("time", s(op, "time"), "order_log", s(op, "order_log")));
		}
		boolean onSale = i(c, "is_limit", 0) == 0 || i(c, "num_left", 0) > 0;
		return ok(o("result", o("coid", co.id, "thumb", st.img("card", co.cardId), "card_id", co.cardId, "card_name", s(c, "card_name"),
				"cityid", cardCities(c).get(0), "price", co.price, "order_price", co.price, "order_status", co.status,
				"etime", Store.DATE.format(Instant.ofEpochSecond(co.created).atZone(Store.ZONE).plusDays(i(c, "days", 365))) + " 23:59",
				"info_url", st.web("card" + co.cardId), "is_on_sale", onSale ? 1 : 0,
				"num_left", i(c, "num_left", 0), "service_list", services, "operate_list", ops)));
	}

	private static JsonObject cancelCard(MeiServer.Req r, Store st, Store.User u) {
		Store.CardOrder co = cardOrderOf(r, st, u);
		if (co == null) {
			return noOrder();
		}
		if (co.status != 1 && co.status != 5) {
			return fail("1008", "该订单不能取消");
		}
		co.status = 3;
		st.op(co.ops, "订单已取消", 3);
		return ok(o("order_status", co.status));
	}

	// ---------------------------------------------------------------------------------------------
	// coupons

	private static JsonObject coupons(MeiServer.Req r, Store st, Store.User u) {
		List<JsonObject> usable = new ArrayList<>(), unusable = new ArrayList<>();
		String orderid = r.str("orderid");
		Store.Order o = orderid == null ? null : st.order(orderid, u);
		if (r.num("type", 1) == 0 && o != null) {
			for (Store.Coupon c : st.couponsOf(u.cuid)) {
				if (st.fits(c, o)) {
					usable.add(st.coupon(c, false));
				} else if (Store.status(c) == 0) {
					unusable.add(st.coupon(c, true));
				}
			}
			JsonObject out = Users.page(r, usable, "coupons");
			out.add("coupons_unusable", MeiServer.j(i(out, "pageid", -1) == -1 ? unusable : List.of()));
			return out;
		}
		for (Store.Coupon c : st.couponsOf(u.cuid)) {
			usable.add(st.coupon(c, false));
		}
		JsonObject out = Users.page(r, usable, "coupons");
		out.add("coupons_unusable", MeiServer.j(List.of()));
		return out;
	}
}
