/*
 * Data holder for a class and its school: codes, descriptions and an address, each a String with a
 * plain getter and setter.
 */
package com.ixrofen.aisheng.domain;

public class BanQunObj {
	/**
	 * Paired with classcont the same way that schoolcode is paired with schoolcont.
	 */
	private String classcode;
	private String classcont;
	private String saddress;
	private String schoolcode;
	private String schoolcont;

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getClasscont() {
		return classcont;
	}

	public void setClasscont(String classcont) {
		this.classcont = classcont;
	}

	public String getSaddress() {
		return saddress;
	}

	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}

	public String getSchoolcode() {
		return schoolcode;
	}

	public void setSchoolcode(String schoolcode) {
		this.schoolcode = schoolcode;
	}

	public String getSchoolcont() {
		return schoolcont;
	}

	public void setSchoolcont(String schoolcont) {
		this.schoolcont = schoolcont;
	}
}
