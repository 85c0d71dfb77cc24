package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galriria.yimei.mei.activity.AboutActivity;
import com.galriria.yimei.mei.activity.CitiesActivity;
import com.galriria.yimei.mei.activity.CropActivity;
import com.galriria.yimei.mei.activity.FeedbackActivity;
import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.activity.YanzhiActivity;
import com.galriria.yimei.mei.activity.YanzhisActivity;
import com.galriria.yimei.mei.controller.Notices;
import com.galriria.yimei.mei.controller.Welcome;
import com.galriria.yimei.mei.model.Advert;
import com.galriria.yimei.mei.model.Application;
import com.galriria.yimei.mei.model.Appointment;
import com.galriria.yimei.mei.model.BaseModel;
import com.galriria.yimei.mei.model.City;
import com.galriria.yimei.mei.model.Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.zip.ZipInputStream;

import server.MeiServer;

/** Start-up, upgrade, notices, feedback, about, the photo campaign, the call dialog. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void resetFlags() {
		MainActivity.skipCityCheck = false;
		MainActivity.welcomeRequired = false;
		CropActivity.croppedPath = null;
	}

	@After
	public void takeAllAnswers() {
		Host.takeAllAnswers();
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		System.clearProperty("baidu.location.cityCode");
		System.clearProperty("baidu.location.city");
	}

	@Test
	public void startStoresStartupDataThenShowsPlannedImageForTwoSeconds() throws Exception {
		Host.startServer();
		Welcome first = Robolectric.buildActivity(Welcome.class).setup().get();
		assertTrue(first.findViewById(R.id.start_animation).isShown());
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		Host.pump(() -> Host.texts(main.getWindow().getDecorView()).contains("深层清洁护理"));
		assertTrue(Host.texts(main.getWindow().getDecorView()).containsAll(List.of("面部", "身体")));
		assertEquals("上海", City.findName("2"));
		assertTrue(BaseModel.findAll(Service.Part.class).stream().anyMatch(part -> "面部".equals(part.getName())));
		assertEquals("400-000-0000", Application.remembered(Application.class).getHotline());
		assertNotNull(BaseModel.remembered(Advert.class).getName());

		// The next start shows the welcome image the server planned, for two seconds.
		drainStarted();
		Welcome again = Robolectric.buildActivity(Welcome.class).setup().get();
		assertTrue(again.findViewById(R.id.welcome_planned_image).isShown());
		assertFalse(again.findViewById(R.id.start_animation).isShown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(Host.peekStarted());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void citySwitchRestartsThroughWelcomeAndStoresMyAddresses() throws Exception {
		System.setProperty("baidu.location.cityCode", "131");
		System.setProperty("baidu.location.city", "北京市");
		MainActivity main = loggedInMeTab().get();
		assertTrue(BaseModel.findAll(Appointment.class).isEmpty());
		assertTrue(Host.pump(() -> dialogOf(main) != null && dialogOf(main).contains("立即切换")));
		Host.withText(dialog(main).getWindow().getDecorView(), "立即切换").performClick();
		Welcome welcome = Host.follow(Welcome.class);
		assertNotNull(welcome);
		assertTrue(Host.pump(() -> Host.peekStarted() != null
				&& MainActivity.class.getName().equals(Host.peekStarted().getComponent().getClassName())));
		assertTrue(welcome.isFinishing());
		assertTrue(Host.pump(() -> !BaseModel.findAll(Appointment.class).isEmpty()));
		assertEquals("北京市东城区东长安街1号", BaseModel.findAll(Appointment.class).get(0).getAddress());
	}

	@Test
	public void mainOffersUpgradeAndDownloadsApkWithProgress() throws Exception {
		MeiServer server = Host.startServer();
		Host.launch(Welcome.class, MainActivity.class);
		server.release("1.1", false);
		MainActivity main = relaunch();
		assertTrue(Host.pump(() -> dialogOf(main) != null));
		assertEquals(List.of("发现新版本 1.1", "修复已知问题", "忽略", "立即升级"), dialogOf(main));
		Host.withText(dialog(main).getWindow().getDecorView(), "立即升级").performClick();
		assertDownloadsAndInstalls(main, "1.1");
	}

	@Test
	public void forcedUpgradeCannotBeDismissed() throws Exception {
		MeiServer server = Host.startServer();
		Host.launch(Welcome.class, MainActivity.class);
		server.release("2.0", true);
		MainActivity main = relaunch();
		assertTrue(Host.pump(() -> dialogOf(main) != null));
		assertEquals(List.of("发现新版本 2.0", "修复已知问题", "立即升级"), dialogOf(main));
		Dialog dialog = dialog(main);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Host.pump(() -> true);
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
		Host.withText(dialog.getWindow().getDecorView(), "立即升级").performClick();
		assertDownloadsAndInstalls(main, "2.0");
	}

	@Test
	public void noticesListMineAndOpenTheirLink() throws Exception {
		MainActivity main = loggedInMeTab().get();
		main.findViewById(R.id.me_to_notices_index).performClick();
		Notices notices = Host.follow(Notices.class);
		View root = notices.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).contains("您的优惠券即将到期")));
		assertTrue(Host.texts(root).containsAll(List.of("欢迎使用一美上门", "新人礼包已上线", "春季护肤小贴士")));
		assertEquals(0, root.findViewById(R.id.xlxl_actionbar).getTop());
		Host.withText(root, "查看详情").performClick();
		Intent browser = Host.peekStarted();
		assertTrue(browser.getComponent().getClassName().endsWith(".Browser"));
		assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url").endsWith("/web/notice1.html"));

		// Opened again, the kept notices show once each.
		drainStarted();
		main.findViewById(R.id.me_to_notices_index).performClick();
		View again = Host.follow(Notices.class).getWindow().getDecorView();
		Host.pump(() -> false);
		assertEquals(1, Collections.frequency(Host.texts(again), "欢迎使用一美上门"));
		assertEquals(1, Collections.frequency(Host.texts(again), "您的优惠券即将到期"));

		// Signed out, the same device is sent no public notice again.
		App.getSession().logout();
		drainStarted();
		main.findViewById(R.id.me_to_notices_index).performClick();
		View guest = Host.follow(Notices.class).getWindow().getDecorView();
		Host.takeAllAnswers();
		assertEquals(1, Collections.frequency(Host.texts(guest), "欢迎使用一美上门"));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		FeedbackActivity feedback = openFeedback();
		((EditText) feedback.findViewById(R.id.idea)).setText("服务很好");
		assertTrue(Host.texts(feedback.getWindow().getDecorView()).contains("4/200"));
		Host.withText(feedback.getWindow().getDecorView(), "完成").performClick();
		assertTrue(Host.pump(() -> dialogOf(feedback) != null));
		assertTrue(dialogOf(feedback).contains("感谢您的反馈"));
		dialog(feedback).findViewById(R.id.confirm_txtview).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void emptyFeedbackIsRefusedAndNotSent() throws Exception {
		FeedbackActivity feedback = openFeedback();
		((EditText) feedback.findViewById(R.id.idea)).setText("   ");
		Host.withText(feedback.getWindow().getDecorView(), "完成").performClick();
		assertTrue(Host.pump(() -> dialogOf(feedback) != null));
		assertTrue(dialogOf(feedback).contains("请输入您的意见"));
		dialog(feedback).findViewById(R.id.confirm_txtview).performClick();
		Host.pump(() -> false);
		assertNull(dialogOf(feedback));
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void aboutChecksVersionAndOpensPrivacyPage() throws Exception {
		MeiServer server = Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_me).performClick();
		Host.pump(() -> main.findViewById(R.id.me_about).isShown());
		main.findViewById(R.id.me_about).performClick();
		AboutActivity about = Host.follow(AboutActivity.class);
		assertTrue(Host.texts(about.getWindow().getDecorView()).containsAll(List.of("关于我们", "隐私政策", "版本")));
		about.findViewById(R.id.version).performClick();
		assertTrue(Host.pump(() -> dialogOf(about) != null));
		assertTrue(dialogOf(about).contains("已是最新版本"));
		dialog(about).findViewById(R.id.confirm_txtview).performClick();

		server.release("1.2", false);
		about.findViewById(R.id.version).performClick();
		assertTrue(Host.pump(() -> dialogOf(about) != null));
		assertTrue(dialogOf(about).contains("发现新版本 1.2"));
		dialog(about).findViewById(R.id.left_txtview).performClick();

		drainStarted();
		about.findViewById(R.id.privacy).performClick();
		Intent browser = Host.peekStarted();
		assertTrue(browser.getComponent().getClassName().endsWith(".Browser"));
		assertTrue(browser.getStringExtra("url").endsWith("cus_privacy_policy.html"));
	}

	@Test
	public void photoIsPickedCroppedUploadedSharedAndListed() throws Exception {
		MainActivity main = loggedInMeTab().get();
		assertTrue(Host.pump(() -> main.findViewById(R.id.yanzhi_title).getWidth() > 0));
		main.findViewById(R.id.yanzhi).performClick();
		YanzhiActivity yanzhi = Host.follow(YanzhiActivity.class);
		View root = yanzhi.getWindow().getDecorView();
		assertTrue(Host.pump(() -> Host.texts(root).containsAll(List.of("微信好友", "朋友圈"))));
		yanzhi.findViewById(R.id.share_icon_1).performClick();
		assertTrue(Host.pump(() -> "照片尚未上传".equals(toastText())));

		// The gallery answers the pick with a photo the device holds.
		yanzhi.findViewById(R.id.yanzhi_bg_has_activity).performClick();
		Intent pick = shadowOf(yanzhi).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(yanzhi).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
		Intent cropIntent = shadowOf(yanzhi).getNextStartedActivityForResult().intent;
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
		// the frame, the square that is saved, sits in the middle of the screen
		View frame = crop.findViewById(R.id.cp_face_template);
		assertTrue(Host.pump(() -> frame.getTop() > 0 && frame.getHeight() == frame.getWidth()));
		Host.withText(crop.getWindow().getDecorView(), "保存").performClick();
		assertTrue(crop.isFinishing());
		shadowOf(yanzhi).receiveResult(cropIntent, Activity.RESULT_OK, null);
		assertTrue(Host.pump(() -> Host.texts(root).contains("颜值爆表")));

		yanzhi.findViewById(R.id.share_icon_2).performClick();
		assertTrue(yanzhi.findViewById(R.id.yanzhi_loading).isShown());
		Host.pump(() -> false);
		assertEquals(1, ShadowToast.shownToastCount());

		// Opened again, the campaign offers the history of my photos.
		drainStarted();
		YanzhiActivity.start(main);
		YanzhiActivity again = Host.follow(YanzhiActivity.class);
		assertTrue(Host.pump(() -> again.findViewById(R.id.action_bar_more).isShown()));
		again.findViewById(R.id.action_bar_more).performClick();
		YanzhisActivity history = Host.follow(YanzhisActivity.class);
		assertTrue(Host.pump(() -> Host.texts(history.getWindow().getDecorView()).contains("我的颜值分享")));
		// the session ended, a pull down sends nothing and ends
		App.getSession().logout();
		Host.drag(history.findViewById(R.id.yanzhis), 800);
		assertTrue(Host.pump(() -> history.findViewById(R.id.yanzhis).getScrollY() == 0));
	}

	@Test
	public void callDialogOffersHotlineWithinHoursOnly() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		Host.pump(() -> dialogOf(main) != null);
		dialog(main).dismiss();
		for (String[] at : new String[][] {{"9:29", "不在客服时间"}, {"9:30", "呼叫"}, {"19:30", "呼叫"}, {"19:31", "不在客服时间"}}) {
			setClock(at[0]);
			Host.withText(main.getWindow().getDecorView(), "更多").performClick();
			Host.pump(() -> dialogOf(main) != null);
			assertTrue(at[0] + " " + dialogOf(main), dialogOf(main).contains(at[1]));
			if (at[1].equals("呼叫")) {
				assertTrue(dialogOf(main).contains("400-000-0000"));
			}
			dialog(main).dismiss();
			Host.pump(() -> true);
		}
		setClock("12:00");
		Host.withText(main.getWindow().getDecorView(), "更多").performClick();
		Host.pump(() -> dialogOf(main) != null);
		Host.withText(dialog(main).getWindow().getDecorView(), "呼叫").performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
			call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	// ---------------------------------------------------------------------------------------------

	/** Accepting the upgrade downloads the server's APK, shows the progress and hands it to the installer. */
	private static void assertDownloadsAndInstalls(Activity activity, String version) throws Exception {
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String progress = null;
		Intent install = null;
		long end = System.currentTimeMillis() + 20000;
		while (install == null && System.currentTimeMillis() < end) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			for (Notification n : shadowOf(notifications).getAllNotifications()) {
				progress = ((TextView) n.contentView.apply(activity, null).findViewById(R.id.progress_tip)).getText().toString();
			}
			install = Host.peekStarted();
			if (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				install = null;
			}
		}
		assertEquals("100%", progress);
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (ZipInputStream apk = new ZipInputStream(Files.newInputStream(new File(install.getData().getPath()).toPath()))) {
			assertEquals("AndroidManifest.xml", apk.getNextEntry().getName());
			assertTrue(new String(apk.readAllBytes(), "UTF-8").contains("versionName=\"" + version + "\""));
		}
	}

	/** Sets the local clock (through the time zone) to the given hour and minute of today. */
	private static void setClock(String hhmm) throws InterruptedException {
		if (System.currentTimeMillis() % 60000 > 55000) {
			Thread.sleep(6000);
		}
		String[] parts = hhmm.split(":");
		long minuteNow = System.currentTimeMillis() / 60000 % 1440;
		long wanted = Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1]);
		TimeZone.setDefault(new SimpleTimeZone((int) ((wanted - minuteNow) * 60000), "service-hours"));
	}

	/** A photo in the device's gallery, as the gallery app hands it back. */
	private static Uri galleryPhoto() throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "face.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		File file;
		try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
				new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			cursor.moveToFirst();
			file = new File(cursor.getString(0));
		}
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffe0b0a0);
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return uri;
	}

	private static FeedbackActivity openFeedback() throws Exception {
		MainActivity main = loggedInMeTab().get();
		main.findViewById(R.id.me_feedback).performClick();
		FeedbackActivity feedback = Host.follow(FeedbackActivity.class);
		assertTrue(Host.texts(feedback.getWindow().getDecorView()).contains("0/200"));
		return feedback;
	}

	/** The user opens the app again: the launcher, until the main screen is up. */
	private static MainActivity relaunch() {
		drainStarted();
		return Host.launch(Welcome.class, MainActivity.class);
	}

	private static void drainStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// forget what was started before
		}
	}

	/** Starts the app, opens the me tab, logs in as the seeded user there and comes back to it. */
	private static ActivityController<MainActivity> loggedInMeTab() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_me).performClick();
		Host.pump(() -> main.findViewById(R.id.me_avatar).isShown());
		main.findViewById(R.id.me_avatar).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("1234567");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> login.isFinishing() && Host.peekStarted() != null));
		Intent intent = Host.peekStarted();
		drainStarted();
		ActivityController<MainActivity> me = Robolectric.buildActivity(MainActivity.class, intent).setup();
		assertTrue(Host.pump(() -> me.get().findViewById(R.id.me_signout).isShown()));
		return me;
	}

	/** The text of the app's last toast (a TextView as the toast's view), or null. */
	private static String toastText() {
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static Dialog dialog(Activity activity) {
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("MY_DIALOG");
		return fragment == null ? null : fragment.getDialog();
	}

	/** The texts of the app's dialog shown over the activity, or null. */
	private static List<String> dialogOf(Activity activity) {
		Dialog dialog = dialog(activity);
		return dialog == null || !dialog.isShowing() ? null : Host.texts(dialog.getWindow().getDecorView());
	}
}
