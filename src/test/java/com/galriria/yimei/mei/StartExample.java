package com.galriria.yimei.mei;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start, as the host does it: this machine's server, then the manifest's launcher, until the main
 * screen shows tab 0 with the services the server sent. Prints the texts on screen and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void startShowsServicesFromTheServer() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		View root = main.getWindow().getDecorView();
		boolean shown = Host.pump(() -> Host.texts(root).contains("深层清洁护理"));
		System.out.println("On screen: " + Host.texts(root));
		Host.screenshot(main, new File("target/start.png"));
		assertTrue(shown);
	}
}
