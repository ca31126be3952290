/*
 * Opens SQL Server connections through the jTDS driver and keeps two static slots, a jw list and
 * one jw, shared by every caller. Each ConSet call opens a fresh connection that the caller must
 * close, and returns null on any failure.
 */
package dal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import model.jw;

/**
 * 
 * JDBC连接数据库
 *
 */
public class Conn {
	private static List<jw> listjw;
	
	private static jw userjw;
	
	public static String consql = "";

	public static Connection ConSet() {
		Connection conn = null;

		try {
			// 1、加载驱动
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			
			// The db.url system property, when set, overrides the built-in URL.
			conn=DriverManager.getConnection(System.getProperty("db.url", "jdbc:jtds:sqlserver://203.0.113.10:1433/wztyglhtesc"), "sa", "DB_PASSWORD_PLACEHOLDER");

		
		} catch (Exception e) {
			e.getMessage();
			conn = null;
		}
		return conn;
	}

	/**
	 * 获取同行列表
	 * @return
	 */
	public static List<jw> getListjw() {
		return listjw;
	}

	/**
	 * 设置同行列表
	 * @param listjw
	 */
	public static void setListjw(List<jw> listjw) {
		Conn.listjw = listjw;
	}

	public static jw getUserjw() {
		return userjw;
	}

	public static void setUserjw(jw userjw) {
		Conn.userjw = userjw;
	}
}
