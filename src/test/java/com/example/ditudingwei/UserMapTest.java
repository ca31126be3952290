/*
 * Drives UserMap through the stub map and geocoder. The first location fix, an address search, a
 * coordinate search and a map tap must each fill the address, longitude and latitude fields. The
 * options item with id 1 must then write those fields to YC_IndustryTable. A second test checks
 * that, with no user in Conn, the activity finishes and starts Index.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dal.Conn;
import dal.Jwdal;

@RunWith(RobolectricTestRunner.class)
public class UserMapTest {
	/**
	 * Set by the first test and used by the field helpers; the second test does not use it.
	 */
	UserMap map;

	@Test
	public void searchesFillTheFieldsAndSaveWritesTheRow() throws Exception {
		Db.clear();
		int id = Db.shop(1, 0, 0, "甲店");
		Db.exec("UPDATE YC_IndustryTable SET Addressmap='' WHERE ID=?", id);
		// The shop is put into Conn directly, skipping Login; the second test shows UserMap leaves
		// at once without a user there.
		Conn.setUserjw(new Jwdal().Select_Login("甲店"));
		map = Robolectric.buildActivity(UserMap.class).setup().get();
		assertEquals("甲店", field(R.id.dizhi1));
		// the first fix is named, and the place near it gives the coordinates
		Db.fix(39.9141, 116.4104);
		assertEquals("北京市东城区王府井大街 116.4105 39.914", fields());

		set(R.id.dizhi2, "北京站");
		map.findViewById(R.id.buttonDizhi).performClick();
		// Idling the main looper runs the result the stub geocoder posted, so the fields are
		// filled before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市东城区北京站 116.4271 39.9029", fields());

		set(R.id.jingdu, "116.3736");
		set(R.id.weidu, "39.9106");
		map.findViewById(R.id.buttonjingwei).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市西城区西单北大街 116.3736 39.9106", fields());

		// a tap 50 pixels above the centre (西单) is named after the nearest place and, with no place within 500 m, fills its point
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// At the stub's 0.0001 degrees a pixel, 50 pixels north adds 0.005 to the expected centre
		// latitude of 39.9106, giving 39.9156. That point lies about 556 m from 西单, beyond the 500
		// m POI range.
		tap(view, view.getWidth() / 2f, view.getHeight() / 2f - 50);
		BaiduMap baidu = view.getMap();
		// The first overlay must be the marker at the tapped point.
		assertEquals(39.9156, baidu.getOverlays().get(0).getPosition().latitude, 1e-9);
		assertEquals("北京市西城区西单北大街 116.3736", field(R.id.dizhi2) + " " + field(R.id.jingdu));
		assertEquals(39.9156, Double.parseDouble(field(R.id.weidu)), 1e-9);

		// findItem looks the item up by id; item 1 saves the fields.
		map.onOptionsItemSelected(shadowOf(map).getOptionsMenu().findItem(1));
		Db.until(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("北京市西城区西单北大街", Db.value("SELECT Addressmap FROM YC_IndustryTable WHERE ID=?", id));
		assertEquals("116.3736", Db.value("SELECT jd FROM YC_IndustryTable WHERE ID=?", id));
		assertEquals(39.9156, Double.parseDouble(Db.value("SELECT wd FROM YC_IndustryTable WHERE ID=?", id)), 1e-9);

		Db.exec("DELETE FROM YC_IndustryTable");
		ShadowToast.reset();
		map.onOptionsItemSelected(shadowOf(map).getOptionsMenu().findItem(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		set(R.id.dizhi1, "新甲店");
		map.onOptionsItemSelected(shadowOf(map).getOptionsMenu().findItem(1));
		Db.until(() -> "修改失败！".equals(ShadowToast.getTextOfLatestToast()));

		// a coordinate that is no number is not saved, whether the name or address changed or not
		set(R.id.jingdu, "东经116");
		ShadowToast.reset();
		map.onOptionsItemSelected(shadowOf(map).getOptionsMenu().findItem(1));
		Db.until(() -> "修改失败！".equals(ShadowToast.getTextOfLatestToast()));
		set(R.id.dizhi1, "甲店");
		map.onOptionsItemSelected(shadowOf(map).getOptionsMenu().findItem(1));
		// The message is read with no wait, so it must be shown during the menu call itself.
		assertEquals("输入的信息有误", ShadowToast.getTextOfLatestToast());

		// Item 0 signs out: Index must start and Conn must hold no user.
		map.onOptionsItemSelected(shadowOf(map).getOptionsMenu().findItem(0));
		assertEquals(Index.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertNull(Conn.getUserjw());
	}

	@Test
	public void withNoOneSignedInItGoesBackToIndex() throws Exception {
		Db.clear();
		// Only create() is run, because the activity must already be finishing there.
		ActivityController<UserMap> controller = Robolectric.buildActivity(UserMap.class).create();
		assertTrue(controller.get().isFinishing());
		assertEquals(Index.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		controller.destroy();
	}

	/**
	 * Down and up are sent at the same point and time; the stub MapView reacts only to the up. The
	 * looper is then idled so any result posted by the click is delivered.
	 */
	void tap(MapView view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void set(int id, String text) {
		((EditText) map.findViewById(id)).setText(text);
	}

	String field(int id) {
		return ((EditText) map.findViewById(id)).getText().toString();
	}

	/**
	 * Joins address, longitude and latitude with single spaces, the order the expected strings
	 * use.
	 */
	String fields() {
		return field(R.id.dizhi2) + " " + field(R.id.jingdu) + " " + field(R.id.weidu);
	}
}
