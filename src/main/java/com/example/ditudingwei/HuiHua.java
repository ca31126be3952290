/*
 * Plain holder for one merchant row's three display strings, which HuihuaAdapter binds to the
 * name, lastmsg and time views of each row.
 */
package com.example.ditudingwei;

/**
 * 商家列表的一行
 *
 */
public class HuiHua {
	private String name1;//商家名称
	private String lastContent;//地址
	private String lastTime;//距离

	public String getName1() {
		return name1;
	}
	public void setName1(String name1) {
		this.name1 = name1;
	}
	public String getLastContent() {
		return lastContent;
	}
	public void setLastContent(String lastContent) {
		this.lastContent = lastContent;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
}
