/*
 * Runs Login against the test database. Each wrong attempt must toast its own message and leave
 * Conn with no user. The right password must start UserMap, finish Login and store 甲店's row as the
 * signed-in user. tryLogin fills both fields, clicks the button, then waits with Db.until for
 * either a toast or a started activity before reading the latest toast.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dal.Conn;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void loginSaysWhatIsWrongAndOpensUserMapWhenRight() throws Exception {
		// The database is emptied and one shop named 甲店 is added, so only that name exists and
		// Db.PASSWORD is its right password.
		Db.clear();
		Db.shop(1, 116.40, 39.91, "甲店");
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals("帐号密码不能为空", tryLogin(login, "甲店", ""));
		assertEquals("帐号错误", tryLogin(login, "无此人", "123456"));
		assertEquals("密码错误", tryLogin(login, "甲店", "654321"));
		assertNull(Conn.getUserjw());
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());

		tryLogin(again, "甲店", Db.PASSWORD);
		Db.until(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(UserMap.class.getName(), next.getComponent().getClassName());
		assertTrue(again.isFinishing());
		assertEquals("甲店", Conn.getUserjw().getCompanyName());
	}

	/** Types the name and password, taps 登录, and gives the message that it shows. */
	static String tryLogin(Login login, String name, String password) throws Exception {
		// The toast record is reset first, so the wait below ends on this attempt's toast and not
		// on one left from an earlier attempt.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.name)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.bntlogin).performClick();
		// Either outcome ends the wait; a login that only starts an activity shows no toast, so
		// the method can then return null.
		Db.until(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
