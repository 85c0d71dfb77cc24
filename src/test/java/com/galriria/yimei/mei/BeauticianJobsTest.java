package com.galriria.yimei.mei;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10 and 11: the beauticians tab and a beautician's pages. */
@RunWith(RobolectricTestRunner.class)
public class BeauticianJobsTest {

	@Test
	public void explore() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		View root = main.getWindow().getDecorView();
		main.findViewById(R.id.main_tabs_title_beautician).performClick();
		Host.pump(() -> Host.texts(root).contains("李美丽") || Host.texts(root).contains("陈晓"));
		Host.pump(() -> false == true && false);
		System.out.println("On screen: " + Host.texts(root));
	}
}
