/*
 * Wraps a single String, teacoursename, with a getter and setter; MingshiObj keeps a field of the
 * same name.
 */
package com.ixrofen.aisheng.domain;

public class Teacoursename {
	private String teacoursename;

	public String getTeacoursename() {
		return teacoursename;
	}

	public void setTeacoursename(String teacoursename) {
		this.teacoursename = teacoursename;
	}
}
