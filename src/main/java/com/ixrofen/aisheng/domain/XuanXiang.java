/*
 * Mutable record of six String fields with plain getters and setters; it carries no reference to
 * the WenTi whose list contains it.
 */
package com.ixrofen.aisheng.domain;

public class XuanXiang {

	/**
	 * zhengce and its accessors come before the other fields; this order does not affect
	 * behaviour.
	 */
	private String zhengce;

	public String getZhengce() {
		return zhengce;
	}

	public void setZhengce(String zhengce) {
		this.zhengce = zhengce;
	}

	private String isshow;

	private String idcode;

	private String scontent;

	/**
	 * isqita is a String flag like isshow, so its values are whatever text callers store; nothing
	 * here checks them.
	 */
	private String isqita;

	private String sheader;

	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getIsqita() {
		return isqita;
	}

	public void setIsqita(String isqita) {
		this.isqita = isqita;
	}

	public String getSheader() {
		return sheader;
	}

	public void setSheader(String sheader) {
		this.sheader = sheader;
	}
}
