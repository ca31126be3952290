/*
 * Covers HomeDialog, the full shop list opened from Home's second menu item. It tests filtering by
 * name, tapping a row to open that shop through Home, and loading farther shops when the list is
 * scrolled to its end. Rows show name, address and distance, and the list ends with a footer row
 * that is not a shop. Shops loaded here join the shared Conn list, which Home's camera view also
 * reads.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import dal.Conn;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {
	Home home;
	Intent more;
	HomeDialog dialog;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Db.clear();
		Db.shop(6, 116.40, 39.91, "甲店");
		Db.shop(6, 116.40, 39.92, "乙超市");
		home = HomeTest.start(6, 39.90, 116.40);
		shadowOf(home).clickMenuItem(1);
		more = shadowOf(home).getNextStartedActivity();
		dialog = Robolectric.buildActivity(HomeDialog.class, more).setup().get();
		list = (ListView) dialog.findViewById(R.id.listView1);
	}

	@Test
	public void aFilteredTapOpensThatShop() throws Exception {
		// 甲店 is 0.01 degree north (about 1.1 km) and 乙超市 0.02 degree (about 2.2 km); the address
		// is the one Db.shop builds from the name.
		assertEquals(List.of("甲店 甲店路1号 1.1k", "乙超市 乙超市路1号 2.2k"), rows());
		((EditText) dialog.findViewById(R.id.mhname)).setText("超市");
		assertEquals(List.of("乙超市 乙超市路1号 2.2k"), rows());
		// the footer row, 加载更多, is no shop
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertFalse(dialog.isFinishing());
		// Filtered row 0 is 乙超市, which is index 1 in Conn's full list, so the id Home passes on
		// must come from the shop and not from the row position.
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(home).receiveResult(more, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(Home_Center.class.getName(), details.getComponent().getClassName());
		assertEquals(Conn.getListjw().get(1).getId(), details.getExtras().getInt("id"));
		assertEquals("乙超市", Conn.getListjw().get(1).getCompanyName());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextRadiusWithoutRepeats() throws Exception {
		Db.shop(6, 116.576, 39.90, "丙店");
		Db.shop(6, 116.40, 40.125, "丁店");
		scrollToEnd(3);
		// 丙店 is 0.176 degree east at latitude 39.9: 0.176 × 111.2 × cos 39.9 ≈ 15.0 km. 丁店 is
		// 0.225 degree north, about 25.0 km.
		assertEquals("丙店 丙店路1号 15.0k", rows().get(2));
		scrollToEnd(4);
		assertEquals("丁店 丁店路1号 25.0k", rows().get(3));
		// Four entries after two loads means no shop was added twice.
		assertEquals(4, Conn.getListjw().size());
		// back on the camera view, a shop loaded here stands where it is: 丙店 to the east
		assertEquals(List.of("丙店\n面议,15.0k"), HomeTest.heading(home, 90));
	}

	/** The list stops at its end, as a scroll leaves it, and loads until it has the rows. */
	void scrollToEnd(int rows) throws Exception {
		list.setSelection(list.getCount() - 1);
		Db.until(() -> true);
		// Threads alive now are recorded so that only those the scroll handler starts are joined;
		// unnamed threads get names beginning Thread-.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		dialog.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(5000);
			}
		}
		// the load is done in the background, but the rows change on the UI thread alone
		assertEquals(rows, list.getAdapter().getCount());
		// The footer makes the count one more than the number of shops, for example 3 shops show
		// as 4.
		Db.until(() -> list.getAdapter().getCount() == rows + 1);
	}

	List<String> rows() {
		// Lays the list out 2000 px tall so its rows exist as child views for text to read; the
		// loop stops before the footer.
		list.measure(0, 0);
		list.layout(0, 0, 320, 2000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			rows.add(text(i, R.id.name) + " " + text(i, R.id.lastmsg) + " " + text(i, R.id.time));
		}
		return rows;
	}

	String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}
}
