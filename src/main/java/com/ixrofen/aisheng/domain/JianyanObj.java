/*
 * Data holder for one submitted suggestion, with its sender, recipients, type and teacher name,
 * all as Strings with plain accessors.
 */
package com.ixrofen.aisheng.domain;

public class JianyanObj {
	private String addtime;
	private String getpeople;
	/**
	 * Kept apart from getpeople. Both are free text and are not checked against each other here.
	 */
	private String getpeoplestyle;
	private String idcode;
	/**
	 * Stored as given. No format is enforced on it here.
	 */
	private String senderip;
	private String senderuser;
	private String sheader;
	private String suggestion;
	private String szhuidcard;
	private String sztype;
	private String teaname;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getGetpeople() {
		return getpeople;
	}

	public void setGetpeople(String getpeople) {
		this.getpeople = getpeople;
	}

	public String getGetpeoplestyle() {
		return getpeoplestyle;
	}

	public void setGetpeoplestyle(String getpeoplestyle) {
		this.getpeoplestyle = getpeoplestyle;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getSenderip() {
		return senderip;
	}

	public void setSenderip(String senderip) {
		this.senderip = senderip;
	}

	public String getSenderuser() {
		return senderuser;
	}

	public void setSenderuser(String senderuser) {
		this.senderuser = senderuser;
	}

	public String getSheader() {
		return sheader;
	}

	public void setSheader(String sheader) {
		this.sheader = sheader;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public String getSzhuidcard() {
		return szhuidcard;
	}

	public void setSzhuidcard(String szhuidcard) {
		this.szhuidcard = szhuidcard;
	}

	public String getSztype() {
		return sztype;
	}

	public void setSztype(String sztype) {
		this.sztype = sztype;
	}

	/**
	 * The accessors are named techname but read and write the field teaname. Tools that bind by
	 * field see teaname, while tools that go by accessor see techname.
	 */
	public String getTechname() {
		return teaname;
	}

	public void setTechname(String teaname) {
		this.teaname = teaname;
	}
}
