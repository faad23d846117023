/*
 * Mutable record of eight String fields and the element type of PageInfo's list, so each page
 * entry carries these values. Getters return exactly what the setters stored, and null before any
 * set.
 */
package com.ixrofen.aisheng.domain;

public class Qunzus {
	/**
	 * This class holds classcode rather than a class name, unlike QunzuObj, so converting from
	 * this type cannot fill QunzuObj's classname or schoolname from these fields alone.
	 */
	private String classcode;
	private String schoolcensus;
	private String schoolcode;
	private String stcont;
	private String studentphoto;
	private String studentsex;
	private String stuname;
	private String szname;
	public String getClasscode() {
		return classcode;
	}
	public void setClasscode(String classcode) {
		this.classcode = classcode;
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
	public String getStcont() {
		return stcont;
	}
	public void setStcont(String stcont) {
		this.stcont = stcont;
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
	public String getSzname() {
		return szname;
	}
	public void setSzname(String szname) {
		this.szname = szname;
	}
	public String getStudentphoto() {
		return studentphoto;
	}
	public void setStudentphoto(String studentphoto) {
		this.studentphoto = studentphoto;
	}
	
}
