/*
 * Opens Index and checks three things: its grid holds 35 items, the seventh cell reads 分类7, and
 * clicking that cell starts Home with extra fl_id 7. It also checks that the options item sent
 * with id 0 starts Login.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
	@Test
	public void aTradeOpensHomeAndTheMenuOpensLogin() {
		Index index = Robolectric.buildActivity(Index.class).setup().get();
		GridView grid = (GridView) index.findViewById(R.id.gridview);
		assertEquals(35, grid.getAdapter().getCount());
		TextView seventh = (TextView) grid.getChildAt(6).findViewById(R.id.itemText);
		assertEquals("分类7", seventh.getText().toString());
		// For the zero-based position 6, Home must receive fl_id 7.
		grid.performItemClick(grid.getChildAt(6), 6, 6);
		Intent home = shadowOf(index).getNextStartedActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		assertEquals(7, home.getExtras().getInt("fl_id"));

		// clickMenuItem takes a menu item id, not a position, so this hands the activity an item
		// whose id is 0.
		shadowOf(index).clickMenuItem(0);
		assertEquals(Login.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
	}
}
