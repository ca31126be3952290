package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	SensorManager sensors;

	@Before
	public void setUp() throws Exception {
		Db.clear();
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Starts Home for trade fl as Index does, at a GPS fix, and waits for the shops it loads. */
	static Home start(int fl, double latitude, double longitude) throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("fl_id", fl);
		Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
		Db.fix(latitude, longitude);
		Db.until(() -> dal.Conn.getListjw() != null && ((MyView) home.findViewById(R.id.myview)).jwlist != null);
		return home;
	}

	@Test
	public void theShopsAheadShowAsButtonsAndOpenTheirDetails() throws Exception {
		int north = Db.shop(3, 116.40, 39.905, "北面小店");
		Db.shop(3, 116.405, 39.905, "东北方向的大型超市");
		Db.shop(3, 116.41, 39.90, "东面的咖啡小馆");
		Db.shop(4, 116.40, 39.905, "别的行业");
		Db.shop(3, 116.40, 40.0, "十一公里");
		Home home = start(3, 39.90, 116.40);
		assertEquals(3, ((MyView) home.findViewById(R.id.myview)).jwlist.size());

		// 北面小店 is at 0 and 东北方向的大型超市 at 45: the cone wraps across north
		assertEquals(List.of("北面小店\n面议,0.6k"), heading(home, 355));
		// 45 degrees is 30 from the heading: the edge of the cone is in
		assertEquals(List.of("北面小店\n面议,0.6k", "东北方向的大型...\n面议,0.7k"), heading(home, 15));
		assertEquals(List.of("东面的咖啡小馆\n面议,0.9k"), heading(home, 90));

		assertEquals(1, heading(home, 358).size());
		buttons(home).get(0).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(Home_Center.class.getName(), details.getComponent().getClassName());
		assertEquals(north, details.getExtras().getInt("id"));
	}

	@Test
	public void getAngleIsTheBearingClockwiseFromNorth() {
		Home home = new Home();
		assertEquals(45, home.GetAngle(0, 0, 1, 1), 1e-9);
		assertEquals(135, home.GetAngle(0, 0, 1, -1), 1e-9);
		assertEquals(225, home.GetAngle(0, 0, -1, -1), 1e-9);
		assertEquals(315, home.GetAngle(0, 0, -1, 1), 1e-9);
		assertEquals(180, home.GetAngle(0, 0, 0, -1), 1e-9);
	}

	@Test
	public void aTurnOfTwoDegreesOrLessKeepsTheButtons() throws Exception {
		Db.shop(3, 116.40, 39.905, "北面小店");
		Db.shop(3, 116.405, 39.905, "东北店");
		Home home = start(3, 39.90, 116.40);
		assertEquals(2, heading(home, 16).size());
		// 东北店 is 31 degrees away now, but the phone turned only 2 degrees
		assertEquals(2, heading(home, 14).size());
		assertEquals(1, heading(home, 13.5f).size());
	}

	/** Turns the phone to the heading and waits for the buttons to be redrawn, one timer tick. */
	List<String> heading(Home home, float degrees) throws Exception {
		Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {degrees, 0, 0}).build());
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
		for (int i = 0; i < frame.getChildCount(); i++) {
			View child = frame.getChildAt(i);
			if (child instanceof Button) {
				buttons.add((Button) child);
			}
		}
		return buttons;
	}
}
