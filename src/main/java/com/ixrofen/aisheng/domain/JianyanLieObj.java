/*
 * Compact list-row form of an entry, with id, time, header and a real-name field, each a plain
 * String property.
 */
package com.ixrofen.aisheng.domain;

public class JianyanLieObj {
	private String addtime;
	private String idcode;
	private String sheader;
	private String truname;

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

	public String getSheader() {
		return sheader;
	}

	public void setSheader(String sheader) {
		this.sheader = sheader;
	}

	public String getTruname() {
		return truname;
	}

	public void setTruname(String truname) {
		this.truname = truname;
	}
}
