/*
 * Mutable holder of eleven String properties, each with a plain getter and setter that stores or
 * returns the value unchanged, with no validation and null for unset fields. It is the type that
 * ZuoYeDetail carries in its obj field.
 */
package com.ixrofen.aisheng.domain;

public class ZuoYeObj {
	private String addtime;
	private String header;
	private String idcode;
	private String lastname;
	private String miaoshu;
	private String name;
	/**
	 * picList is typed as one String, not a collection, so it holds whatever single text value its
	 * setter receives.
	 */
	private String picList;
	private String schoolcode;
	private String stcont;
	private String teaname;
	/**
	 * zongdian is a String too, so any numeric use needs parsing first.
	 */
	private String	zongdian;
	
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getIdcode() {
		return idcode;
	}
	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}
	public String getLastname() {
		return lastname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public String getMiaoshu() {
		return miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicList() {
		return picList;
	}
	public void setPicList(String picList) {
		this.picList = picList;
	}
	public String getSchoolcode() {
		return schoolcode;
	}
	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}
	public String getStcont() {
		return stcont;
	}
	public void setStcont(String stcont) {
		this.stcont = stcont;
	}
	public String getTeaname() {
		return teaname;
	}
	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
	public String getZongdian() {
		return zongdian;
	}
	public void setZongdian(String zongdian) {
		this.zongdian = zongdian;
	}
	
}
