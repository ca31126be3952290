/*
 * Checks merchant data access against the test database: lookup by login name, writing a row back,
 * and the trade-and-radius query. That query orders shops nearest first and rewrites image paths.
 * Each test starts from an empty table, and Db.shop inserts a merchant whose login name, company
 * name and address all derive from one name.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dal.Jwdal;
import model.jw;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	Jwdal jwdal = new Jwdal();

	@Before
	public void setUp() throws Exception {
		Db.clear();
	}

	@Test
	public void selectLoginFindsTheMerchantByName() throws Exception {
		int id = Db.shop(1, 116.40, 39.90, "甲店");
		jw user = jwdal.Select_Login("甲店");
		assertEquals(id, user.getId());
		// The column holds the hash Db.shop stored for Db.PASSWORD; an unknown login name gives
		// null rather than an exception.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", user.getPassword());
		assertEquals("甲店路1号", user.getDizhi());
		assertNull(jwdal.Select_Login("无此人"));
	}

	@Test
	public void updateUserWritesTheRow() throws Exception {
		Db.shop(1, 116.40, 39.90, "甲店");
		jw user = jwdal.Select_Login("甲店");
		user.setCompanyName("新甲店");
		user.setDizhi("北京市东城区王府井大街");
		user.setJd(116.4105);
		user.setWd(39.914);
		// 1 is the count of rows the update reports for the single matching merchant.
		assertEquals(1, jwdal.Update_User(user));
		jw again = jwdal.Select_Login("甲店");
		assertEquals("新甲店", again.getCompanyName());
		assertEquals("北京市东城区王府井大街", again.getDizhi());
		assertEquals(116.4105, again.getJd(), 1e-9);
		assertEquals(39.914, again.getWd(), 1e-9);
	}

	@Test
	public void selectAllKeepsToTheTradeAndTheRadiusNearestFirst() throws Exception {
		Db.shop(1, 116.40, 39.95, "五公里");
		Db.shop(1, 116.40, 39.91, "一公里");
		Db.shop(2, 116.40, 39.91, "别的行业");
		Db.shop(1, 116.40, 40.05, "十七公里");
		Db.shop(1, 116.40, 40.20, "三十三公里");
		// North of 39.90, 0.01 degree of latitude is about 1.1 km, so the shops lie about 1.1,
		// 5.6, 16.7 and 33.4 km away. Step 0 returns the first two, step 1 adds the 16.7 km one,
		// and step 3 also reaches 33.4 km. The trade 2 shop never appears.
		assertEquals(List.of("一公里", "五公里"), names(jwdal.SelectAll(1, 116.40, 39.90, 0)));
		assertEquals(List.of("一公里", "五公里", "十七公里"), names(jwdal.SelectAll(1, 116.40, 39.90, 1)));
		assertEquals(4, jwdal.SelectAll(1, 116.40, 39.90, 3).size());
	}

	@Test
	public void selectAllTurnsTheImagePathIntoItsThumbnail() throws Exception {
		int id = Db.shop(1, 116.40, 39.91, "甲店");
		Db.exec("UPDATE YC_IndustryTable SET busImages=? WHERE ID=?", "~/upload/2014/abc.jpg", id);
		Db.shop(1, 116.40, 39.92, "乙店");
		int none = Db.shop(1, 116.40, 39.93, "丙店");
		Db.exec("UPDATE YC_IndustryTable SET busImages=NULL WHERE ID=?", none);
		List<jw> list = jwdal.SelectAll(1, 116.40, 39.90, 0);
		// The list is nearest first: index 0 is 甲店 with its uploaded path, 1 is 乙店 with the column
		// as Db.shop left it, and 2 is 丙店 with NULL.
		assertEquals("http://www.photos.example/upload/2014/sbc.jpg", list.get(0).getBusImages());
		assertEquals("", list.get(1).getBusImages());
		assertNull(list.get(2).getBusImages());
	}

	private static List<String> names(List<jw> list) {
		List<String> names = new ArrayList<String>();
		for (jw j : list) {
			names.add(j.getCompanyName());
		}
		return names;
	}
}
