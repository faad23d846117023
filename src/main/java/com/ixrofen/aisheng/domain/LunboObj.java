/*
 * Data holder for one news or carousel item: title, description, picture, source, keywords and
 * counters, each as a String with plain accessors.
 */
package com.ixrofen.aisheng.domain;

public class LunboObj {
	private String addnewstime;
	private String headtitle;
	private String idcode;
	private String keywords;
	private String newsdescription;
	private String newspicture;
	/**
	 * Like readnum, this is a number kept as text. Compared as text, "10" comes before "9", so
	 * parse it before ordering or summing.
	 */
	private String orderid;
	private String readnum;
	private String source;
	private String userid;

	public String getAddnewstime() {
		return addnewstime;
	}

	public void setAddnewstime(String addnewstime) {
		this.addnewstime = addnewstime;
	}

	public String getHeadtitle() {
		return headtitle;
	}

	public void setHeadtitle(String headtitle) {
		this.headtitle = headtitle;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getNewsdescription() {
		return newsdescription;
	}

	public void setNewsdescription(String newsdescription) {
		this.newsdescription = newsdescription;
	}

	public String getNewspicture() {
		return newspicture;
	}

	public void setNewspicture(String newspicture) {
		this.newspicture = newspicture;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getReadnum() {
		return readnum;
	}

	public void setReadnum(String readnum) {
		this.readnum = readnum;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
