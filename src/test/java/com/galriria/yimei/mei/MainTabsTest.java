package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's four tabs; the orders tab needs a session. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Test
	public void tabsSwitchAndOrdersAskForLoginWhenLoggedOut() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		ViewPager pager = main.findViewById(R.id.main_tabs);
		int[] tabs = {R.id.main_tabs_title_beautician, R.id.main_tabs_title_me, R.id.main_tabs_title_service};
		int[] pages = {1, 3, 0};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			Host.pump(() -> true);
			assertEquals(pages[i], pager.getCurrentItem());
			assertTrue(main.findViewById(tabs[i]).isSelected());
		}
		main.findViewById(R.id.main_tabs_title_order).performClick();
		assertTrue(Host.pump(() -> Host.peekStarted() != null));
		assertEquals(LoginActivity.class.getName(), Host.peekStarted().getComponent().getClassName());
		assertEquals(0, pager.getCurrentItem());
	}
}
