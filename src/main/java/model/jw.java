/*
 * Plain entity for one merchant: login, shop details, coordinates, and two values worked out
 * relative to the phone. The data access methods fill it from YC_IndustryTable and the views read
 * it. The doubles stay 0 until set.
 */
package model;

/**
 * 商家（经纬度）实体
 *
 */
public class jw {
	private int id;
	private double jd;//经度
	private double wd;//纬度
	private String name;
	/**
	 * Holds the stored hash, not the typed password: Select_Login returns the value written
	 * through MD5.get32MD5.
	 */
	private String password;
	/**
	 * Address text; Update_User writes it back along with companyName, jd and wd.
	 */
	private String dizhi;
	private String companyName;
	private String operateScope;
	private String mobliePhone;
	/**
	 * After SelectAll this holds a thumbnail URL, an empty string or null, depending on what the
	 * column held.
	 */
	private String busImages;
	private String showAppYichePrice;
	private String wxurl;
	private double jiaodu;//相对手机的方位角（度）
	private double jl;//与手机的距离（米）

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public double getJd() {
		return jd;
	}
	public void setJd(double jd) {
		this.jd = jd;
	}
	public double getWd() {
		return wd;
	}
	public void setWd(double wd) {
		this.wd = wd;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getDizhi() {
		return dizhi;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setOperateScope(String operateScope) {
		this.operateScope = operateScope;
	}
	public String getMobliePhone() {
		return mobliePhone;
	}
	public void setMobliePhone(String mobliePhone) {
		this.mobliePhone = mobliePhone;
	}
	public String getBusImages() {
		return busImages;
	}
	public void setBusImages(String busImages) {
		this.busImages = busImages;
	}
	public String getShowAppYichePrice() {
		return showAppYichePrice;
	}
	public void setShowAppYichePrice(String showAppYichePrice) {
		this.showAppYichePrice = showAppYichePrice;
	}
	public String getWxurl() {
		return wxurl;
	}
	public void setWxurl(String wxurl) {
		this.wxurl = wxurl;
	}
	public double getJiaodu() {
		return jiaodu;
	}
	public void setJiaodu(double jiaodu) {
		this.jiaodu = jiaodu;
	}
	public double getJl() {
		return jl;
	}
	public void setJl(double jl) {
		this.jl = jl;
	}
}
