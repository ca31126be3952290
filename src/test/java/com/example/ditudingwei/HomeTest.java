/*
 * Tests Home, the camera screen that loads the shops of one trade around the device and shows as
 * buttons those lying in a cone around the phone's heading. launch supplies the orientation sensor
 * Home listens to, starts Home with the fl_id extra, sends a GPS location and waits for the lists
 * to fill. heading sends a compass reading, waits one timer tick and reads the button texts. Other
 * tests cover the bearing helper, the tolerance for small turns, a busy camera, and timers left
 * running after a search elsewhere.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() throws Exception {
		Db.clear();
	}

	/** Starts Home for trade fl as Index does, at a GPS fix, and waits for the shops it loads. */
	static Home start(int fl, double latitude, double longitude) throws Exception {
		return launch(fl, latitude, longitude).get();
	}

	/**
	 * Returns the controller so a test can drive pause, stop and resume; start only needs the
	 * activity.
	 */
	static ActivityController<Home> launch(int fl, double latitude, double longitude) throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Without a registered orientation sensor, getDefaultSensor returns null and no heading
		// could be sent.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("fl_id", fl);
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent).setup();
		Db.fix(latitude, longitude);
		// Waits for both the shared Conn list and MyView's jwlist, since they are filled
		// separately.
		Db.until(() -> dal.Conn.getListjw() != null && ((MyView) controller.get().findViewById(R.id.myview)).jwlist != null);
		return controller;
	}

	@Test
	public void theShopsAheadShowAsButtonsAndOpenTheirDetails() throws Exception {
		int north = Db.shop(3, 116.40, 39.905, "北面小店");
		Db.shop(3, 116.405, 39.905, "东北方向的大型超市");
		Db.shop(3, 116.41, 39.90, "东面的咖啡小馆");
		Db.shop(4, 116.40, 39.905, "别的行业");
		Db.shop(3, 116.40, 40.0, "十一公里");
		Home home = start(3, 39.90, 116.40);
		// The trade 4 shop is excluded, and the one 0.1 degree north, about 11.1 km away, is
		// beyond the first radius, leaving 3. The nine-character name 东北方向的大型超市 shows as its first
		// seven plus ....
		assertEquals(3, ((MyView) home.findViewById(R.id.myview)).jwlist.size());

		// 北面小店 is at 0 and 东北方向的大型超市 at 45: the cone wraps across north
		assertEquals(List.of("北面小店\n面议,0.6k"), heading(home, 355));
		// 45 degrees is 30 from the heading: the edge of the cone is in
		assertEquals(List.of("北面小店\n面议,0.6k", "东北方向的大型...\n面议,0.7k"), heading(home, 15));
		// Each button reads name, newline, then price and distance in km to one decimal. Here the
		// price is 面议 from Db.shop, and 0.01 degree east at latitude 39.9 is about 0.85 km, shown
		// as 0.9k.
		assertEquals(List.of("东面的咖啡小馆\n面议,0.9k"), heading(home, 90));

		// At 358 only 北面小店, 2 degrees off, is in the cone, so the first button is that shop and
		// tapping it starts Home_Center with its id.
		assertEquals(1, heading(home, 358).size());
		buttons(home).get(0).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(Home_Center.class.getName(), details.getComponent().getClassName());
		assertEquals(north, details.getExtras().getInt("id"));
	}

	@Test
	public void aSearchElsewhereLeavesNoTimerRunningOnceHomeIsLeft() throws Exception {
		Db.shop(3, 116.40, 39.905, "北面小店");
		// Threads alive before launch are recorded so that only timer threads started by this Home
		// are looked for.
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		ActivityController<Home> controller = launch(3, 39.90, 116.40);
		Home home = controller.get();
		shadowOf(home).clickMenuItem(0);
		Intent search = shadowOf(home).getNextStartedActivity();
		// Home is left and restarted as a visit to Home_Map would do, and the result is delivered
		// while Home is stopped, before it resumes.
		controller.pause().stop().restart();
		shadowOf(home).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("longitude", 116.41).putExtra("latitude", 39.91));
		controller.resume();
		// Waits for the dialog shown after the new coordinates to be dismissed before Home is left
		// again.
		Db.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		controller.pause();
		// every shop timer that this Home started has stopped
		Db.until(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!running.contains(thread) && thread.getName().equals("gForceUpdateBnt")) {
					return false;
				}
			}
			return true;
		});
	}

	/** A back camera that another app holds. */
	@Implements(Camera.class)
	public static class BusyCamera {
		@Implementation
		protected static Camera open() {
			// Fails as Camera.open does when another app holds the camera; the test passes if
			// surfaceCreated and surfaceDestroyed throw nothing.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void aBusyCameraLeavesThePreviewOff() throws Exception {
		Home home = start(3, 39.90, 116.40);
		SurfaceHolder holder = ((SurfaceView) home.findViewById(R.id.previewSV)).getHolder();
		home.surfaceCreated(holder);
		home.surfaceDestroyed(holder);
	}

	@Test
	public void getAngleIsTheBearingClockwiseFromNorth() {
		// The third and fourth arguments are the east and north offsets from the first two, as
		// plain differences. A 1-by-1 step gives 45 whatever the latitude, which is why the 0.005
		// by 0.005 shop counts as 45 degrees.
		assertEquals(45, Home.GetAngle(0, 0, 1, 1), 1e-9);
		assertEquals(135, Home.GetAngle(0, 0, 1, -1), 1e-9);
		assertEquals(225, Home.GetAngle(0, 0, -1, -1), 1e-9);
		assertEquals(315, Home.GetAngle(0, 0, -1, 1), 1e-9);
		assertEquals(180, Home.GetAngle(0, 0, 0, -1), 1e-9);
	}

	@Test
	public void aTurnOfTwoDegreesOrLessKeepsTheButtons() throws Exception {
		Db.shop(3, 116.40, 39.905, "北面小店");
		Db.shop(3, 116.405, 39.905, "东北店");
		Home home = start(3, 39.90, 116.40);
		// At 16 both shops are within 30 degrees: 北面小店 is 16 away, and 东北店 at 45 is 29 away.
		assertEquals(2, heading(home, 16).size());
		// 东北店 is 31 degrees away now, but the phone turned only 2 degrees
		assertEquals(2, heading(home, 14).size());
		// The buttons were last laid out at 16, so 13.5 is a 2.5 degree turn; the cone is redrawn,
		// and 东北店, now 31.5 away, drops out.
		assertEquals(1, heading(home, 13.5f).size());
	}

	/** Turns the phone to the heading and waits for the buttons to be redrawn, one timer tick. */
	static List<String> heading(Home home, float degrees) throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// The reading's first value is the azimuth in degrees, which Home takes as the heading.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {degrees, 0, 0}).build());
		// 1500 ms lets Home's timer tick so the buttons are rebuilt; until(() -> true) then idles
		// the main looper once to run the posted UI work.
		Thread.sleep(1500);
		Db.until(() -> true);
		List<String> texts = new ArrayList<String>();
		for (Button b : buttons(home)) {
			texts.add(b.getText().toString());
		}
		return texts;
	}

	static List<Button> buttons(Home home) {
		ViewGroup frame = (ViewGroup) home.findViewById(R.id.framelayouthome);
		List<Button> buttons = new ArrayList<Button>();
		// Collects only Button children of the frame, in child order, which is the order heading
		// returns their texts.
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			if (child instanceof Button) {
				buttons.add((Button) child);
			}
		}
		return buttons;
	}
}
