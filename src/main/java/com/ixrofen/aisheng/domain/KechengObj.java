/*
 * Data holder for one course: name, speaker, time, place and picture, all Strings with plain
 * accessors.
 */
package com.ixrofen.aisheng.domain;

public class KechengObj {
	private String addtime;
	private String idcode;
	private String jiangname;
	/**
	 * Kept as text apart from addtime. Nothing here parses or checks it as a date.
	 */
	private String jiangtime;
	private String kaddress;
	private String kname;
	private String kpicture;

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

	public String getJiangname() {
		return jiangname;
	}

	public void setJiangname(String jiangname) {
		this.jiangname = jiangname;
	}

	public String getJiangtime() {
		return jiangtime;
	}

	public void setJiangtime(String jiangtime) {
		this.jiangtime = jiangtime;
	}

	public String getKaddress() {
		return kaddress;
	}

	public void setKaddress(String kaddress) {
		this.kaddress = kaddress;
	}

	public String getKname() {
		return kname;
	}

	public void setKname(String kname) {
		this.kname = kname;
	}

	public String getKpicture() {
		return kpicture;
	}

	public void setKpicture(String kpicture) {
		this.kpicture = kpicture;
	}
}
