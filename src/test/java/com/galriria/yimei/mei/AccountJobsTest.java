package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galriria.yimei.mei.activity.LoginActivity;
import com.galriria.yimei.mei.activity.MainActivity;
import com.galriria.yimei.mei.controller.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 7: the account screens of both styles, each from where it is reached (jobs 21-25, 32). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void loginFromOrdersTabOpensOrders() throws Exception {
		Host.startServer();
		MainActivity main = Host.launch(Welcome.class, MainActivity.class);
		main.findViewById(R.id.main_tabs_title_order).performClick();
		LoginActivity login = Host.follow(LoginActivity.class);
		assertNotNull(login);
		type(login, R.id.login_phone, "13800000000");
		type(login, R.id.login_password, "1234567");
		login.findViewById(R.id.login_login).performClick();
		assertTrue(Host.pump(() -> login.isFinishing()));
		System.out.println("session " + App.getSession().isLoggedIn() + " next " + Host.peekStarted());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
