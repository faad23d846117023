/*
 * Mutable holder of seven String properties with plain getters and setters; nothing is checked or
 * derived, and unset fields read as null. It shares addtime, idcode and title with YiNanObj, and
 * ynwtcode is a separate String field beside its own idcode.
 */
package com.ixrofen.aisheng.domain;

public class YinanComObj {
	private String addtime;
	private String idcode;
	private String jiedacont;
	private String teachercode;
	private String teaname;
	private String title;
	/**
	 * Stored exactly as given; nothing here links it to any other object's idcode.
	 */
	private String ynwtcode;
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
	public String getJiedacont() {
		return jiedacont;
	}
	public void setJiedacont(String jiedacont) {
		this.jiedacont = jiedacont;
	}
	public String getTeachercode() {
		return teachercode;
	}
	public void setTeachercode(String teachercode) {
		this.teachercode = teachercode;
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
	public String getYnwtcode() {
		return ynwtcode;
	}
	public void setYnwtcode(String ynwtcode) {
		this.ynwtcode = ynwtcode;
	}
	
}
