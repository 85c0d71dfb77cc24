package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.galriria.yimei.mei.activity.BeauticianActivity;
import com.galriria.yimei.mei.activity.CouponsActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.OrderActivity;
import com.galriria.yimei.mei.activity.OrderCancelActivity;
import com.galriria.yimei.mei.activity.OrderCommentActivity;
import com.galriria.yimei.mei.activity.PayActivity;
import com.galriria.yimei.mei.activity.PayResultActivity;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.controller.Welcome;
import com.galriria.yimei.mei.model.Coupon;
import com.galriria.yimei.mei.wxapi.WXPayEntryActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** My orders and an order's detail, paying, coupons, cancelling and commenting. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	/** The orders tab lists my orders newest first, pages on to the end, and opens one. */
	@Test
	public void ordersTabListsMyOrdersPagesOnAndOpensOne() throws Exception {
		MainActivity main = loginToOrders();
		View root = main.getWindow().getDecorView();
		for (int hour = 10; hour < 20; hour++) {
			addOrder("1021", hour);
		}
		reshowOrdersTab(main);
		ListView list = ordersList(main);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(-1, rowWith(list, "已完成"));
		// the user scrolls to the end: the next page comes
		list.setSelection(list.getAdapter().getCount() - 1);
		assertTrue(Host.pump(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1));
		((PullToRefreshListView) root.findViewById(R.id.ptrlv_orders)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Host.pump(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11));

		OrderActivity order = openOrder(main, "已完成");
		View o = order.getWindow().getDecorView();
		List<String> texts = Host.texts(o);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("已完成", "李美丽", "补水保湿护理", "张女士", "服务已完成")));
		assertEquals(Arrays.asList("去评价", "再次预约"), actions(order));
		// the seeded order's row (the last one) shows the state its detail shows
		View seeded = list.getChildAt(list.getHeaderViewsCount() + 10 - list.getFirstVisiblePosition());
		assertEquals(((TextView) o.findViewById(R.id.status)).getText().toString(), ((TextView) seeded.findViewById(R.id.status)).getText().toString());
	}

	/** Rule: the actions an order offers follow its state (Order.statusAction). */
	@Test
	public void actionsOfferedFollowTheOrderState() throws Exception {
		MainActivity main = loginToOrders();
		String paid = addOrder("1011", 10);
		request("customer/order/payAllWithCard", "orderid=" + paid);
		String cancelled = addOrder("1021", 12);
		request("customer/order/cancel", "orderid=" + cancelled);
		addOrder("1021", 15);
		reshowOrdersTab(main);
		assertTrue(Host.pump(() -> Host.texts(main.getWindow().getDecorView()).contains("待支付")));

		assertEquals(Arrays.asList("去支付"), actions(openOrder(main, "待支付")));
		assertEquals(Arrays.asList("取消订单", "联系美容师"), actions(openOrder(main, "待服务")));
		assertEquals(Arrays.asList("重新预约"), actions(openOrder(main, "已取消")));
		assertEquals(Arrays.asList("去评价", "再次预约"), actions(openOrder(main, "已完成")));
	}

	/** An unpaid order that the package card covers is paid with the card and then shows as paid. */
	@Test
	public void orderCoveredByTheCardIsPaidWithIt() throws Exception {
		MainActivity main = loginToOrders();
		addOrder("1011", 14);
		reshowOrdersTab(main);
		PayActivity pay = openPay(openOrder(main, "待支付"));
		View p = pay.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(p, "已用1张卡，抵扣128.00") != null));
		assertTrue(Host.texts(p).toString(), Host.texts(p).containsAll(Arrays.asList("¥128.00", "抵扣128.00", "已用1张卡，抵扣128.00", "套餐全额抵扣")));
		assertNull(Host.withText(p, "支付宝支付"));

		Host.withText(p, "套餐支付").performClick();
		assertTrue(Host.pump(() -> Host.peekStarted() != null));
		PayResultActivity result = Host.follow(PayResultActivity.class);
		View r = result.getWindow().getDecorView();
		assertTrue(Host.texts(r).toString(), Host.texts(r).containsAll(Arrays.asList("支付成功", "查看订单")));
		assertNull(Host.withText(r, "重新预约"));

		Host.withText(r, "查看订单").performClick();
		OrderActivity order = Host.follow(OrderActivity.class);
		assertTrue(Host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains("待服务")));
		assertTrue(Host.texts(order.getWindow().getDecorView()).contains("套餐卡支付成功, 等待服务"));
	}

	/** Rule: Alipay and WeChat (stand-ins) answer unpaid; that answer never marks the order paid. */
	@Test
	public void unpaidAnswerNeverMarksTheOrderPaid() throws Exception {
		MainActivity main = loginToOrders();
		String id = addOrder("1021", 14);
		reshowOrdersTab(main);
		PayActivity pay = openPay(openOrder(main, "待支付"));
		View p = pay.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(p).contains("¥118.00")));

		pay.findViewById(R.id.orders_pay_alipay).performClick();
		assertTrue(Host.pump(() -> "支付已取消".equals(toastText())));
		ShadowToast.reset();
		pay.findViewById(R.id.orders_pay_weixin_pay).performClick();
		// no WeChat app here: the app says so and sends nothing
		assertTrue(Host.pump(() -> "微信版本过低，无法支付".equals(toastText())));
		ShadowToast.reset();
		// WeChat's answer, as the WeChat app hands it to WXPayEntryActivity
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
				.putExtra("_wxapi_command_type", 5).putExtra("_wxapi_payresp_extdata", id)).setup().get();
		assertTrue(Host.pump(() -> "支付已取消".equals(toastText())));
		assertTrue(wx.isFinishing());
		assertFalse(pay.isFinishing());
		assertNull(Host.peekStarted());

		assertEquals(0, Integer.parseInt(field(request("customer/order/getStatus", "orderid=" + id), "order_status")));
		pay.finish();
		assertEquals(Arrays.asList("去支付"), actions(openOrder(main, "待支付")));
	}

	/** My coupons from the me tab; at payment the chosen one comes back and the price drops by it. */
	@Test
	public void couponsListedAndChosenAtPayment() throws Exception {
		MainActivity main = loginToOrders();
		main.findViewById(R.id.main_tabs_title_me).performClick();
		main.findViewById(R.id.me_to_coupons_index).performClick();
		CouponsActivity mine = Host.follow(CouponsActivity.class);
		View m = mine.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(m).contains("50.00")));
		assertTrue(Host.texts(m).toString(), Host.texts(m).containsAll(Arrays.asList("50.00", "20.00", "10.00", "·已过期")));
		assertNull(Host.withText(m, "不使用优惠券"));
		// a pull down loads the coupons again and ends
		Host.drag(mine.findViewById(R.id.coupons), 800);
		assertTrue(Host.pump(() -> mine.findViewById(R.id.coupons).getScrollY() == 0 && Host.texts(m).contains("50.00")));
		mine.finish();

		main.findViewById(R.id.main_tabs_title_order).performClick();
		addOrder("1021,1013", 14);
		reshowOrdersTab(main);
		PayActivity pay = openPay(openOrder(main, "待支付"));
		View p = pay.getWindow().getDecorView();
		// the best coupon comes preset: 366.00 - 50.00
		assertTrue(Host.pump(() -> Host.texts(p).containsAll(Arrays.asList("¥366.00", "¥316.00", "¥50.00"))));
		Coupon chosen = chooseCoupon(pay, "20.00");
		assertEquals(2000, chosen.getAmount());
		assertTrue(Host.pump(() -> Host.texts(p).containsAll(Arrays.asList("¥366.00", "¥346.00", "¥20.00"))));
	}

	/** Rule: the coupon chosen at payment is the one sent with the payment. */
	@Test
	public void couponChosenAtPaymentIsSentWithIt() throws Exception {
		MainActivity main = loginToOrders();
		addOrder("1021,1013", 14);
		reshowOrdersTab(main);
		PayActivity pay = openPay(openOrder(main, "待支付"));
		assertTrue(Host.pump(() -> Host.texts(pay.getWindow().getDecorView()).contains("¥50.00")));
		Coupon chosen = chooseCoupon(pay, "20.00");
		assertTrue(Host.pump(() -> Host.texts(pay.getWindow().getDecorView()).contains("¥346.00")));

		String log = serverLog(() -> {
			pay.findViewById(R.id.orders_pay_alipay).performClick();
			Host.pump(() -> "支付已取消".equals(toastText()));
		});
		Matcher sent = Pattern.compile("pay/alipay/reqPay \\{[^}]*coupon_id=(\\d+)").matcher(log);
		assertTrue(log, sent.find());
		assertEquals(chosen.getRemoteId(), sent.group(1));
	}

	/** A paid order is cancelled with a reason; it then shows cancelled and its slot is free again. */
	@Test
	public void orderCancelledWithReasonsFreesItsSlot() throws Exception {
		MainActivity main = loginToOrders();
		String id = addOrder("1011", 14);
		request("customer/order/payAllWithCard", "orderid=" + id);
		assertTrue(addOrder("1011", 14).contains("904"));
		reshowOrdersTab(main);
		OrderActivity order = openOrder(main, "待服务");
		Host.withText(order.getWindow().getDecorView(), "取消订单").performClick();
		OrderCancelActivity cancel = Host.follow(OrderCancelActivity.class);
		View c = cancel.getWindow().getDecorView();
		assertTrue(Host.texts(c).toString(), Host.texts(c).containsAll(Arrays.asList("时间有变", "选错项目", "1. 服务开始前2小时可免费取消")));
		Host.withText(c, "时间有变").performClick();
		((EditText) cancel.findViewById(R.id.order_cancel_reason_desc)).setText("临时出差");
		Host.withText(c, "提交").performClick();
		assertTrue(Host.pump(cancel::isFinishing));
		shadowOf(order).receiveResult(cancel.getIntent(), shadowOf(cancel).getResultCode(), null);
		assertTrue(Host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains("已取消")));
		assertEquals(Arrays.asList("重新预约"), actions(order));

		reshowOrdersTab(main);
		assertTrue(Host.pump(() -> Host.texts(main.getWindow().getDecorView()).contains("已取消")));
		View o = openOrder(main, "已取消").getWindow().getDecorView();
		assertTrue(Host.texts(o).toString(), Host.texts(o).contains("订单已取消: 临时出差"));
		// the same slot can be booked again
		assertTrue(addOrder("1011", 14).matches("\\d+"));
	}

	/** Cancel refused (the order was cancelled meanwhile): the ticked reason shows ticked; the server's message shows, the screen stays. */
	@Test
	public void refusedCancelShowsTheServerMessage() throws Exception {
		MainActivity main = loginToOrders();
		String id = addOrder("1011", 14);
		request("customer/order/payAllWithCard", "orderid=" + id);
		reshowOrdersTab(main);
		OrderActivity order = openOrder(main, "待服务");
		request("customer/order/cancel", "orderid=" + id);
		Host.withText(order.getWindow().getDecorView(), "取消订单").performClick();
		OrderCancelActivity cancel = Host.follow(OrderCancelActivity.class);
		View reason = Host.withText(cancel.getWindow().getDecorView(), "时间有变");
		android.graphics.drawable.Drawable unticked = reason.getBackground().getCurrent();
		reason.performClick();
		assertNotSame(unticked, reason.getBackground().getCurrent());
		Host.withText(cancel.getWindow().getDecorView(), "提交").performClick();
		assertTrue(Host.pump(() -> "该订单不能取消".equals(toastText())));
		assertFalse(cancel.isFinishing());
		// back on the order's page, its actions take a tap again
		cancel.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(order);
		assertTrue(Host.withText(order.getWindow().getDecorView(), "取消订单").isClickable());
	}

	/** A finished order is rated (stars, tag, text); the comment then shows on the beautician's page. */
	@Test
	public void finishedOrderCommentShowsOnTheBeautician() throws Exception {
		MainActivity main = loginToOrders();
		OrderActivity order = openOrder(main, "已完成");
		Host.withText(order.getWindow().getDecorView(), "去评价").performClick();
		OrderCommentActivity comment = Host.follow(OrderCommentActivity.class);
		View c = comment.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(c, "手法专业") != null));
		List<String> tags = Host.texts(c);
		assertEquals(tags.toString(), Arrays.asList("不满意", "迟到"), tags.subList(tags.indexOf("不满意"), tags.indexOf("不满意") + 2));
		comment.findViewById(R.id.order_comment_scoreB_2).performClick();
		Host.withText(c, "手法专业").performClick();
		((EditText) comment.findViewById(R.id.order_comment_extra_text)).setText("很满意的一次服务");
		Host.withText(c, "提交").performClick();
		assertTrue(Host.pump(comment::isFinishing));
		shadowOf(order).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), null);
		assertTrue(Host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains("很满意的一次服务")));
		assertEquals(Arrays.asList("再次预约"), actions(order));
		View root = main.getWindow().getDecorView();
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		ListView beauticians = ((PullToRefreshListView) root.findViewById(R.id.beauticians)).getRefreshableView();
		assertTrue(Host.pump(() -> Host.withText(root, "李美丽") != null && beauticians.getChildCount() > 1));
		int row = rowWith(beauticians, "李美丽");
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		beauticians.performItemClick(beauticians.getChildAt(row - beauticians.getFirstVisiblePosition()), row, 0);
		Host.pump(() -> Host.peekStarted() != null || ShadowDialog.getLatestDialog() != before);
		if (Host.peekStarted() == null) {
			Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看看").performClick();
		}
		BeauticianActivity bea = Host.follow(BeauticianActivity.class);
		View b = bea.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(b).contains("很满意的一次服务")));
	}

	// ---------------------------------------------------------------------------------------------

	private static ActivityController<MainActivity> mainScreen;

	/** Starts the app, taps the orders tab, logs in as the seeded user, and comes back on the orders tab. */
	private static MainActivity loginToOrders() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_order).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("1234567");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> login.isFinishing() && Host.peekStarted() != null));
		Intent started = Host.peekStarted();
		assertTrue(Host.follow(LoginActivity.class) == null && started.getComponent().getClassName().equals(MainActivity.class.getName()));
		mainScreen = Robolectric.buildActivity(MainActivity.class, started).setup();
		MainActivity orders = mainScreen.get();
		assertTrue(Host.pump(() -> Host.texts(orders.getWindow().getDecorView()).contains("已完成")));
		return orders;
	}

	/** The main screen (on the orders tab) goes to the back and comes to the front again; the tab reloads as it shows. */
	private static void reshowOrdersTab(MainActivity main) {
		mainScreen.pause().resume();
		assertTrue(Host.pump(() -> ordersList(main).getAdapter().getCount() > 0));
	}

	private static ListView ordersList(MainActivity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.ptrlv_orders)).getRefreshableView();
	}

	/** Taps the first order in the list that shows the status text, and opens its detail. */
	private static OrderActivity openOrder(MainActivity main, String status) {
		ListView list = ordersList(main);
		assertTrue(Host.texts(main.getWindow().getDecorView()).toString() + list.getChildCount() + " " + list.getAdapter().getCount(), Host.pump(() -> rowWith(list, status) >= 0));
		int row = rowWith(list, status);
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		OrderActivity order = Host.follow(OrderActivity.class);
		assertNotNull(order);
		assertTrue(Host.pump(() -> Host.texts(order.getWindow().getDecorView()).contains(status)));
		return order;
	}

	private static int rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.withText(list.getChildAt(i), text) != null) {
				return list.getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	/** The action buttons the order screen offers. */
	private static List<String> actions(OrderActivity order) {
		List<String> shown = new ArrayList<>();
		int[] ids = {R.id.action_1, R.id.action_2, R.id.action_3, R.id.action_4, R.id.action_5, R.id.action_6, R.id.action_7};
		for (int id : ids) {
			View v = order.findViewById(id);
			if (v != null && v.isShown()) {
				shown.add(((TextView) v).getText().toString());
			}
		}
		order.finish();
		return shown;
	}

	private static PayActivity openPay(OrderActivity order) {
		Host.withText(order.getWindow().getDecorView(), "去支付").performClick();
		PayActivity pay = Host.follow(PayActivity.class);
		assertNotNull(pay);
		return pay;
	}

	/** Opens the coupon picker from the pay screen, taps the coupon of that amount and hands the result back. */
	private static Coupon chooseCoupon(PayActivity pay, String amount) {
		pay.findViewById(R.id.orders_pay_coupon_parent).performClick();
		CouponsActivity coupons = Host.follow(CouponsActivity.class);
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.coupons)).getRefreshableView();
		assertTrue(Host.pump(() -> rowWith(list, amount) >= 0));
		int row = rowWith(list, amount);
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		assertTrue(coupons.isFinishing());
		Intent data = shadowOf(coupons).getResultIntent();
		shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), data);
		return (Coupon) data.getSerializableExtra(Coupon.class.getName());
	}

	/** The text of the latest toast (the app's toasts carry their own view). */
	private static String toastText() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		List<String> texts = new ArrayList<>();
		allTexts(toast.getView(), texts);
		return texts.isEmpty() ? null : texts.get(0);
	}

	private static void allTexts(View view, List<String> texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				allTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** What the server logs while the step runs. */
	private static String serverLog(Runnable step) {
		PrintStream out = System.out;
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				copy.write(b);
			}
		}, true));
		try {
			step.run();
		} finally {
			System.setOut(out);
		}
		return new String(copy.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Setup: books with 李美丽 (201), as the logged-in user, on the next weekday two days on at the
	 * hour; the server's answer.
	 */
	private static String addOrder(String levels, int hour) throws Exception {
		LocalDate day = LocalDate.now().plusDays(2);
		while (day.getDayOfWeek().getValue() > 5) {
			day = day.plusDays(1);
		}
		return request("customer/order/add3", "buid=201&service=" + levels + "&cityid=1&pre_st=" + enc(day + " " + hour + ":00")
				+ "&username=" + enc("张女士") + "&phone=13800000000&longitude=116.41&latitude=39.91&address=" + enc("北京市东城区东长安街1号"));
	}

	/** Setup: a request to the server with the logged-in sid; the answer's body. */
	private static String request(String path, String query) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(App.settings.baseUrl + path).openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write(("sid=" + App.getSession().getSid() + "&" + query).getBytes(StandardCharsets.UTF_8));
		String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		String id = field(body, "orderid");
		return id != null && path.endsWith("add3") ? id : body;
	}

	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}
}
