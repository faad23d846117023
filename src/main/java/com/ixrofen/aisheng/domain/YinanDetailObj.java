/*
 * Mutable holder of ten String properties with plain getters and setters, no validation and null
 * for anything unset. Its fields are the eight of YiNanObj plus teaname and wenticont, so one
 * instance can carry everything a YiNanObj does along with those two extra values.
 */
package com.ixrofen.aisheng.domain;

public class YinanDetailObj {
	private String	addtime;
	private String	coursename;
	private String	idcode;
	/**
	 * Like the other fields, isclose is a String, so its meaning comes from the text callers store
	 * and compare, not from a boolean type.
	 */
	private String	isclose;
	private String	schoolcensus;
	private String	stcont;
	private String stuname;
	private String teaname;
	private String title;
	private String wenticont;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getCoursename() {
		return coursename;
	}
	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}
	public String getIdcode() {
		return idcode;
	}
	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}
	public String getIsclose() {
		return isclose;
	}
	public void setIsclose(String isclose) {
		this.isclose = isclose;
	}
	public String getSchoolcensus() {
		return schoolcensus;
	}
	public void setSchoolcensus(String schoolcensus) {
		this.schoolcensus = schoolcensus;
	}
	public String getStcont() {
		return stcont;
	}
	public void setStcont(String stcont) {
		this.stcont = stcont;
	}
	public String getStuname() {
		return stuname;
	}
	public void setStuname(String stuname) {
		this.stuname = stuname;
	}
	public String getTeaname() {
		return teaname;
	}
	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWenticont() {
		return wenticont;
	}
	public void setWenticont(String wenticont) {
		this.wenticont = wenticont;
	}
	
}
