/*
 * Data holder for one entry with an id, time, header and picture, each a String property with a
 * plain getter and setter.
 */
package com.ixrofen.aisheng.domain;

public class JiaoshuObj {
	private String addtime;
	private String idcode;
	private String jheader;
	private String jpicture;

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

	public String getJheader() {
		return jheader;
	}

	public void setJheader(String jheader) {
		this.jheader = jheader;
	}

	public String getJpicture() {
		return jpicture;
	}

	public void setJpicture(String jpicture) {
		this.jpicture = jpicture;
	}
}
