package com.galriria.yimei.mei;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.activity.AppointmentEditActivity;
import com.galriria.yimei.mei.activity.AppointmentsActivity;
import com.galriria.yimei.mei.activity.BeauticianActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.OrderActivity;
import com.galriria.yimei.mei.activity.OrdersNewActivity;
import com.galriria.yimei.mei.activity.PayActivity;
import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.controller.Beauticians;
import com.galriria.yimei.mei.controller.Orders;
import com.galriria.yimei.mei.controller.Welcome;
import com.galriria.yimei.mei.remote.model.VMTimeline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** The booking jobs of the main version (12 with a beautician, 13 by service, 20 reorder), against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

	private static final String[] BEIJING = {"北京市", "131", "39.915", "116.404", "1"};
	private static final String[] SHANGHAI = {"上海市", "289", "31.230416", "121.473701", "2"};

	/** Tab 1 "appoint" → her services, level, extra fee, my address → her free times → order → PayActivity. */
	@Test
	public void bookWithBeautician() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		// her services with her minimum charge (getExtraFee) before any is chosen
		OrdersNewActivity book = openBookingWithHer(main);
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "订单满99元起约") != null));
		assertNotNull(Host.withText(book.getWindow().getDecorView(), "深层清洁护理"));
		choose(book, "深层清洁护理");
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "合计：¥128.00") != null));
		assertNotNull(Host.withText(book.getWindow().getDecorView(), "地址：北京市东城区东长安街1号"));
		PayActivity pay = bookAtNineThirty(book);
		assertTrue(Host.pump(() -> Host.withText(pay.getWindow().getDecorView(), "深层清洁护理") != null));
		assertNotNull(Host.withText(pay.getWindow().getDecorView(), "订单号：5014"));
	}

	/** A service and level → cart (picker adds, long press removes) → address → time → another beautician → order. */
	@Test
	public void bookByService() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		ActivityController<Orders> screen = ordersNewFor(main, "肩颈舒缓按摩");
		Orders orders = screen.get();
		View root = orders.getWindow().getDecorView();
		ViewGroup cart = orders.findViewById(R.id.orders_new_services_container);
		assertNotNull(Host.withText(root, "北京市东城区东长安街1号"));
		// the cart: one more from the picker, then a long press removes it again
		Host.withText(root, "添加服务").performClick();
		assertTrue(Host.pump(() -> Host.withText(root, "补水保湿护理") != null));
		row(Host.withText(root, "补水保湿护理")).findViewById(R.id.services_index_pick_tab_item_add).performClick();
		assertTrue(Host.pump(() -> Host.withText(cart, "补水保湿护理") != null && Host.texts(root).contains("服务时长约105分钟")));
		cartRow(cart, "补水保湿护理").performLongClick();
		((AlertDialog) dialog("删除")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Host.pump(() -> Host.withText(cart, "补水保湿护理") == null && Host.texts(root).contains("09:30")));
		// the address, picked from my addresses
		orders.findViewById(R.id.orders_new_appointment).performClick();
		AppointmentsActivity addresses = opened(AppointmentsActivity.class);
		assertTrue(Host.pump(() -> Host.withText(addresses.getWindow().getDecorView(), "张女士") != null));
		tap(Host.withText(addresses.getWindow().getDecorView(), "张女士"));
		assertTrue(addresses.isFinishing());
		screen.pause().resume();
		// a free time; the recommended beautician, then another one
		showBookingDay(orders);
		tap(cell(orders.findViewById(R.id.timelines_times), "09:30"));
		assertTrue(Host.pump(() -> Host.withText(root, "李美丽") != null));
		LocalDate day = bookingDay();
		assertNotNull(Host.withText(root, day.getMonthValue() + "月" + day.getDayOfMonth() + " 星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1) + " 09:30"));
		orders.findViewById(R.id.orders_new_beautician).performClick();
		assertTrue(Host.pump(() -> Host.withText(root, "张静") != null));
		row(Host.withText(root, "张静")).findViewById(R.id.beautician_appoint).performClick();
		assertTrue(Host.pump(() -> Host.withText(root, "张静") != null && Host.withText(root, "选择美容师") == null));
		orders.findViewById(R.id.orders_new_create).performClick();
		PayActivity pay = opened(PayActivity.class);
		assertTrue(Host.pump(() -> Host.withText(pay.getWindow().getDecorView(), "肩颈舒缓按摩") != null));
	}

	/** The cart keeps the level picked (专业, ¥228) once the service picker has added another service. */
	@Test
	public void pickerKeepsTheLevelPicked() throws Exception {
		clickService(logIn(start(BEIJING)), "深层清洁护理", R.drawable.level_pro);
		View root = opened(Orders.class).getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(root, "添加服务") != null));
		Host.withText(root, "添加服务").performClick();
		assertTrue(Host.pump(() -> Host.withText(root, "补水保湿护理") != null));
		row(Host.withText(root, "补水保湿护理")).findViewById(R.id.services_index_pick_tab_item_add).performClick();
		View cart = root.findViewById(R.id.orders_new_services_container);
		assertTrue(Host.pump(() -> Host.texts(cart).containsAll(List.of("补水保湿护理", "¥228.00"))));
	}

	/** A past order's detail → "again" → the booking with her and its services. */
	@Test
	public void reorderFromPastOrder() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		View root = main.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(root, "共1项服务") != null));
		clickRow(Host.withText(root, "共1项服务"));
		OrderActivity order = opened(OrderActivity.class);
		assertTrue(Host.pump(() -> Host.withText(order.getWindow().getDecorView(), "再次预约") != null));
		Host.withText(order.getWindow().getDecorView(), "再次预约").performClick();
		OrdersNewActivity book = opened(OrdersNewActivity.class);
		View broot = book.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(broot, "李美丽，已选1项，约60分钟") != null));
		assertNotNull(Host.withText(broot, "补水保湿护理"));
		assertNotNull(Host.withText(broot, "合计：¥138.00"));
	}

	/** From her profile: tab 1, her row → her page → "预约美容师" → the booking with her; a service chosen there. */
	@Test
	public void bookFromBeauticianProfile() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		BeauticianActivity her = openProfile(main, "李美丽");
		her.findViewById(R.id.appoint_beautician).performClick();
		OrdersNewActivity book = opened(OrdersNewActivity.class);
		assertTrue(Host.pump(() -> Host.texts(book.getWindow().getDecorView()).contains("深层清洁护理")));
		choose(book, "深层清洁护理");
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "李美丽，已选1项，约60分钟") != null));
	}

	/** From a service detail without the new-order flag: level → beauticians of the service → her page → appoint. */
	@Test
	public void bookByServiceThroughBeauticianPick() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		BeauticianActivity first = openProfile(main, "李美丽");
		first.findViewById(R.id.items).performClick();
		tap(Host.withText(first.findViewById(R.id.tab2), "肩颈舒缓按摩"));
		ServiceActivity service = opened(ServiceActivity.class);
		assertTrue(Host.pump(() -> Host.texts(service.getWindow().getDecorView()).contains("肩颈舒缓按摩")));
		service.findViewById(R.id.service_appoint).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(R.drawable.level_base).performClick();
		Beauticians pick = opened(Beauticians.class);
		View root = pick.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(root, "张静") != null));
		clickRow(Host.withText(root, "张静"));
		BeauticianActivity her = opened(BeauticianActivity.class);
		assertTrue(Host.pump(() -> "预约美容师".equals(((TextView) her.findViewById(R.id.appoint_beautician)).getText().toString())));
		her.findViewById(R.id.appoint_beautician).performClick();
		OrdersNewActivity book = opened(OrdersNewActivity.class);
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "张静，已选1项，约45分钟") != null));
		assertNotNull(Host.withText(book.findViewById(R.id.services), "肩颈舒缓按摩"));
	}

	/** A slot one order took is refused to the order held on it (904, the app's message) and no longer offered. */
	@Test
	public void takenSlotIsRefusedAndNoLongerOffered() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		ActivityController<Orders> screen = ordersNewFor(main, "深层清洁护理");
		Orders orders = screen.get();
		View root = orders.getWindow().getDecorView();
		showBookingDay(orders);
		tap(cell(orders.findViewById(R.id.timelines_times), "09:30"));
		assertTrue(Host.pump(() -> Host.withText(root, "李美丽") != null));
		// meanwhile she is booked at that time from her side, with one more service
		OrdersNewActivity book = openBookingWithHer(main);
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "合计：¥128.00") != null));
		choose(book, "补水保湿护理");
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "合计：¥266.00") != null));
		bookAtNineThirty(book);
		orders.findViewById(R.id.orders_new_create).performClick();
		// the app's toast is its own text view
		assertTrue(Host.pump(() -> ShadowToast.getLatestToast() != null
				&& "美容师该时段已约满".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString())));
		assertNull(Host.peekStarted());
		screen.pause().resume();
		assertTrue(Host.pump(() -> Host.withText(root, "李美丽") == null && Host.texts(root).contains("11:30")));
		showBookingDay(orders);
		assertFalse(cell(orders.findViewById(R.id.timelines_times), "09:30").isClickable());
		assertFalse(cell(orders.findViewById(R.id.timelines_times), "11:00").isClickable());
		assertTrue(cell(orders.findViewById(R.id.timelines_times), "11:30").isClickable());
	}

	/** No time picked: both booking screens refuse with the app's dialog. */
	@Test
	public void bookingWithoutTimeIsRefused() throws Exception {
		MainActivity main = logIn(start(BEIJING));
		Orders orders = ordersNewFor(main, "深层清洁护理").get();
		orders.findViewById(R.id.orders_new_create).performClick();
		dialog("请选择时间").dismiss();
		assertNull(Host.peekStarted());
		// her screen, with the service of my cart chosen
		OrdersNewActivity book = openBookingWithHer(main);
		assertTrue(Host.pump(() -> Host.withText(book.getWindow().getDecorView(), "合计：¥128.00") != null));
		Host.withText(book.getWindow().getDecorView(), "立即预约").performClick();
		tap(cell(dialog("今天").findViewById(R.id.timelines_dates), bookingDay().toString()));
		dialog("09:30").findViewById(R.id.timelines_times_pick).performClick();
		dialog("请选择时间");
		assertNull(Host.peekStarted());
	}

	/** No address in the city: the booking goes to the address form instead. */
	@Test
	public void bookingWithoutAddressAsksForOne() throws Exception {
		MainActivity main = logIn(start(SHANGHAI));
		clickService(main, "深层清洁护理");
		assertNotNull(opened(Orders.class));
		assertNotNull(opened(AppointmentEditActivity.class));
	}

	/** Logged out, booking leads to the sign-in page and, once signed in, back to the booking. */
	@Test
	public void bookingLoggedOutSignsInAndComesBack() throws Exception {
		MainActivity main = start(BEIJING);
		clickService(main, "深层清洁护理");
		Orders orders = opened(Orders.class);
		View root = orders.getWindow().getDecorView();
		assertTrue(Host.pump(() -> orders.findViewById(R.id.welcome_signin) != null && orders.findViewById(R.id.welcome_signin).isShown()));
		((EditText) orders.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) orders.findViewById(R.id.login_password)).setText("1234567");
		orders.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> Host.texts(root).contains("09:30") && Host.withText(root, "北京市东城区东长安街1号") != null));
		assertNull(orders.findViewById(R.id.welcome_signin));
	}

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	@After
	public void leaveTheCity() {
		for (String key : new String[] {"city", "cityCode", "latitude", "longitude"}) {
			System.clearProperty("baidu.location." + key);
		}
	}

	/** The server, and the app started on a device in the city, switched to that city as the first start offers. */
	private static MainActivity start(String[] city) throws Exception {
		String[] keys = {"city", "cityCode", "latitude", "longitude"};
		for (int i = 0; i < keys.length; i++) {
			System.setProperty("baidu.location." + keys[i], city[i]);
		}
		// a fresh process: no city located yet, no check skipped (statics outlive a test here)
		AppConfig.setCredentials(null, null);
		MainActivity.skipCityCheck = false;
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		if (city[4].equals(App.settings.cityId)) {
			return main;
		}
		tap(Host.withText(dialog("立即切换").getWindow().getDecorView(), "立即切换"));
		opened(Welcome.class);
		return opened(MainActivity.class);
	}

	/** Logs in as the seeded user through the login screen that the orders tab opens; the main screen it returns to. */
	private static MainActivity logIn(MainActivity main) {
		main.findViewById(R.id.main_tabs_title_order).performClick();
		LoginActivity login = opened(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("1234567");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(login::isFinishing));
		return opened(MainActivity.class);
	}

	/** Tab 1, the "appoint" button of 李美丽: her booking screen, once her services show. */
	private static OrdersNewActivity openBookingWithHer(MainActivity main) {
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		ViewGroup list = main.findViewById(R.id.beauticians);
		assertTrue(Host.pump(() -> Host.withText(list, "李美丽") != null && row(Host.withText(list, "李美丽")).findViewById(R.id.beautician_appoint).isShown()));
		row(Host.withText(list, "李美丽")).findViewById(R.id.beautician_appoint).performClick();
		OrdersNewActivity book = opened(OrdersNewActivity.class);
		assertTrue(Host.pump(() -> Host.texts(book.getWindow().getDecorView()).contains("补水保湿护理")));
		return book;
	}

	/** Tab 1, the row of the beautician: her page, once its bottom button offers booking. */
	private static BeauticianActivity openProfile(MainActivity main, String name) {
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		ViewGroup list = main.findViewById(R.id.beauticians);
		assertTrue(Host.pump(() -> Host.withText(list, name) != null));
		clickRow(Host.withText(list, name));
		BeauticianActivity her = opened(BeauticianActivity.class);
		assertTrue(Host.pump(() -> "预约美容师".equals(((TextView) her.findViewById(R.id.appoint_beautician)).getText().toString())));
		return her;
	}

	/** Taps her service's row and takes its base level. */
	private static void choose(OrdersNewActivity book, String name) {
		clickRow(Host.withText(book.findViewById(R.id.services), name));
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(R.drawable.level_base).performClick();
	}

	/** "Appoint", the booking day at 09:30 in her free times: the pay screen that the new order opens. */
	private static PayActivity bookAtNineThirty(OrdersNewActivity book) {
		Host.withText(book.getWindow().getDecorView(), "立即预约").performClick();
		tap(cell(dialog("今天").findViewById(R.id.timelines_dates), bookingDay().toString()));
		android.app.Dialog times = dialog("09:30");
		tap(cell(times.findViewById(R.id.timelines_times), "09:30"));
		times.findViewById(R.id.timelines_times_pick).performClick();
		return opened(PayActivity.class);
	}

	/** Tab 0, the service's row, then its base level: starts the booking by service. */
	private static void clickService(MainActivity main, String name) {
		clickService(main, name, R.drawable.level_base);
	}

	/** Tab 0, the service's row, then the level: starts the booking by service. */
	private static void clickService(MainActivity main, String name, int level) {
		View root = main.getWindow().getDecorView();
		main.findViewById(R.id.main_tabs_title_service).performClick();
		assertTrue(Host.pump(() -> Host.withText(root, name) != null));
		clickRow(Host.withText(root, name));
		ServiceActivity service = opened(ServiceActivity.class);
		assertTrue(Host.pump(() -> Host.withText(service.getWindow().getDecorView(), "立即预约") != null
				&& Host.texts(service.getWindow().getDecorView()).contains(name)));
		service.findViewById(R.id.service_appoint).performClick();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(level).performClick();
	}

	/** The booking by service for the service, once its free times show. */
	private static ActivityController<Orders> ordersNewFor(MainActivity main, String name) {
		clickService(main, name);
		ActivityController<Orders> screen = controller(Orders.class);
		assertTrue(Host.pump(() -> Host.texts(screen.get().getWindow().getDecorView()).contains("09:30")));
		return screen;
	}

	/** A day on which the server offers her 09:30 at any hour of today: the first weekday from tomorrow on. */
	private static LocalDate bookingDay() {
		LocalDate day = LocalDate.now().plusDays(1);
		while (day.getDayOfWeek().getValue() > 5) {
			day = day.plusDays(1);
		}
		return day;
	}

	/** The booking by service shows the free times of the booking day (its date button's tag is its index from today). */
	private static void showBookingDay(Orders orders) {
		orders.findViewById(R.id.timelines_dates_container).findViewWithTag((int) ChronoUnit.DAYS.between(LocalDate.now(), bookingDay())).performClick();
	}

	/** The activity that the app opens next, once it is of the class. */
	private static <A extends Activity> A opened(Class<A> clas) {
		return controller(clas).get();
	}

	/** The controller of the activity that the app opens next, once it is of the class. */
	private static <A extends Activity> ActivityController<A> controller(Class<A> clas) {
		assertTrue(clas.getSimpleName() + " opens", Host.pump(() -> Host.peekStarted() != null
				&& clas.getName().equals(Host.peekStarted().getComponent().getClassName())));
		return Robolectric.buildActivity(clas, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
	}

	/** The shown dialog, once it shows the text. */
	private static android.app.Dialog dialog(String text) {
		assertTrue("dialog " + text, Host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null));
		return ShadowDialog.getLatestDialog();
	}

	/** The cell of a timeline grid with the title, as its adapter draws it, or with the id (a date yyyy-MM-dd). */
	private static View cell(GridView grid, String title) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (title.equals(((TextView) cell.findViewById(R.id.timelines_grid_item_title)).getText().toString())
					|| title.equals(((VMTimeline.Item) grid.getAdapter().getItem(i)).id)) {
				return cell;
			}
		}
		throw new AssertionError("no cell " + title);
	}

	/** Taps the view, or the nearest view around it that takes a tap. */
	private static void tap(View view) {
		View target = view;
		while (!target.hasOnClickListeners()) {
			target = (View) target.getParent();
		}
		target.performClick();
	}

	/** The row of the cart that shows the service. */
	private static View cartRow(ViewGroup cart, String name) {
		View row = Host.withText(cart, name);
		while (row.getParent() != cart) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** The row of a list that holds the view. */
	private static View row(View view) {
		View row = view;
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** Taps the row of a list that shows the view. */
	private static void clickRow(View view) {
		View row = row(view);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
