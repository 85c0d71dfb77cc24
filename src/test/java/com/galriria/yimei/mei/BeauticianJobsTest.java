package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galriria.yimei.mei.activity.AppointmentsActivity;
import com.galriria.yimei.mei.activity.BeauticianActivity;
import com.galriria.yimei.mei.activity.BeauticianCommentsActivity;
import com.galriria.yimei.mei.activity.BeauticianExaminationsActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.activity.helper.BeauticiansHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The beauticians tab and a beautician's pages. */
@RunWith(RobolectricTestRunner.class)
public class BeauticianJobsTest {

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	/** List near the located point, refresh, next page, the dialog, the bar to login, the address header. */
	@Test
	public void beauticiansTabListsRefreshesPagesAndLeadsToLoginAndAddresses() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		View root = main.getWindow().getDecorView();
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		assertTrue(Host.pump(() -> Host.texts(root).contains("陈晓")));
		// Shanghai is where the device is: its beauticians, nearest first, with scores and lowest price
		List<String> texts = Host.texts(root);
		assertTrue(texts.toString(), texts.containsAll(List.of("0.80公里", "( 订单满99元起约 )", "请先填写预约地址")));
		assertEquals("5.0", texts.get(texts.indexOf("陈晓") + 1));
		ListView list = list(root);
		assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
		// no travel fee text this near; 陈晓's row reused for 赵敏 (an activity) hides the skill with its row
		assertFalse(texts.contains("超出美容师服务范围将收取远途费"));
		View reused = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
		assertEquals(View.GONE, ((View) reused.findViewById(R.id.beautician_skill).getParent()).getVisibility());

		// pull up at the end: page 2 and the last-page footer; pull down: page 1 again, replacing the list
		list.setSelection(list.getCount() - 1);
		Host.pump(() -> true);
		drag(root, -800);
		assertTrue(Host.pump(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11));
		assertEquals(1, list.getFooterViewsCount());
		list.setSelection(list.getCount() - 1);
		assertTrue(Host.pump(() -> Host.texts(root).contains("更多美容师")));
		list.setSelection(0);
		Host.pump(() -> true);
		drag(root, 800);
		assertTrue(Host.pump(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 10));
		assertEquals(0, list.getFooterViewsCount());

		// logged out, a row asks first: "看看" opens that beautician, "填写地址" needs a login
		list.performItemClick(list.getChildAt(1), 1, 1);
		Dialog dialog = dialog(null);
		assertEquals(List.of("还没有填写预约地址，先看看美容师吗？", "看看", "填写地址"), Host.texts(dialog.getWindow().getDecorView()));
		Host.withText(dialog.getWindow().getDecorView(), "看看").performClick();
		String second = ((BeauticiansHelper.BeauticianTip) list.getAdapter().getItem(1)).beautician.getRemoteId();
		assertEquals(second, Host.peekStarted().getStringExtra(AppConstants.BeauticianKeys.remoteIdKey));
		assertNotNull(Host.follow(BeauticianActivity.class));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Dialog again = dialog(dialog);
		Host.withText(again.getWindow().getDecorView(), "填写地址").performClick();
		assertNotNull(Host.follow(LoginActivity.class));

		// the need-appointment bar: login, then back on this tab with my last address as the header
		MainActivity tab = loginFromBar(main);
		View tabRoot = tab.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(tabRoot).contains("服务地址：北京市东城区东长安街1号")
				&& Host.texts(tabRoot).contains("李美丽")));
		assertTrue(Host.texts(tabRoot).contains("1.10公里"));
		tap(Host.withText(tabRoot, "服务地址：北京市东城区东长安街1号"));
		assertNotNull(Host.follow(AppointmentsActivity.class));
	}

	/** A beautician from the list: profile, schedule, two latest comments, services, share, comments by tag, exams. */
	@Test
	public void beauticianPageShowsProfileServicesCommentsAndExams() throws Exception {
		View root = loggedInTab();
		list(root).performItemClick(null, 1, 1);
		BeauticianActivity bea = Host.follow(BeauticianActivity.class);
		View broot = bea.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(broot).contains("全部评价（3）") && Host.texts(broot).contains("资料")));
		List<String> texts = Host.texts(broot);
		assertTrue(texts.toString(), texts.containsAll(List.of("李美丽", "从业五年以上", "已服务326次", "手法考核", "95",
				"王女士", "非常专业, 皮肤干净多了。", "赵女士", "很准时, 态度很好。", "预约美容师")));
		String firstDay = ((android.widget.TextView) bea.findViewById(R.id.appoint_times).findViewById(R.id.date)).getText().toString();
		assertTrue(firstDay, List.of("今天", "明天", "后天").contains(firstDay));

		bea.findViewById(R.id.items).performClick();
		assertTrue(Host.withText(broot, "补水保湿护理") != null && Host.withText(broot, "美甲护理") == null);
		tap(Host.withText(broot, "补水保湿护理"));
		ServiceActivity service = Host.follow(ServiceActivity.class);
		assertTrue(Host.pump(() -> Host.texts(service.getWindow().getDecorView()).contains("补水保湿护理")));
		bea.findViewById(R.id.action_bar_more).performClick();
		Host.pump(() -> true);

		bea.findViewById(R.id.overview).performClick();
		tap(Host.withText(broot, "全部评价（3）"));
		BeauticianCommentsActivity comments = Host.follow(BeauticianCommentsActivity.class);
		View croot = comments.getWindow().getDecorView();
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.comments)).getRefreshableView();
		assertTrue(Host.pump(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3 && Host.withText(croot, "态度好 (1)") != null));
		Host.withText(croot, "态度好 (1)").performClick();
		assertTrue(Host.pump(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1));
		assertTrue(Host.texts(croot).contains("很准时, 态度很好。"));
		assertFalse(Host.texts(croot).contains("非常专业, 皮肤干净多了。"));

		bea.beauticianExaminations(bea.findViewById(R.id.examination_name1));
		BeauticianExaminationsActivity exams = Host.follow(BeauticianExaminationsActivity.class);
		View eroot = exams.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(eroot).containsAll(List.of("手法考核", "95", "礼仪考核", "92", "卫生考核", "98"))));
	}

	/** Rule: the list groups beauticians by state, the appointable first; the first row and the first unappointable row carry the tip. */
	@Test
	public void listGroupsBeauticiansByState() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		View root = main.getWindow().getDecorView();
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		assertTrue(Host.pump(() -> Host.texts(root).contains("陈晓")));
		ListView list = list(root);
		int firstUnappointable = -1;
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			BeauticiansHelper.BeauticianTip tip = (BeauticiansHelper.BeauticianTip) list.getAdapter().getItem(i);
			if (firstUnappointable < 0 && !tip.beautician.isAppointable()) {
				firstUnappointable = i;
			}
			assertEquals(firstUnappointable < 0 || tip.beautician.isAppointable(), tip.beautician.isAppointable());
			String expected = i == 0 ? "未达到起约金额" : i == firstUnappointable ? "美容师暂无可约档期" : null;
			assertEquals("row " + i, expected, tip.hasTip() ? tip.tip : null);
		}
		assertTrue(firstUnappointable > 0);
		// the tip heads its group on screen: above the first name of the group
		List<String> texts = Host.texts(root);
		assertEquals("陈晓", texts.get(texts.indexOf("未达到起约金额") + 1));
	}

	/** Rule: one who can't take appointments (beyond reach of my address) can't be booked, in the list or on the page. */
	@Test
	public void unappointableBeauticianCannotBeBooked() throws Exception {
		View root = loggedInTab();
		// 刘婷 is 12 km away with a 10 km reach: her row has no appoint button, the others have
		ListView list = list(root);
		List<String> texts = Host.texts(root);
		assertEquals("预约", afterPrice(texts, "李美丽"));
		list.setSelection(4);
		Host.pump(() -> true);
		texts = Host.texts(root);
		assertTrue(texts.toString(), texts.contains("刘婷"));
		assertFalse("预约".equals(afterPrice(texts, "刘婷")));

		list.performItemClick(null, 4, 4);
		BeauticianActivity bea = Host.follow(BeauticianActivity.class);
		View broot = bea.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(broot, "暂不可预约") != null));
		assertFalse(bea.findViewById(R.id.appoint_beautician).isClickable());
		assertEquals(List.of("刘婷"), Host.texts(broot).subList(1, 2));

		list.performItemClick(null, 1, 1);
		BeauticianActivity near = Host.follow(BeauticianActivity.class);
		View nroot = near.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.withText(nroot, "预约美容师") != null));
		assertTrue(near.findViewById(R.id.appoint_beautician).isClickable());
	}

	/** The text after the lowest price in the row of the named beautician. */
	private static String afterPrice(List<String> texts, String name) {
		List<String> row = texts.subList(texts.indexOf(name), texts.size());
		return row.get(row.indexOf("( 订单满99元起约 )") + 1);
	}

	/** A finger tap on the view, which lands on the nearest enclosing view that takes clicks. */
	private static void tap(View view) {
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.beauticians)).getRefreshableView();
	}

	/** The app's dialog shown after the given one. */
	private static Dialog dialog(Dialog before) {
		assertTrue(Host.pump(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("看看")));
		return ShadowDialog.getLatestDialog();
	}

	/** A finger drag on the beauticians list. */
	private static void drag(View root, float dy) {
		Host.drag(root.findViewById(R.id.beauticians), dy);
	}

	/** From the start, the beauticians tab after a login from its bar, with my address's beauticians. */
	private static View loggedInTab() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		View root = loginFromBar(main).getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("李美丽")));
		return root;
	}

	/** Taps the need-appointment bar of the beauticians tab, logs in as the seeded user and comes back on the tab. */
	private static MainActivity loginFromBar(MainActivity main) {
		main.findViewById(R.id.beauticians_need_appointment).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("1234567");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> login.isFinishing() && Host.peekStarted() != null));
		assertEquals(1, Host.peekStarted().getIntExtra(MainActivity.tabIndexExtra, 0));
		MainActivity tab = Host.follow(MainActivity.class);
		assertNull(Host.peekStarted());
		return tab;
	}
}
