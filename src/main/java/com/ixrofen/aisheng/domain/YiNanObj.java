/*
 * Mutable holder of eight String properties, each reached through a plain getter and setter with
 * no validation, so any field stays null until its setter is called. YinanDetailObj repeats all
 * eight of these fields and adds teaname and wenticont.
 */
package com.ixrofen.aisheng.domain;

public class YiNanObj {
	private String addtime;
	private String coursename;
	private String idcode;
	/**
	 * isclose is kept as a String rather than a boolean, so callers must compare its text to read
	 * it.
	 */
	private String isclose;
	private String schoolcensus;
	private String stcont;
	private String stuname;
	private String title;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
