/*
 * Mutable record of seven String fields with plain accessors. adduser is declared between the
 * accessors, which has no effect on how it is read or written.
 */
package com.ixrofen.aisheng.domain;

public class TongZhiObj {

	private String addtime;

	private String idcode;

	private String tcontent;

	private String theader;

	private String szid;

	/**
	 * picList is one String, not a collection, so callers must pack several entries into the text
	 * and split them out again; nothing here parses it.
	 */
	private String picList;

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

	public String getTcontent() {
		return tcontent;
	}

	public void setTcontent(String tcontent) {
		this.tcontent = tcontent;
	}

	public String getTheader() {
		return theader;
	}

	public void setTheader(String theader) {
		this.theader = theader;
	}

	public String getSzid() {
		return szid;
	}

	public void setSzid(String szid) {
		this.szid = szid;
	}

	private String adduser;

	public String getAdduser() {
		return adduser;
	}

	public void setAdduser(String adduser) {
		this.adduser = adduser;
	}

	public String getPicList() {
		return picList;
	}

	public void setPicList(String picList) {
		this.picList = picList;
	}
}
