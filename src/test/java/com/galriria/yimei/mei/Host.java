package com.galriria.yimei.mei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.galriria.yimei.mei.model.network.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.MeiServer;

/**
 * The host's part in tests and in the start example: this machine's server, the launcher, the main
 * looper, and what the screen shows.
 */
public final class Host {
	private Host() {
	}

	/**
	 * Starts a fresh server with its seed data, at the app's R.string.server_url. The one before it
	 * is stopped: it is kept in the
	 * system properties, which every Robolectric class loader shares.
	 */
	public static MeiServer startServer() throws Exception {
		Object old = System.getProperties().get("mei.server");
		if (old != null) {
			old.getClass().getMethod("stop").invoke(old);
		}
		MeiServer server = MeiServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
		System.getProperties().put("mei.server", server);
		return server;
	}

	/** Runs the main looper, 100 ms of app time a step, until the condition holds or 20 s pass. */
	public static boolean pump(BooleanSupplier until) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (until.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	/**
	 * Runs until the app has taken every answer. The request queue (static in Http) outlives a
	 * test, but answers still waiting in the main looper are dropped with it; such a request never
	 * finishes, and every later request to its URL would wait behind it for the rest of the class.
	 */
	public static void takeAllAnswers() {
		RequestQueue queue = ReflectionHelpers.getStaticField(Http.class, "requestQueue");
		int[] open = new int[1];
		pump(() -> {
			open[0] = 0;
			// a filter that cancels nothing: counts the requests not finished yet
			queue.cancelAll(request -> ++open[0] < 0);
			return open[0] == 0;
		});
	}

	/** Creates, starts and shows the activity that the app started last, if it is of the given class. */
	public static <A extends Activity> A follow(Class<A> clas) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (intent != null && !clas.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return intent == null ? null : Robolectric.buildActivity(clas, intent).setup().get();
	}

	/** The activity that the app started next, or null. */
	public static Intent peekStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	/** Starts the server and the manifest's launcher, and runs until the main screen is up. */
	public static <A extends Activity> A launch(Class<? extends Activity> launcher, Class<A> main) {
		View root = Robolectric.buildActivity(launcher).setup().get().getWindow().getDecorView();
		if (!pump(() -> playVideos(root) && peekStarted() != null
				&& main.getName().equals(peekStarted().getComponent().getClassName()))) {
			throw new AssertionError("the launcher did not open " + main.getSimpleName());
		}
		// the start-up data (the advert among it) is in before the main screen reads it
		takeAllAnswers();
		return follow(main);
	}

	/**
	 * A finger drag on a pull list: positive pulls down, negative pulls up. The finger waits until
	 * the last pull's header or footer has scrolled back (timed by the wall clock).
	 */
	public static void drag(View view, float dy) {
		if (!pump(() -> view.getScrollY() == 0)) {
			throw new AssertionError("the last pull has not ended");
		}
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** The device's part: a video that the app started plays to its end. Always true. */
	public static boolean playVideos(View view) {
		if (view instanceof VideoView && shadowOf((VideoView) view).getCurrentVideoState() == ShadowVideoView.START) {
			((VideoView) view).stopPlayback();
			shadowOf((VideoView) view).getOnCompletionListener().onCompletion(null);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				playVideos(((ViewGroup) view).getChildAt(i));
			}
		}
		return true;
	}

	/** The texts of the shown TextViews below the view, in screen order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The first shown view below the root whose text is the given one, or null. */
	public static View withText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
