package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.activity.AppointmentEditActivity;
import com.galriria.yimei.mei.activity.AppointmentsActivity;
import com.galriria.yimei.mei.activity.ChooseCityActivity;
import com.galriria.yimei.mei.activity.CitiesActivity;
import com.galriria.yimei.mei.activity.LocationsNewActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The city by location, switching city, and the service addresses, through the app's screens
 * against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {
	private PrintStream out;
	private ByteArrayOutputStream log;

	@Before
	public void setUp() throws Exception {
		MainActivity.skipCityCheck = false;
		MainActivity.welcomeRequired = false;
		// the server's log lines, to see what reached it
		out = System.out;
		log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(new TeeStream(out, log), true, "UTF-8"));
		Host.startServer();
	}

	@After
	public void tearDown() {
		System.setOut(out);
		System.clearProperty("baidu.location.cityCode");
		System.clearProperty("baidu.location.city");
	}

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	/** The located city is offered, the user switches; then picks another from tab 0's city name. */
	@Test
	public void locatedCityIsOfferedAndCityIsSwitchedFromServicesTab() throws Exception {
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		assertTrue(Host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Host.texts(dialog).contains("当前定位在上海，是否切换？"));
		Host.withText(dialog, "立即切换").performClick();

		ActivityController<MainActivity> shanghai = relaunch();
		View root = shanghai.get().getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("深层清洁护理")));
		assertTrue(served("customer/user/switchCity", "cityid=2"));
		assertTrue(served("customer/service/getservicelist_logic", "ccid=2"));
		assertNotNull(Host.withText(root, "上海"));

		Host.withText(root, "上海").performClick();
		CitiesActivity cities = Host.follow(CitiesActivity.class);
		assertNotNull(cities);
		View list = cities.getWindow().getDecorView();
		tap(Host.withText(list, "北京"));
		assertTrue(cities.isFinishing());
		shanghai.pause().resume();
		ActivityController<MainActivity> beijing = relaunch();
		View root2 = beijing.get().getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root2).contains("深层清洁护理")));
		assertTrue(served("customer/user/switchCity", "cityid=1"));
		assertTrue(served("customer/service/getservicelist_logic", "ccid=1"));
		assertNotNull(Host.withText(root2, "北京"));
	}

	/** Error path: a located city out of service gets the locked dialog, and the user must pick a city. */
	@Test
	public void cityOutOfServiceMustPickACity() throws Exception {
		System.setProperty("baidu.location.cityCode", "257");
		System.setProperty("baidu.location.city", "广州市");
		ActivityController<MainActivity> main = toMain(Robolectric.buildActivity(Welcome.class).setup());
		assertTrue(Host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("当前城市暂未开通服务"));
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		dialog.findViewById(R.id.confirm_txtview).performClick();

		CitiesActivity cities = Host.follow(CitiesActivity.class);
		assertNotNull(cities);
		tap(Host.withText(cities.getWindow().getDecorView(), "上海"));
		assertTrue(cities.isFinishing());
		main.pause().resume();
		View root = relaunch().get().getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("深层清洁护理")));
		assertTrue(served("customer/user/switchCity", "cityid=2"));
		assertNotNull(Host.withText(root, "上海"));
	}

	/** My addresses listed, one added (city and place picked) and one edited. */
	@Test
	public void addressesAreListedAddedAndEdited() throws Exception {
		ActivityController<AppointmentsActivity> list = openAddresses();
		View root = list.get().getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("张女士")));

		list.get().findViewById(R.id.appointments_index_new).performClick();
		AppointmentEditActivity edit = Host.follow(AppointmentEditActivity.class);
		((EditText) edit.findViewById(R.id.appointment_name)).setText("李女士");
		edit.findViewById(R.id.appointment_city_parent).performClick();
		ChooseCityActivity choose = Host.follow(ChooseCityActivity.class);
		shadowOf((ListView) choose.findViewById(R.id.cities)).clickFirstItemContainingText("上海");
		giveBack(edit, choose);
		edit.findViewById(R.id.appointment_address_parent).performClick();
		LocationsNewActivity places = Host.follow(LocationsNewActivity.class);
		((EditText) places.findViewById(R.id.appointment_search_address_input)).setText("人民");
		ListView found = (ListView) places.findViewById(R.id.appointment_search_address_listview);
		assertTrue(Host.pump(() -> found.isShown() && found.getAdapter().getCount() > 0));
		shadowOf(found).clickFirstItemContainingText("人民广场");
		giveBack(edit, places);
		assertEquals("人民广场", ((TextView) edit.findViewById(R.id.appointment_address)).getText().toString());
		((EditText) edit.findViewById(R.id.appointment_room_number)).setText("3号楼302");
		edit.findViewById(R.id.appointment_submit).performClick();
		assertTrue(Host.pump(() -> edit.isFinishing()));
		assertTrue(served("customer/user/addAddress", "apt_cus_name=李女士"));
		list.pause().resume();
		assertTrue(Host.pump(() -> Host.texts(root).contains("上海 人民广场")));

		View first = ((ViewGroup) list.get().findViewById(R.id.appointments_available)).getChildAt(0);
		assertTrue(Host.texts(first).contains("李女士"));
		first.findViewById(R.id.appointments_item_pencil).performClick();
		AppointmentEditActivity change = Host.follow(AppointmentEditActivity.class);
		EditText room = (EditText) change.findViewById(R.id.appointment_room_number);
		assertEquals("3号楼302", room.getText().toString());
		room.setText("3号楼303");
		change.findViewById(R.id.appointment_submit).performClick();
		assertTrue(Host.pump(() -> change.isFinishing()));
		assertTrue(served("customer/user/updateAddress", "apt_cus_room=3号楼303"));
		list.pause().resume();
		assertTrue(Host.pump(() -> Host.texts(root).contains("上海 人民广场")));
	}

	/** Address rule: an empty or invalid field is refused with the app's message, and nothing is sent. */
	@Test
	public void emptyOrInvalidFieldIsRefused() throws Exception {
		ActivityController<AppointmentsActivity> list = openAddresses();
		list.get().findViewById(R.id.appointments_index_new).performClick();
		AppointmentEditActivity edit = Host.follow(AppointmentEditActivity.class);
		EditText phone = (EditText) edit.findViewById(R.id.appointment_phone);
		View submit = edit.findViewById(R.id.appointment_submit);
		submit.performClick();
		assertEquals("请填写姓名", lastToast());
		((EditText) edit.findViewById(R.id.appointment_name)).setText("李女士");
		phone.setText("");
		submit.performClick();
		assertEquals("请输入手机号", lastToast());
		phone.setText("1380000");
		submit.performClick();
		assertEquals("手机号格式不对", lastToast());
		phone.setText("13900000000");
		submit.performClick();
		assertEquals("请选择城市", lastToast());
		edit.findViewById(R.id.appointment_city_parent).performClick();
		ChooseCityActivity choose = Host.follow(ChooseCityActivity.class);
		shadowOf((ListView) choose.findViewById(R.id.cities)).clickFirstItemContainingText("北京");
		giveBack(edit, choose);
		submit.performClick();
		assertEquals("请填写地址", lastToast());
		Host.pump(() -> true);
		assertFalse(edit.isFinishing());
		assertFalse(new String(log.toByteArray(), StandardCharsets.UTF_8).contains("customer/user/addAddress"));
	}

	/** Address rule: leaving the edit screen with changes asks first; without changes it just closes. */
	@Test
	public void leavingWithChangesAsksFirst() throws Exception {
		ActivityController<AppointmentsActivity> list = openAddresses();
		list.get().findViewById(R.id.appointments_index_new).performClick();
		AppointmentEditActivity untouched = Host.follow(AppointmentEditActivity.class);
		untouched.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(untouched.isFinishing());

		list.get().findViewById(R.id.appointments_index_new).performClick();
		AppointmentEditActivity edit = Host.follow(AppointmentEditActivity.class);
		((EditText) edit.findViewById(R.id.appointment_name)).setText("李女士");
		edit.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.pump(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("信息已修改，确定不保存就离开吗？"));
		assertFalse(edit.isFinishing());
		dialog.findViewById(R.id.right_txtview).performClick();
		assertTrue(edit.isFinishing());
	}

	/** The text of the toast shown last. */
	private static String lastToast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** Logs in as the seeded user from the Me tab, then opens my addresses from it. */
	private static ActivityController<AppointmentsActivity> openAddresses() {
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_me).performClick();
		assertTrue(Host.pump(() -> main.findViewById(R.id.me_to_appointments_index) != null
				&& main.findViewById(R.id.me_to_appointments_index).isShown()));
		main.findViewById(R.id.me_to_appointments_index).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("1234567");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> login.isFinishing()));
		main.findViewById(R.id.me_to_appointments_index).performClick();
		ActivityController<AppointmentsActivity> list = open(AppointmentsActivity.class);
		assertNotNull(list);
		return list;
	}

	/** The app went back through Welcome's quick start: brings up Welcome, then the main screen it opens. */
	private static ActivityController<MainActivity> relaunch() {
		return toMain(open(Welcome.class));
	}

	/** Runs the welcome screen until it opens the main screen, and brings that up. */
	private static ActivityController<MainActivity> toMain(ActivityController<Welcome> welcome) {
		View root = welcome.get().getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.playVideos(root) && Host.peekStarted() != null
				&& MainActivity.class.getName().equals(Host.peekStarted().getComponent().getClassName())));
		return open(MainActivity.class);
	}

	/** The screen the parent started for a result has finished: the parent gets its result. */
	private static void giveBack(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Taps the view as a finger does: the nearest view up from it that takes clicks gets the click. */
	private static void tap(View view) {
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		assertTrue(view.performClick());
	}

	/** Like Host.follow, keeping the controller to drive the activity's life cycle. */
	private static <A extends Activity> ActivityController<A> open(Class<A> clas) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (intent != null && !clas.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return intent == null ? null : Robolectric.buildActivity(clas, intent).setup();
	}

	/** Whether the server has logged a request to the path whose parameters include the given one. */
	private boolean served(String path, String param) {
		return Host.pump(() -> {
			for (String line : new String(log.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
				if (line.startsWith("[MeiServer] " + path + " {") && line.split("} -> ")[0].matches(".*[{ ]" + param + "(,.*|$)")) {
					return true;
				}
			}
			return false;
		});
	}

	private static final class TeeStream extends java.io.OutputStream {
		private final java.io.OutputStream a, b;

		TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
			this.a = a;
			this.b = b;
		}

		@Override
		public synchronized void write(int c) throws java.io.IOException {
			a.write(c);
			b.write(c);
		}

		@Override
		public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
			a.write(buf, off, len);
			b.write(buf, off, len);
		}
	}
}
