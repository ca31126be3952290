/*
 * Reads and updates YC_IndustryTable rows, with each method opening its own connection from
 * Conn.ConSet and closing it in finally. SelectAll maps a stored procedure's rows into jw objects
 * and rewrites image paths as thumbnail URLs; Select_Login fetches one row by login name;
 * Update_User writes coordinates, address and company name by id. Any exception yields null or 0
 * instead of being thrown.
 */
package dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import model.jw;

/**
 * 用户的业务类
 *
 */
public class Jwdal {

	/**
	 * 查询附近的成员,连通服务器
	 * @param fl_id
	 * @param jd
	 * @param wd
	 * @param countJL
	 * @return
	 */
	public List<jw> SelectAll(int fl_id,double jd,double wd,int countJL){
		List<jw> listj=new ArrayList<>();
		Connection con=Conn.ConSet();
		ResultSet rs;
		
		try {
			// Parameters bind by position (1 fl_id, 2 jd, 3 wd, 4 countJL), and the result columns
			// are read below by index 1 to 12, so the procedure's column order must match.
			String procedureSql = "{call proc_YC_IndustryTable_New(?,?,?,?)}";
			CallableStatement c = con.prepareCall(procedureSql);
			c.setInt(1, fl_id);
			c.setDouble(2, jd);
			c.setDouble(3, wd);
			c.setInt(4, countJL);
			rs = c.executeQuery();
			while(rs.next()){
				jw j=new jw();
				j.setId(rs.getInt(1));
				j.setJd(rs.getDouble(2));
				j.setWd(rs.getDouble(3));
				j.setName(rs.getString(4));
				j.setPassword(rs.getString(5));
				j.setDizhi(rs.getString(6));
				j.setCompanyName(rs.getString(7));
				j.setOperateScope(rs.getString(8));
				j.setMobliePhone(rs.getString(9));
				j.setBusImages(rs.getString(10));
				j.setShowAppYichePrice(rs.getString(11));
				j.setWxurl(rs.getString(12));
				//去掉路径的首字符，并将文件名首字符替换为s，拼成缩略图地址
				if(j.getBusImages()!=null&&!j.getBusImages().equals("")){
					String BusImages=j.getBusImages().substring(1);
					// For a stored path /img/a/pic.jpg, the code keeps img/a/, appends s and then
					// ic.jpg, giving the host prefix followed by img/a/sic.jpg.
					BusImages="http://www.photos.example"+BusImages.substring(0,BusImages.lastIndexOf("/")+1)
					+"s"+BusImages.substring(BusImages.lastIndexOf("/")+2);
					j.setBusImages(BusImages);
				}
				listj.add(j);
			}
			rs.close();
			c.close();
			con.close();
		} catch (Exception e) {
			e.getMessage();
			listj=null;
		} finally {
			//出错时也关掉连接，其语句与结果集随之关闭
			try { con.close(); } catch (Exception e) { e.getMessage(); }
		}
		return listj;
	}
	
	/**
	 * 根据用户名查找用户
	 * @param name
	 * @return
	 */
	public jw Select_Login(String name){
		Connection con=Conn.ConSet();
		PreparedStatement stmt;
		ResultSet rs;
		jw j=null;
		// This column order fixes the getter indexes below; there is no price column here, so
		// wxurl is index 11 and showAppYichePrice stays unset.
		String sql="SELECT ID,jd,wd,loginname,[password],Addressmap,companyName,OperateScope,mobliePhone,busImages,wxurl "
				+ "FROM YC_IndustryTable where loginname=?";
		
		try {
			stmt=con.prepareStatement(sql);
			stmt.setString(1, name);
			rs=stmt.executeQuery();
			// Only the first matching row is read; with no match j stays null, the same result as
			// an error.
			if(rs.next()){
				j=new jw();
				j.setId(rs.getInt(1));
				j.setJd(rs.getDouble(2));
				j.setWd(rs.getDouble(3));
				j.setName(rs.getString(4));
				j.setPassword(rs.getString(5));
				j.setDizhi(rs.getString(6));
				j.setCompanyName(rs.getString(7));
				j.setOperateScope(rs.getString(8));
				j.setMobliePhone(rs.getString(9));
				j.setBusImages(rs.getString(10));
				j.setWxurl(rs.getString(11));
			}
			rs.close();
			stmt.close();
			con.close();
		} catch (Exception e) {
			e.getMessage();
			j=null;
		} finally {
			try { con.close(); } catch (Exception e) { e.getMessage(); }
		}
		
		return j;
	}
	
	/**
	 * 更新用户资料
	 * @param user
	 * @return
	 */
	public int Update_User(jw user){
		Connection con=Conn.ConSet();
		PreparedStatement stmt=null;
		
		int rs;
		String sql="update YC_IndustryTable set jd=?,wd=?,Addressmap=?,companyName=? where id=?";
		
		try {
			stmt=con.prepareStatement(sql);
			stmt.setDouble(1, user.getJd());
			stmt.setDouble(2, user.getWd());
			stmt.setString(3, user.getDizhi());
			stmt.setString(4, user.getCompanyName());
			stmt.setInt(5, user.getId());
			// This is the number of rows changed, which is 0 when no row has that id.
			rs=stmt.executeUpdate();
			stmt.close();
			con.close();
		} catch (Exception e) {
			e.getMessage();
			rs=0;
		} finally {
			try { con.close(); } catch (Exception e) { e.getMessage(); }
		}
		
		return rs;
	}
}
