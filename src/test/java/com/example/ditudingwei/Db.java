package com.example.ditudingwei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.BooleanSupplier;

import bll.MD5;
import dal.Conn;

/** Test helper: rows in the SQL Server stand-in, a GPS fix, and waiting for the app's threads. */
final class Db {
	static final String PASSWORD = "123456";

	static Connection connect() throws Exception {
		Class.forName("org.h2.Driver");
		return DriverManager.getConnection(System.getProperty("db.url"), "sa", "DB_PASSWORD_PLACEHOLDER");
	}

	/** An empty table and no one signed in: Conn keeps both across tests. */
	static void clear() throws Exception {
		exec("DELETE FROM YC_IndustryTable");
		Conn.setListjw(null);
		Conn.setUserjw(null);
	}

	/** A shop of trade fl at (jd, wd); its merchant signs in with its name and PASSWORD. */
	static int shop(int fl, double jd, double wd, String name) throws Exception {
		exec("INSERT INTO YC_IndustryTable(jd,wd,loginname,password,Addressmap,companyName,mobliePhone,ShowAppYichePrice,wxurl,fl_id)"
				+ " VALUES(?,?,?,?,?,?,?,?,?,?)", jd, wd, name, MD5.get32MD5(PASSWORD), name + "路1号", name, "", "面议", "", fl);
		return Integer.parseInt(value("SELECT MAX(ID) FROM YC_IndustryTable"));
	}

	static void exec(String sql, Object... args) throws Exception {
		try (Connection c = connect()) {
			bind(c, sql, args).execute();
		}
	}

	static String value(String sql, Object... args) throws Exception {
		try (Connection c = connect()) {
			ResultSet rs = bind(c, sql, args).executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static PreparedStatement bind(Connection c, String sql, Object... args) throws Exception {
		PreparedStatement s = c.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			s.setObject(i + 1, args[i]);
		}
		return s;
	}

	/** The device's GPS fix, as the location hardware gives it. */
	static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the app's own threads and timers have brought the condition about. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
