/*
 * Data holder for one class or team entry: eight String fields with a getter and setter each, and
 * no logic.
 */
package com.ixrofen.aisheng.domain;

public class BanJiObj {
	private String addtime;// 时间
	/**
	 * Holds a head count as text, so callers must parse it before doing arithmetic on it.
	 */
	private String count;// 班级团队人数
	private String idcode;
	private String szhucode;// 专题代码
	private String szname;// 名字
	private String szstyle;// 专题简要
	private String sztype;
	/**
	 * Its comment matches the one on szname, but the two are separate fields that are read and set
	 * independently.
	 */
	private String teaname;// 名字

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getSzhucode() {
		return szhucode;
	}

	public void setSzhucode(String szhucode) {
		this.szhucode = szhucode;
	}

	public String getSzname() {
		return szname;
	}

	public void setSzname(String szname) {
		this.szname = szname;
	}

	public String getSzstyle() {
		return szstyle;
	}

	public void setSzstyle(String szstyle) {
		this.szstyle = szstyle;
	}

	public String getSztype() {
		return sztype;
	}

	public void setSztype(String sztype) {
		this.sztype = sztype;
	}

	public String getTeaname() {
		return teaname;
	}

	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
}
