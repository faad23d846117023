/*
 * Data holder for one survey-like record: ten String fields with plain accessors and no checks.
 */
package com.ixrofen.aisheng.domain;

public class DiaoChaObj {
	private String addtime;
	private String idcode;
	/**
	 * Flag-like values such as this one and isshow are stored as text, so callers compare strings
	 * rather than booleans.
	 */
	private String isfenzu;
	private String isshow;
	private String jianjie;
	/**
	 * Both modifytime and addtime are kept as raw strings, so any date parsing or ordering is up
	 * to the caller.
	 */
	private String modifytime;
	private String sheader;
	private String stype;
	private String userid;
	private String zcstyle;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getIsfenzu() {
		return isfenzu;
	}

	public void setIsfenzu(String isfenzu) {
		this.isfenzu = isfenzu;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public String getSheader() {
		return sheader;
	}

	public void setSheader(String sheader) {
		this.sheader = sheader;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getZcstyle() {
		return zcstyle;
	}

	public void setZcstyle(String zcstyle) {
		this.zcstyle = zcstyle;
	}
}
