/*
 * Follows a search elsewhere end to end. Home opens Home_Map from its first menu item, and a
 * failed address search keeps Home_Map open with a toast. A found address finishes it with the
 * coordinates, and Home then reloads the shops around that place. Two trade 8 shops, one near the
 * Beijing start and one in Shanghai, show which place the list belongs to.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dal.Conn;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
	@Test
	public void searchingElsewhereReloadsTheShopsThere() throws Exception {
		Db.clear();
		Db.shop(8, 116.40, 39.905, "北京店");
		Db.shop(8, 121.485, 31.24, "上海店");
		Home home = HomeTest.start(8, 39.90, 116.40);
		assertEquals("北京店", Conn.getListjw().get(0).getCompanyName());
		// The Shanghai shop is far beyond the first loading radius, so only the Beijing one is
		// loaded at start.
		assertEquals(1, Conn.getListjw().size());

		shadowOf(home).clickMenuItem(0);
		Intent search = shadowOf(home).getNextStartedActivity();
		Home_Map map = Robolectric.buildActivity(Home_Map.class, search).setup().get();
		EditText dizhi = (EditText) map.findViewById(R.id.dizhi);
		dizhi.setText("火星路");
		map.findViewById(R.id.buttonDizhi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());

		dizhi.setText("南京东路");
		map.findViewById(R.id.buttonDizhi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(map.isFinishing());
		Intent place = shadowOf(map).getResultIntent();
		assertEquals(31.238, place.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(121.484, place.getDoubleExtra("longitude", 0), 1e-9);

		shadowOf(home).receiveResult(search, Activity.RESULT_OK, place);
		// Home reloads in the background after the result arrives, so the test waits until the
		// shared list holds only the Shanghai shop.
		Db.until(() -> Conn.getListjw().size() == 1 && Conn.getListjw().get(0).getCompanyName().equals("上海店"));
	}
}
