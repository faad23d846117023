/*
 * Mutable record of nine String fields and one int field, each with a plain getter and setter.
 * modifytime's accessors come before its declaration, which Java allows.
 */
package com.ixrofen.aisheng.domain;

public class WenJuanObj {

	private String addtime;

	/**
	 * isshow is a String here, while NewsObj keeps isshow as an int, so copying or comparing these
	 * flags across the two requires converting between text and number.
	 */
	private String isshow;

	private String idcode;

	private String stype;

	private String zcstyle;

	/**
	 * isfenzu is the only int field, so it reads 0 on a new instance while every String field
	 * reads null.
	 */
	private int isfenzu;

	private String userid;

	private String jianjie;

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	private String sheader;

	private String modifytime;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getZcstyle() {
		return zcstyle;
	}

	public void setZcstyle(String zcstyle) {
		this.zcstyle = zcstyle;
	}

	public int getIsfenzu() {
		return isfenzu;
	}

	public void setIsfenzu(int isfenzu) {
		this.isfenzu = isfenzu;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getJianjie() {
		return jianjie;
	}

	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}

	public String getSheader() {
		return sheader;
	}

	public void setSheader(String sheader) {
		this.sheader = sheader;
	}
}
