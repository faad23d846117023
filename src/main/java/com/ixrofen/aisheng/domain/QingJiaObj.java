/*
 * Carries the same thirteen String fields and accessors as QingJiaDetail with identical names, so
 * name-based property copying between the two matches every property. No logic, validation or
 * defaults are present.
 */
package com.ixrofen.aisheng.domain;

public class QingJiaObj {
	/**
	 * addtime, like every time value here, is free text, so two records compare correctly by time
	 * only if callers store a sortable format such as yyyy-MM-dd HH:mm:ss.
	 */
	private String addtime;
	private String firsttime;
	private String idcode;
	private String lasttime;
	private String lbeizu;
	private String leavestyle;
	private String ltime;
	/**
	 * ltype and leavestyle are separate Strings; neither is derived from the other, and no allowed
	 * values are enforced.
	 */
	private String ltype;
	private String schoolcensus;
	private String stcont;
	private String stuname;
	private String subjectline;
	/**
	 * setTeachercode and the other setters accept null, so a partly filled instance is normal and
	 * readers should check each value.
	 */
	private String teachercode;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getFirsttime() {
		return firsttime;
	}
	public void setFirsttime(String firsttime) {
		this.firsttime = firsttime;
	}
	public String getIdcode() {
		return idcode;
	}
	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}
	public String getLasttime() {
		return lasttime;
	}
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	public String getLbeizu() {
		return lbeizu;
	}
	public void setLbeizu(String lbeizu) {
		this.lbeizu = lbeizu;
	}
	public String getLeavestyle() {
		return leavestyle;
	}
	public void setLeavestyle(String leavestyle) {
		this.leavestyle = leavestyle;
	}
	public String getLtime() {
		return ltime;
	}
	public void setLtime(String ltime) {
		this.ltime = ltime;
	}
	public String getLtype() {
		return ltype;
	}
	public void setLtype(String ltype) {
		this.ltype = ltype;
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
	public String getSubjectline() {
		return subjectline;
	}
	public void setSubjectline(String subjectline) {
		this.subjectline = subjectline;
	}
	public String getTeachercode() {
		return teachercode;
	}
	public void setTeachercode(String teachercode) {
		this.teachercode = teachercode;
	}
	
	
}
