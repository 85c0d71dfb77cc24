package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galriria.yimei.mei.activity.AppointmentEditActivity;
import com.galriria.yimei.mei.activity.CouponsActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.RegisterActivity;
import com.galriria.yimei.mei.activity.RegisterSmsActivity;
import com.galriria.yimei.mei.config.AppConfig;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import server.MeiServer;

/**
 * The account screens of both styles (LoginActivity/RegisterActivity/RegisterSmsActivity and
 * Welcome.Signin/Signon/Code/ResetPassword), each from where it is reached, and the me tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private static final String PHONE = "13800000000";
	private static final String PASSWORD = "1234567";

	// activity style: the orders tab asks for a login, then the orders tab opens
	@Test
	public void loginFromOrdersTabGoesOnToOrders() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_order).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		assertNotNull(login);
		type(login.getWindow().getDecorView(), PHONE, PASSWORD);
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(login::isFinishing));
		assertTrue(App.getSession().isLoggedIn());
		goOn(main);
		assertEquals(2, main.getCurrentTabIndex());
		View orders = main.findViewById(R.id.main_tabs);
		// the seeded user's finished order
		assertTrue(Host.pump(() -> Host.texts(orders).containsAll(List.of("已完成", "共1项服务", "138.00元"))));
	}

	// welcome style: coupons on the me tab ask for a sign-in; its result opens the coupons
	@Test
	public void signinFromMeCouponsGoesOnToCoupons() throws Exception {
		Host.startServer();
		MainActivity main = meTab();
		main.findViewById(R.id.me_to_coupons_index).performClick();
		Welcome welcome = Host.follow(Welcome.class);
		View page = welcome.getWindow().getDecorView();
		Host.pump(() -> page.findViewById(R.id.login_login) != null);
		type(page, PHONE, PASSWORD);
		page.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(welcome::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
		shadowOf(main).receiveResult(new Intent(main, Welcome.class), Activity.RESULT_OK, null);
		assertEquals(CouponsActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
		resume(main);
		// the me tab now shows the user's usable coupons (2) and packages (1)
		assertTrue(Host.pump(() -> "2".equals(text(main, R.id.me_to_coupons_index_num))));
		assertEquals("1", text(main, R.id.me_to_taocans_index_num));
	}

	// register with the SMS code, in both styles; the welcome code page resends after its countdown
	@Test
	public void registerWithSmsCodeInBothStyles() throws Exception {
		MeiServer server = Host.startServer();
		MainActivity main = meTab();
		main.findViewById(R.id.me_avatar).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		login.findViewById(R.id.login_to_regitst).performClick();
		RegisterActivity register = Host.follow(RegisterActivity.class);
		type(register.getWindow().getDecorView(), "13900000001", "7654321");
		register.findViewById(R.id.regist_regist).performClick();
		assertTrue(Host.pump(() -> Host.peekStarted() != null));
		RegisterSmsActivity sms = Host.follow(RegisterSmsActivity.class);
		assertTrue(Host.texts(sms.getWindow().getDecorView()).contains("验证码已发送至13900000001"));
		((EditText) sms.findViewById(R.id.regist_sms_code)).setText(server.smsCode("13900000001"));
		sms.findViewById(R.id.regist_sms_submit).performClick();
		assertTrue(Host.pump(() -> App.getSession().isLoggedIn()));
		// a new user goes on to enter a service address
		assertTrue(Host.pump(() -> Host.peekStarted() != null));
		assertEquals(AppointmentEditActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
		String firstUser = App.getSession().getCuid();
		App.getSession().logout();

		main.findViewById(R.id.me_to_taocans_index).performClick();
		Welcome welcome = Host.follow(Welcome.class);
		View page = welcome.getWindow().getDecorView();
		Host.pump(() -> Host.withText(page, "注册") != null);
		Host.withText(page, "注册").performClick();
		Host.pump(() -> page.findViewById(R.id.regist_regist) != null);
		type(page, "13900000002", "7654321");
		page.findViewById(R.id.regist_regist).performClick();
		assertTrue(Host.pump(() -> Host.texts(page).contains("验证码已发送至13900000002")));
		String sent = server.smsCode("13900000002");
		assertNotNull(sent);
		assertNull(Host.withText(page, "重新发送"));
		idle(60);
		Host.withText(page, "重新发送").performClick();
		assertTrue(Host.pump(() -> server.smsCode("13900000002") != null && !server.smsCode("13900000002").equals(sent)));
		assertTrue(Host.texts(page).contains("60秒后重新发送") || Host.texts(page).contains("59秒后重新发送"));
		((EditText) page.findViewById(R.id.regist_sms_code)).setText(server.smsCode("13900000002"));
		page.findViewById(R.id.regist_sms_submit).performClick();
		assertTrue(Host.pump(welcome::isFinishing));
		// the screen that asked for the sign-in goes on
		assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
		assertTrue(App.getSession().isLoggedIn());
		assertNotEquals(firstUser, App.getSession().getCuid());
	}

	// reset the password with the SMS code, in both styles; each new password then signs in
	@Test
	public void resetPasswordWithSmsCodeInBothStyles() throws Exception {
		MeiServer server = Host.startServer();
		MainActivity main = meTab();
		main.findViewById(R.id.me_avatar).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		login.findViewById(R.id.login_forget_pwd).performClick();
		RegisterActivity reset = Host.follow(RegisterActivity.class);
		type(reset.getWindow().getDecorView(), PHONE, "1111111");
		reset.findViewById(R.id.regist_regist).performClick();
		RegisterSmsActivity sms = Host.follow(RegisterSmsActivity.class);
		// the reset screen asks for its code itself
		assertTrue(Host.pump(() -> server.smsCode(PHONE) != null));
		((EditText) sms.findViewById(R.id.regist_sms_code)).setText(server.smsCode(PHONE));
		sms.findViewById(R.id.regist_sms_submit).performClick();
		assertTrue(Host.pump(() -> App.getSession().isLoggedIn()));
		App.getSession().logout();

		main.findViewById(R.id.me_to_coupons_index).performClick();
		Welcome welcome = Host.follow(Welcome.class);
		View page = welcome.getWindow().getDecorView();
		Host.pump(() -> page.findViewById(R.id.login_login) != null);
		type(page, PHONE, "1111111");
		page.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(welcome::isFinishing));
		App.getSession().logout();

		main.findViewById(R.id.me_to_coupons_index).performClick();
		Welcome again = Host.follow(Welcome.class);
		View page2 = again.getWindow().getDecorView();
		Host.pump(() -> page2.findViewById(R.id.login_login) != null);
		Host.withText(page2, "忘记密码").performClick();
		// the reset page takes over the phone typed on the sign-in page
		assertTrue(Host.pump(() -> page2.findViewById(R.id.regist_regist) != null));
		assertEquals(PHONE, ((EditText) page2.findViewById(R.id.regist_phone)).getText().toString());
		((EditText) page2.findViewById(R.id.regist_password)).setText("2222222");
		Host.withText(page2, "重置密码").performClick();
		assertTrue(Host.pump(() -> server.smsCode(PHONE) != null && page2.findViewById(R.id.regist_sms_code) != null));
		((EditText) page2.findViewById(R.id.regist_sms_code)).setText(server.smsCode(PHONE));
		page2.findViewById(R.id.regist_sms_submit).performClick();
		assertTrue(Host.pump(again::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(App.getSession().isLoggedIn());
		App.getSession().logout();
		login(main, "2222222");
		assertTrue(App.getSession().isLoggedIn());
		// the reset form offers the phone that signed in
		App.getSession().logout();
		main.findViewById(R.id.me_avatar).performClick();
		Host.follow(LoginActivity.class).findViewById(R.id.login_forget_pwd).performClick();
		assertEquals(PHONE, ((EditText) Host.follow(RegisterActivity.class).findViewById(R.id.regist_phone)).getText().toString());
	}

	// log out from the me tab after its confirm dialog
	@Test
	public void logoutFromMeTab() throws Exception {
		Host.startServer();
		MainActivity main = meTab();
		login(main, PASSWORD);
		assertTrue(Host.pump(() -> main.findViewById(R.id.me_signout).isShown()));
		main.findViewById(R.id.me_signout).performClick();
		assertEquals("确定退出登录吗？", dialogTexts().get(0));
		Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		assertFalse(App.getSession().isLoggedIn());
		assertFalse(main.findViewById(R.id.me_signout).isShown());
		assertEquals("0", text(main, R.id.me_to_coupons_index_num));
		// the avatar asks for a login again
		main.findViewById(R.id.me_avatar).performClick();
		assertEquals(LoginActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
	}

	// the me tab shows the profile and the voucher links, and takes a new avatar from the camera
	@Test
	public void meTabShowsProfileAndChangesAvatar() throws Exception {
		Host.startServer();
		MainActivity main = meTab();
		login(main, PASSWORD);
		View root = main.findViewById(R.id.me_signout).getRootView();
		assertTrue(Host.pump(() -> "2".equals(text(main, R.id.me_to_coupons_index_num))));
		assertEquals("1", text(main, R.id.me_to_taocans_index_num));
		Host.withText(root, "领券中心").performClick();
		Intent browser = Host.peekStarted();
		assertEquals(com.galriria.base.controller.Browser.class.getName(), browser.getComponent().getClassName());
		assertTrue(String.valueOf(browser.getExtras()).contains("web/voucher2.html"));

		main.findViewById(R.id.me_avatar).performClick();
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(Host.withText(sheet, "从相册选择"));
		Host.withText(sheet, "拍照").performClick();
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF80A0C0);
		String out = serverLog(() -> {
			shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
			Host.pump(() -> "头像上传成功".equals(toastText()));
		});
		assertEquals("头像上传成功", toastText());
		assertTrue(out, out.contains("-> img/upload/1.jpg"));
		assertTrue(out, out.contains("customer/user/avatar") && out.contains("avatar=http://127.0.0.1:"));
	}

	// a test device offers the server environments; choosing one switches and reloads
	@Test
	public void testDeviceSwitchesServerEnvironment() throws Exception {
		Host.startServer();
		AppConfig.deviceId = "865645021706011";
		MainActivity main = meTab();
		login(main, PASSWORD);
		View envs = main.findViewById(R.id.home_me_switch_envs);
		assertEquals(List.of("正式", "预发布", "测试", "开发"), Host.texts(envs));
		Host.withText(envs, "测试").performClick();
		assertEquals(2, App.settings.env);
		assertTrue(App.settings.baseUrl.startsWith("http://127.0.0.1:"));
		assertFalse(App.getSession().isLoggedIn());
		assertTrue(main.isFinishing());
		// the app starts again from the welcome screen, against the same server
		Welcome welcome = Host.follow(Welcome.class);
		assertNotNull(welcome);
		assertTrue(Host.pump(() -> Host.peekStarted() != null
				&& MainActivity.class.getName().equals(Host.peekStarted().getComponent().getClassName())));
		MainActivity again = Host.follow(MainActivity.class);
		assertTrue(Host.pump(() -> Host.texts(again.getWindow().getDecorView()).contains("深层清洁护理")));
	}

	// empty phone or password: the app's own dialog, and no request
	@Test
	public void emptyPhoneOrPasswordShowsDialogWithoutRequest() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_order).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		String out = serverLog(() -> {
			type(login.getWindow().getDecorView(), "", PASSWORD);
			login.findViewById(R.id.login_login).performClick();
			assertEquals(List.of("请输入手机号"), dialogTexts().subList(0, 1));
			type(login.getWindow().getDecorView(), PHONE, "");
			login.findViewById(R.id.login_login).performClick();
			assertEquals(List.of("请输入密码"), dialogTexts().subList(0, 1));
			idle(2);
		});
		assertFalse(out, out.contains("customer/user/login"));
		assertFalse(App.getSession().isLoggedIn());
	}

	// a dialog on screen when the activity is recreated (rotation): no crash, and it is closed
	@Test
	public void dialogOnScreenWhenRecreatedIsClosed() throws Exception {
		Host.startServer();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		type(login.get().getWindow().getDecorView(), "", PASSWORD);
		login.get().findViewById(R.id.login_login).performClick();
		assertEquals(List.of("请输入手机号"), dialogTexts().subList(0, 1));
		login.recreate();
		assertEquals(List.of(), dialogTexts());
	}

	// wrong password (1007) and an unregistered phone (1006), in both styles
	@Test
	public void wrongPasswordAndUnknownPhoneShowTheirDialogs() throws Exception {
		Host.startServer();
		MainActivity main = meTab();
		main.findViewById(R.id.me_avatar).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		type(login.getWindow().getDecorView(), PHONE, "7777777");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> dialogTexts().contains("密码错误")));
		type(login.getWindow().getDecorView(), "13912345678", PASSWORD);
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> dialogTexts().contains("该手机号尚未注册")));
		assertFalse(login.isFinishing());
		// a code for resetting an unregistered phone's password is refused, and the user is told
		login.findViewById(R.id.login_forget_pwd).performClick();
		RegisterActivity reset = Host.follow(RegisterActivity.class);
		type(reset.getWindow().getDecorView(), "13912345678", "1111111");
		reset.findViewById(R.id.regist_regist).performClick();
		Host.follow(RegisterSmsActivity.class);
		assertTrue(Host.pump(() -> "该手机号未注册".equals(toastText())));

		main.findViewById(R.id.me_to_coupons_index).performClick();
		Welcome welcome = Host.follow(Welcome.class);
		View page = welcome.getWindow().getDecorView();
		Host.pump(() -> page.findViewById(R.id.login_login) != null);
		type(page, PHONE, "7777777");
		page.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> dialogTexts().contains("密码错误")));
		type(page, "13912345678", PASSWORD);
		page.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> dialogTexts().contains("该手机号尚未注册")));
		assertFalse(welcome.isFinishing());
		assertFalse(App.getSession().isLoggedIn());
	}

	// a wrong SMS code is refused with a dialog, in both styles
	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		MeiServer server = Host.startServer();
		MainActivity main = meTab();
		main.findViewById(R.id.me_avatar).performClick();
		Host.follow(LoginActivity.class).findViewById(R.id.login_forget_pwd).performClick();
		RegisterActivity reset = Host.follow(RegisterActivity.class);
		type(reset.getWindow().getDecorView(), PHONE, "1111111");
		reset.findViewById(R.id.regist_regist).performClick();
		RegisterSmsActivity sms = Host.follow(RegisterSmsActivity.class);
		assertTrue(Host.pump(() -> server.smsCode(PHONE) != null));
		((EditText) sms.findViewById(R.id.regist_sms_code)).setText(otherThan(server.smsCode(PHONE)));
		sms.findViewById(R.id.regist_sms_submit).performClick();
		assertTrue(Host.pump(() -> dialogTexts().contains("验证码错误")));

		main.findViewById(R.id.me_to_coupons_index).performClick();
		Welcome welcome = Host.follow(Welcome.class);
		View page = welcome.getWindow().getDecorView();
		Host.pump(() -> Host.withText(page, "注册") != null);
		Host.withText(page, "注册").performClick();
		Host.pump(() -> page.findViewById(R.id.regist_regist) != null);
		type(page, "13900000003", "7654321");
		page.findViewById(R.id.regist_regist).performClick();
		assertTrue(Host.pump(() -> server.smsCode("13900000003") != null && page.findViewById(R.id.regist_sms_code) != null));
		((EditText) page.findViewById(R.id.regist_sms_code)).setText(otherThan(server.smsCode("13900000003")));
		page.findViewById(R.id.regist_sms_submit).performClick();
		assertTrue(Host.pump(() -> dialogTexts().contains("验证码错误")));
		assertFalse(App.getSession().isLoggedIn());
	}

	// an expired session (1010) logs the user out; the me tab shows the logged-out state
	@Test
	public void expiredSessionLogsOut() throws Exception {
		Host.startServer();
		MainActivity main = meTab();
		login(main, PASSWORD);
		assertTrue(Host.pump(() -> main.findViewById(R.id.me_signout).isShown()));
		// the server forgets every session
		Host.startServer();
		pause(main);
		resume(main);
		assertTrue(Host.pump(() -> !App.getSession().isLoggedIn()));
		assertEquals("登录已失效, 请重新登录", toastText());
		assertTrue(Host.pump(() -> !main.findViewById(R.id.me_signout).isShown()));
	}

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	// ---------------------------------------------------------------------------------------------

	/** Starts the app and opens the me tab. */
	private static MainActivity meTab() {
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_me).performClick();
		Host.pump(() -> main.findViewById(R.id.me_avatar) != null && main.findViewById(R.id.me_avatar).isShown());
		return main;
	}

	/** From the me tab while logged out: the avatar opens the login screen, which goes back to the me tab. */
	private static void login(MainActivity main, String password) {
		pause(main);
		main.findViewById(R.id.me_avatar).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		type(login.getWindow().getDecorView(), PHONE, password);
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(login::isFinishing));
		goOn(main);
		assertEquals(3, main.getCurrentTabIndex());
	}

	/** The main screen (singleTask) gets the intent the app started for it, and comes back. */
	private static void goOn(MainActivity main) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		pause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
		resume(main);
	}

	private static void pause(Activity activity) {
		if (activity.isResumed()) {
			InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		}
	}

	private static void resume(Activity activity) {
		pause(activity);
		ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
				ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test"));
	}

	/** Types the phone and password into the form on top (a register or reset form, else the login form). */
	private static void type(View root, String phone, String password) {
		boolean register = root.findViewById(R.id.regist_phone) != null;
		((EditText) root.findViewById(register ? R.id.regist_phone : R.id.login_phone)).setText(phone);
		((EditText) root.findViewById(register ? R.id.regist_password : R.id.login_password)).setText(password);
	}

	private static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of the dialog on screen, or none. */
	private static List<String> dialogTexts() {
		idle(0);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? List.of() : Host.texts(dialog.getWindow().getDecorView());
	}

	/** The text of the last toast (the app's toasts are a TextView). */
	private static String toastText() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((android.widget.TextView) toast.getView()).getText().toString();
	}

	private static void idle(int seconds) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String otherThan(String code) {
		return String.format("%04d", (Integer.parseInt(code) + 1) % 10000);
	}

	/** What the server logged while the action ran. */
	private static String serverLog(Runnable action) {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setOut(old);
		}
		old.print(bytes);
		return bytes.toString();
	}
}
