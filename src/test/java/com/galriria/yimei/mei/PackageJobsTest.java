package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.controller.Orders;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.List;

import server.MeiServer;

/**
 * Packages: buy one and pay with the unpaid stand-ins, my packages, package orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageJobsTest {

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	/**
	 * Buying a package and the login rule: logged out, buy asks for login, then the pay page; Alipay answers
	 * unpaid, and the result page offers re-query and the order centre.
	 */
	@Test
	public void buyPackageAsksLoginThenShowsNotPaidResult() throws Exception {
		MeiServer server = Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		Taocans taocans = buyLoggedOut(main);
		View pay = page(taocans, Orders.PayTaocan.class);
		assertTrue(Host.texts(pay).contains("清洁护理5次卡"));
		pay.findViewById(R.id.pay_alipay).performClick();
		assertTrue(Host.pump(() -> dialogTexts() != null && dialogTexts().contains("暂未收到支付结果")));
		View result = page(taocans, Orders.PayResultTaocan.class);
		String coid = Host.texts(pay).get(Host.texts(pay).indexOf("订单号") + 1);
		assertTrue(Host.texts(result).contains(coid));
		assertEquals(null, Host.withText(result, "查看套餐"));
		// re-query asks the server again and, still unpaid, shows the same choices
		Dialog notReceived = ShadowDialog.getLatestDialog();
		tapWhileServerWaits(server, notReceived.findViewById(R.id.right_txtview));
		assertTrue(Host.pump(() -> ShadowDialog.getLatestDialog() != notReceived && dialogTexts() != null
				&& dialogTexts().contains("请到订单中心查看")));
		ShadowDialog.getLatestDialog().findViewById(R.id.left_txtview).performClick();
		assertTrue(Host.pump(() -> page(taocans, Taocans.IndexUser.class) != null
				&& Host.texts(page(taocans, Taocans.IndexUser.class)).contains("清洁护理5次卡")));
	}

	/** The me tab's my packages (login first), with the visits left; one opens its detail. */
	@Test
	public void myPackagesShowVisitsLeftAndOpenDetail() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		View root = main.getWindow().getDecorView();
		Host.withText(root, "我的").performClick();
		assertTrue(Host.pump(() -> root.findViewById(R.id.me_to_taocans_index) != null && root.findViewById(R.id.me_to_taocans_index).isShown()));
		root.findViewById(R.id.me_to_taocans_index).performClick();
		Intent login = Host.peekStarted();
		Welcome welcome = Host.follow(Welcome.class);
		assertTrue(Host.pump(() -> page(welcome, Welcome.Signin.class) != null));
		signIn(page(welcome, Welcome.Signin.class));
		assertTrue(Host.pump(welcome::isFinishing));
		shadowOf(main).receiveResult(login, shadowOf(welcome).getResultCode(), null);
		Taocans taocans = Host.follow(Taocans.class);
		assertNotNull(taocans);
		assertTrue(Host.pump(() -> page(taocans, Taocans.IndexUser.class) != null
				&& Host.texts(page(taocans, Taocans.IndexUser.class)).contains("清洁护理5次卡")));
		assertTrue(Host.texts(page(taocans, Taocans.IndexUser.class)).contains("剩余4次/共5次"));
		assertEquals(0, page(taocans, Taocans.IndexUser.class).findViewById(R.id.xlxl_actionbar).getTop());
		((ListView) page(taocans, Taocans.IndexUser.class).findViewById(R.id.taocans)).getChildAt(0).performClick();
		assertTrue(Host.pump(() -> page(taocans, Taocans.Show.class) != null
				&& Host.texts(page(taocans, Taocans.Show.class)).contains("单次低至99元")));
	}

	/**
	 * Package orders and the rule on actions: tab 2's package orders; an unpaid one offers cancel and pay,
	 * how-to-buy, call, and the city switch (the package is of Beijing, the app in Shanghai);
	 * cancelled, it offers nothing.
	 */
	@Test
	public void packageOrderActionsFollowItsState() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		buyLoggedOut(main);
		View root = main.getWindow().getDecorView();
		Host.withText(root, "订单").performClick();
		Host.withText(root, "套餐订单").performClick();
		assertTrue(Host.pump(() -> Host.texts(root).contains("待支付") && Host.withText(root, "清洁护理5次卡") != null));
		ListView rows = findList(root.findViewById(R.id.ptrlv_taocan_orders));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Orders orders = Host.follow(Orders.class);
		assertTrue(Host.pump(() -> page(orders, Orders.ShowTaocan.class) != null
				&& Host.texts(page(orders, Orders.ShowTaocan.class)).contains("待支付")));
		View show = page(orders, Orders.ShowTaocan.class);
		assertEquals("¥495.00", ((TextView) show.findViewById(R.id.order_price)).getText().toString());
		// valid for a year from the purchase
		String expiry = ((TextView) show.findViewById(R.id.order_taocan_expiration)).getText().toString();
		assertTrue(expiry, LocalDateTime.parse(expiry.substring(4).replace(' ', 'T')).isAfter(LocalDateTime.now().plusDays(364)));
		List<String> actions = Host.texts(show.findViewById(R.id.order_action_wrapper));
		assertEquals(java.util.Arrays.asList("取消订单", "去支付"), actions);
		// the package is of another city: switch first
		show.findViewById(R.id.order_taocan_container).performClick();
		assertTrue(Host.pump(() -> dialogTexts() != null && dialogTexts().contains("立即切换")
				&& dialogTexts().toString().contains("北京")));
		ShadowDialog.getLatestDialog().dismiss();
		show.findViewById(R.id.order_taocan_howtobuy).performClick();
		assertTrue(Host.peekStarted().getExtras().toString().contains("card301"));
		Dialog before = ShadowDialog.getLatestDialog();
		show.findViewById(R.id.hotline).performClick();
		assertTrue(Host.pump(() -> ShadowDialog.getLatestDialog() != before && dialogTexts() != null));
		ShadowDialog.getLatestDialog().dismiss();
		Host.withText(show, "去支付").performClick();
		assertTrue(Host.pump(() -> page(orders, Orders.PayTaocan.class) != null
				&& Host.texts(page(orders, Orders.PayTaocan.class)).contains("¥495.00")));
		orders.onBackPressed();
		Host.pump(() -> page(orders, Orders.PayTaocan.class) == null);
		Host.withText(show, "取消订单").performClick();
		assertTrue(Host.pump(() -> Host.texts(show).contains("已取消")));
		assertEquals(View.GONE, show.findViewById(R.id.order_action_wrapper).getVisibility());
	}

	/** Logged out, from a package's page: buy, log in as the seeded user, until the pay page shows. */
	private static Taocans buyLoggedOut(Activity main) {
		Taocans.start(main, Taocans.class, Taocans.Show.class, Taocans.Show.createArguments("301"));
		Taocans taocans = Host.follow(Taocans.class);
		assertTrue(Host.pump(() -> page(taocans, Taocans.Show.class) != null
				&& Host.texts(page(taocans, Taocans.Show.class)).contains("清洁护理5次卡")));
		page(taocans, Taocans.Show.class).findViewById(R.id.taocans_show_buy).performClick();
		assertTrue(Host.pump(() -> page(taocans, Welcome.Signin.class) != null));
		signIn(page(taocans, Welcome.Signin.class));
		// after login the buy goes on by itself
		assertTrue(Host.pump(() -> page(taocans, Orders.PayTaocan.class) != null
				&& Host.texts(page(taocans, Orders.PayTaocan.class)).contains("¥495.00")));
		return taocans;
	}

	/** The first ListView at or below the view. */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The page of the class on the activity's stack, or null. */
	private static View page(Activity activity, Class<?> page) {
		android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag(page.getName());
		return fragment == null || fragment.getView() == null || !fragment.getView().isShown() ? null : fragment.getView();
	}

	/** The seeded user logs in on the sign-in page. */
	private static void signIn(View signin) {
		((EditText) signin.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) signin.findViewById(R.id.login_password)).setText("1234567");
		signin.findViewById(R.id.login_login).performClick();
	}

	/**
	 * Taps, and lets the screen settle (a dialog closes) before the server answers: the stand-in
	 * on this machine answers faster than a network would.
	 */
	private static void tapWhileServerWaits(MeiServer server, View view) throws Exception {
		java.lang.reflect.Field store = MeiServer.class.getDeclaredField("store");
		store.setAccessible(true);
		synchronized (store.get(server)) {
			view.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The texts of the dialog shown last, or null when none shows. */
	private static List<String> dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : Host.texts(dialog.getWindow().getDecorView());
	}
}
