/*
 * Drives the shop details screen opened from Home: its title, the info page it loads, the call and
 * mini-site buttons, and the map it opens. setUp puts two trade 2 shops north of the device and
 * starts Home there so both are loaded. Only 甲店 gets a phone number and a site URL.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeCenterTest {
	int phone;
	int plain;
	Home home;

	@Before
	public void setUp() throws Exception {
		Db.clear();
		phone = Db.shop(2, 116.40, 39.91, "甲店");
		Db.exec("UPDATE YC_IndustryTable SET mobliePhone=?,wxurl=? WHERE ID=?", "13800000000", "http://wx.example/jia", phone);
		plain = Db.shop(2, 116.40, 39.92, "乙店");
		home = HomeTest.start(2, 39.90, 116.40);
	}

	/** Opens the shop's details as a tap on its button in Home does. */
	Home_Center open(int id) {
		// Home's click handler takes the shop id from the view's id, so a bare view carrying that
		// id is enough to open the shop.
		View button = new View(home);
		button.setId(id);
		home.onClick(button);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(Home_Center.class, intent).setup().get();
	}

	@Test
	public void detailsCallAndOpenTheMiniSiteOrSayThereIsNone() {
		Home_Center center = open(phone);
		assertEquals("甲店", ((Button) center.findViewById(R.id.bnttitle)).getText().toString());
		// 0.01 degree of latitude north of the device is about 1.11 km, which the page URL carries
		// as km=1.1k.
		assertEquals("http://www.shopinfo.example/shop/appshow.aspx?id=" + phone + "&km=1.1k",
				shadowOf((WebView) center.findViewById(R.id.webView1)).getLastLoadedUrl());
		center.findViewById(R.id.bntdianhua).performClick();
		Intent call = shadowOf(center).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());
		center.findViewById(R.id.bntWGW).performClick();
		Intent site = shadowOf(center).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://wx.example/jia", site.getDataString());

		// 乙店 keeps the empty phone and site that Db.shop inserts, so both buttons only toast and
		// neither starts an activity.
		Home_Center none = open(plain);
		none.findViewById(R.id.bntdianhua).performClick();
		assertEquals("暂无电话！", ShadowToast.getTextOfLatestToast());
		none.findViewById(R.id.bntWGW).performClick();
		assertEquals("暂无微官网！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void theMapMarksTheShopAndShowsMyLocation() {
		Home_Center center = open(phone);
		center.findViewById(R.id.bntditu).performClick();
		Intent intent = shadowOf(center).getNextStartedActivity();
		BaiDuMap map = Robolectric.buildActivity(BaiDuMap.class, intent).setup().get();
		BaiduMap baidu = ((MapView) map.findViewById(R.id.map)).getMap();
		// The marker is the only overlay, and the map is centred on it, at the shop coordinates
		// passed through the intent.
		assertEquals(1, baidu.getOverlays().size());
		assertEquals(39.91, baidu.getOverlays().get(0).getPosition().latitude, 1e-9);
		assertEquals(116.40, baidu.getOverlays().get(0).getPosition().longitude, 1e-9);
		assertEquals(39.91, baidu.getCenter().latitude, 1e-9);
		// Moving the simulated GPS location also runs the main looper, which delivers the new
		// position to BaiDuMap's listener.
		Db.fix(39.95, 116.45);
		assertEquals(39.95, baidu.getMyLocationData().latitude, 1e-9);
		assertEquals(116.45, baidu.getMyLocationData().longitude, 1e-9);
	}
}
