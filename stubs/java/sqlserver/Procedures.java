package sqlserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the app's SQL Server database: the stored procedure proc_YC_IndustryTable_New,
 * made an H2 alias by sqlserver.sql.
 *
 */
public class Procedures {

	/**
	 * 某行业在(jd,wd)周围(countJL+1)*10公里内的商家，由近到远
	 */
	public static ResultSet proc_YC_IndustryTable_New(Connection conn, int fl_id, double jd, double wd, int countJL) throws SQLException {
		PreparedStatement stmt = conn.prepareStatement(
				"SELECT ID,jd,wd,loginname,password,Addressmap,companyName,OperateScope,mobliePhone,busImages,ShowAppYichePrice,wxurl FROM "
				+ "(SELECT t.*,2*6378137*ASIN(SQRT(POWER(SIN(RADIANS(wd-?)/2),2)+COS(RADIANS(wd))*COS(RADIANS(?))*POWER(SIN(RADIANS(jd-?)/2),2))) AS jl "
				+ "FROM YC_IndustryTable t WHERE fl_id=?) s WHERE jl<=? ORDER BY jl");
		stmt.setDouble(1, wd);
		stmt.setDouble(2, wd);
		stmt.setDouble(3, jd);
		stmt.setInt(4, fl_id);
		stmt.setDouble(5, (countJL + 1) * 10000.0);
		return stmt.executeQuery();
	}
}
