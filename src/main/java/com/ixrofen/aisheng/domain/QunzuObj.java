/*
 * Mutable record of seven String fields with plain getters and setters. It shares schoolcensus,
 * schoolcode, studentphoto, studentsex and stuname with Qunzus, but holds classname and schoolname
 * where Qunzus holds classcode, stcont and szname.
 */
package com.ixrofen.aisheng.domain;

public class QunzuObj {
	private String classname;
	private String schoolcensus;
	private String schoolcode;
	private String schoolname;
	/**
	 * studentphoto is declared fifth but its accessors come last; member order has no effect on
	 * behaviour or on name-based mapping.
	 */
	private String studentphoto;
	private String studentsex;
	private String stuname;
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getSchoolcensus() {
		return schoolcensus;
	}
	public void setSchoolcensus(String schoolcensus) {
		this.schoolcensus = schoolcensus;
	}
	public String getSchoolcode() {
		return schoolcode;
	}
	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}
	public String getSchoolname() {
		return schoolname;
	}
	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}
	public String getStudentsex() {
		return studentsex;
	}
	public void setStudentsex(String studentsex) {
		this.studentsex = studentsex;
	}
	public String getStuname() {
		return stuname;
	}
	public void setStuname(String stuname) {
		this.stuname = stuname;
	}
	public String getStudentphoto() {
		return studentphoto;
	}
	public void setStudentphoto(String studentphoto) {
		this.studentphoto = studentphoto;
	}
}
