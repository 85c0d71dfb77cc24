package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.galriria.base.util.Preferences;
import com.galriria.yimei.mei.activity.CitiesActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.ServiceActivity;
import com.galriria.yimei.mei.activity.fragment.TaocansFragment;
import com.galriria.yimei.mei.activity.view.RollViewPager;
import com.galriria.yimei.mei.controller.Taocans;
import com.galriria.yimei.mei.controller.Welcome;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Service;
import com.google.gson.JsonObject;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.MeiServer;

/**
 * Browsing: services by body part on tab 0, a service's detail and levels, the
 * packages page and a package, the in-app browser; each share reaches the Umeng stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
	private static final String BROWSER = com.galriria.base.controller.Browser.class.getName();
	private final List<String> requests = new ArrayList<>();
	private PrintStream out;
	private MeiServer server;

	@Before
	public void start() throws Exception {
		// the server's log lines tell which requests the app sent
		out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			private final ByteArrayOutputStream line = new ByteArrayOutputStream();

			@Override
			public void write(int b) {
				if (b != '\n') {
					line.write(b);
				} else {
					String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
					line.reset();
					out.println(text);
					if (text.startsWith("[MeiServer]")) {
						synchronized (requests) {
							requests.add(text);
						}
					}
				}
			}
		}, true, "UTF-8"));
		server = Host.startServer();
		// a user who chose Shanghai before; the device is there too
		App.settings.setCity(new City().setRemoteId("2").setName("上海"));
	}

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	@After
	public void restore() {
		System.setOut(out);
	}

	@Test
	public void servicesTabShowsBarGuidesPartsAndServices() throws Exception {
		MainActivity main = launch();
		View tab = (View) main.findViewById(R.id.plv_services).getParent();
		// the bar: the city name on the left opens the city picker, the phone icon calls the hotline
		assertEquals("上海", Host.texts(tab.findViewById(R.id.action_bar_up)).get(0));
		tab.findViewById(R.id.action_bar_up).performClick();
		assertEquals(CitiesActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
		clearStarted();
		tab.findViewById(R.id.action_bar_more).performClick();
		Host.pump(() -> true);
		List<String> call = Host.texts(((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("MY_DIALOG")).getDialog().getWindow().getDecorView());
		assertTrue(call.toString(), call.contains("400-000-0000") || call.contains(main.getString(R.string.customer_service_out_of_time_title)));
		assertNull(Host.peekStarted());
		// the guide banners from the server roll by themselves
		RollViewPager guides = main.findViewById(R.id.iv_services_header_images);
		assertEquals(3, guides.getAdapter().getCount());
		assertEquals(0, guides.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, guides.getCurrentItem());
		// one page per body part, the first with its services and prices
		ViewPager parts = main.findViewById(R.id.services_viewpager);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < parts.getAdapter().getCount(); i++) {
			titles.add(parts.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(List.of("面部", "身体", "手足", "眼部", "套餐"), titles);
		ListView list = listOf(Host.withText(parts, "深层清洁护理"));
		assertTrue(Host.texts(list).contains("¥128.00"));
		// the advert on top of the list opens its page, and its close button takes it away for good
		View advert = list.findViewById(R.id.services_item_advert_image);
		advert.performClick();
		Intent page = Host.peekStarted();
		assertEquals(BROWSER, page.getComponent().getClassName());
		assertEquals(server.url() + "web/ad2.html", page.getStringExtra("url"));
		clearStarted();
		int rows = list.getHeaderViewsCount();
		list.findViewById(R.id.services_item_advert_close).performClick();
		assertEquals(rows - 1, list.getHeaderViewsCount());
		assertEquals("2", Preferences.getString("advertId", new String[0]));
		Host.pump(() -> true);
		// a service opens its detail
		tapRow(list, "深层清洁护理");
		assertEquals("101", Host.peekStarted().getStringExtra(AppConstants.ServiceKeys.remoteIdKey));
	}

	@Test
	public void partPageNamedTaocanShowsPackagesAndOpensOne() throws Exception {
		MainActivity main = launch();
		ViewPager parts = main.findViewById(R.id.services_viewpager);
		Host.withText(main.findViewById(R.id.services_viewpager_indicator), "套餐").performClick();
		assertTrue(Host.pump(() -> Host.withText(parts, "面部身体组合卡") != null));
		// the page is the package list, not a services page of a part "套餐"
		TaocansFragment page = null;
		for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
			page = f instanceof TaocansFragment ? (TaocansFragment) f : page;
		}
		assertNotNull(page);
		List<String> texts = Host.texts(page.getView());
		assertTrue(texts.toString(), texts.containsAll(List.of("清洁护理5次卡", "已售128份", "面部身体组合卡", "已售56份")));
		assertFalse(texts.contains("手部嫩肤限量卡"));
		assertFalse(sent("getservicelist_logic {lcid=2, partsid=5"));
		// a package: its detail, its services, how to buy, share
		tapRow(listOf(Host.withText(page.getView(), "面部身体组合卡")), "面部身体组合卡");
		Taocans show = Host.follow(Taocans.class);
		View root = show.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("全身精油SPA")));
		List<String> detail = Host.texts(root);
		System.out.println("Package: " + detail);
		assertTrue(detail.toString(), detail.containsAll(List.of("面部身体组合卡", "¥798.00", "深层清洁护理", "全身精油SPA", "2次")));
		root.findViewById(R.id.taocans_show_howtobuy).performClick();
		assertEquals(BROWSER, Host.peekStarted().getComponent().getClassName());
		clearStarted();
		root.findViewById(R.id.xlxl_actionbar_more).performClick();
		assertEquals("面部与身体双重呵护", shared("content"));
	}

	@Test
	public void serviceDetailOffersEachLevelWithItsOwnPrice() throws Exception {
		MainActivity main = launch();
		ListView list = listOf(Host.withText(main.findViewById(R.id.services_viewpager), "深层清洁护理"));
		tapRow(list, "深层清洁护理");
		ServiceActivity service = Host.follow(ServiceActivity.class);
		View root = service.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("共4步")));
		// detail: prices of the levels, guarantees, steps and their tags, products, the packages that include it
		List<String> detail = Host.texts(root);
		assertTrue(detail.toString(), detail.containsAll(List.of("深层清洁护理", "基础价 128.00", "升级价 228.00", "自备价 168.00",
				"正品保障", "准时上门", "清洁", "专业", "按摩", "清洁护理5次卡", "面部身体组合卡", "798.00元")));
		assertTrue(detail.indexOf("包含此服务的套餐") < detail.indexOf("面部身体组合卡"));
		ViewGroup products = root.findViewById(R.id.service_provide_product);
		assertEquals(1, products.getChildCount());
		products.getChildAt(0).performClick();
		Intent product = Host.peekStarted();
		assertEquals(BROWSER, product.getComponent().getClassName());
		assertTrue(product.getStringExtra("url"), product.getStringExtra("url").endsWith("pid=10101"));
		clearStarted();
		((View) Host.withText(root, "面部身体组合卡").getParent()).performClick();
		Intent taocan = Host.peekStarted();
		assertEquals(Taocans.class.getName(), taocan.getComponent().getClassName());
		clearStarted();
		// share
		root.findViewById(R.id.action_bar_more).performClick();
		assertTrue(Host.pump(() -> "去除老化角质".equals(shared("content"))));
		assertEquals(server.url() + "web/service101.html", shared("url"));
		// the level sheet offers each level with its own price; the chosen one goes on to the order
		root.findViewById(R.id.service_appoint).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		List<String> levels = Host.texts(sheet.getWindow().getDecorView());
		assertEquals(List.of("基础", "自备价 128", "基础服务, 约60分钟", "专业", "自备价 228", "专业服务, 约90分钟",
				"手法升级", "自备价 168", "手法升级服务, 约75分钟"), levels);
		((View) Host.withText(sheet.getWindow().getDecorView(), "专业").getParent()).performClick();
		Host.pump(() -> true);
		assertEquals(com.galriria.yimei.mei.controller.Orders.class.getName(), Host.peekStarted().getComponent().getClassName());
		Service current = Service.rememberedCurrents(Service.class).get(0);
		assertEquals("1013", current.getLevel().getRemoteId());
		assertEquals(22800, current.price());
	}

	@Test
	public void serviceWithoutPackagesShowsNoPackageBars() throws Exception {
		ServiceActivity.start(launch(), "102");
		View root = Host.follow(ServiceActivity.class).getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("共4步")));
		assertFalse(Host.texts(root).contains("包含此服务的套餐") || Host.texts(root).contains("相关套餐"));
		assertEquals(View.GONE, root.findViewById(R.id.service_taocan_repeat_rl).getVisibility());
	}

	@Test
	public void servicePagesLoadOnScrollUntilPageIdIsMinusOne() throws Exception {
		addFaceServices(11);
		MainActivity main = launch();
		ListView list = listOf(Host.withText(main.findViewById(R.id.services_viewpager), "深层清洁护理"));
		assertTrue(sent("partsid=1, pageid=0} -> {\"status\":0,\"code\":\"0000\",\"msg\":\"ok\",\"pageid\":2"));
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// the user scrolls to the end: the next page comes, and it is the last
		scrollToEnd(list);
		assertTrue(Host.pump(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 14));
		assertTrue(sent("partsid=1, pageid=2} -> {\"status\":0,\"code\":\"0000\",\"msg\":\"ok\",\"pageid\":-1"));
		// at the end again: the list says so, and nothing more is asked for
		int asked = requests.size();
		scrollToEnd(list);
		assertNotNull(Host.withText(list, main.getString(R.string.services_footer)));
		Host.pump(() -> false);
		for (String line : requests.subList(asked, requests.size())) {
			assertFalse(line, line.contains("getservicelist_logic"));
		}
	}

	@Test
	public void bannerOpensBrowserWithPageTitleAndShare() throws Exception {
		MainActivity main = launch();
		RollViewPager guides = main.findViewById(R.id.iv_services_header_images);
		guides.getChildAt(0).performClick();
		com.galriria.base.controller.Browser browser = Host.follow(com.galriria.base.controller.Browser.class);
		WebView web = browser.findViewById(R.id.xlxl_web_view);
		String url = server.url() + "web/guide1.html";
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// the device's part: the web engine fetches the page and reports its title
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
		View bar = browser.findViewById(R.id.xlxl_actionbar);
		assertEquals("guide1", ((android.widget.TextView) bar.findViewById(R.id.xlxl_actionbar_title)).getText().toString());
		bar.findViewById(R.id.xlxl_actionbar_more).performClick();
		assertEquals(url, shared("url"));
		// the page has no text of its own to share: the app's description goes
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_description), shared("content"));
	}

	// ---------------------------------------------------------------------------------------------

	private MainActivity launch() {
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		View root = main.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("深层清洁护理")));
		clearStarted();
		return main;
	}

	private static void clearStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// each call takes one started activity off the list
		}
	}

	/** The user scrolls the list to its end and lets go. */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		Host.pump(() -> true);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.pump(() -> true);
	}

	/** Adds face services that Shanghai's first beautician offers, to the server's state. */
	@SuppressWarnings("unchecked")
	private void addFaceServices(int count) throws Exception {
		Object store = field(server, "store");
		Map<String, JsonObject> services = (Map<String, JsonObject>) field(store, "services");
		Map<String, JsonObject> levels = (Map<String, JsonObject>) field(store, "levels");
		JsonObject bea = null;
		for (JsonObject b : ((Map<String, JsonObject>) field(store, "beauticians")).values()) {
			bea = bea == null && "2".equals(b.get("cityid").getAsString()) ? b : bea;
		}
		for (int i = 0; i < count; i++) {
			String group = String.valueOf(150 + i);
			JsonObject service = services.get("101").deepCopy();
			service.addProperty("group_id", group);
			service.addProperty("name", "面部护理" + i);
			service.addProperty("ontop", 0);
			services.put(group, service);
			JsonObject level = levels.get("1011").deepCopy();
			level.addProperty("id", group + "1");
			level.addProperty("group", group);
			levels.put(group + "1", level);
			bea.getAsJsonArray("groups").add(group);
		}
	}

	private boolean sent(String request) {
		synchronized (requests) {
			for (String line : requests) {
				if (line.contains(request)) {
					return true;
				}
			}
		}
		return false;
	}

	/** What the last share handed to the Umeng stand-in: its content or target url. */
	private static String shared(String what) {
		try {
			return shared(UMServiceFactory.getUMSocialService("com.umeng.share"), what);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String shared(Object service, String what) throws Exception {
		if (what.equals("url")) {
			List<?> handlers = (List<?>) field(field(service, "config"), "ssoHandlers");
			return (String) field(handlers.get(handlers.size() - 1), "targetUrl");
		}
		return (String) field(service, "shareContent");
	}

	private static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// a field of a superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private static ListView listOf(View row) {
		View v = row;
		while (!(v instanceof ListView)) {
			v = (View) v.getParent();
		}
		return (ListView) v;
	}

	/** Taps the list row that shows the text. */
	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Host.withText(list.getChildAt(i), text) != null) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}
}
