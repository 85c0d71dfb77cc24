package com.galriria.yimei.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galriria.yimei.mei.model.BaseModel;
import com.galriria.yimei.mei.model.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts, points at this machine's server and stores models in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void appStartsAndPointsAtThisMachine() {
		assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
		assertTrue(App.settings.baseUrl.startsWith("http://127.0.0.1:"));
	}

	@Test
	public void savedModelIsReadBackAndUpdatedInPlace() {
		City city = new City().setRemoteId("7").setName("上海").update();
		assertTrue(city.persisted());
		City stored = BaseModel.find(City.class, "7");
		assertNotNull(stored);
		assertEquals("上海", stored.getName());
		new City().setRemoteId("7").setName("北京").update();
		assertEquals(1, BaseModel.findAll(City.class).size());
		assertEquals("北京", BaseModel.find(City.class, "7").getName());
	}
}
