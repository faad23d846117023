/*
 * Holds one record's String values together with a list of XuanXiang items. The list is stored by
 * reference, and XuanXiang holds no link back, so only this object ties the two together.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

public class WenTi {

	private String isshow;

	private String idcode;

	private String scontent;

	private String isdeleted;

	private List<XuanXiang> xuanxiang;

	/**
	 * wenjuan is a String, not a WenJuanObj; nothing resolves it to an object, and WenJuanObj
	 * holds no list of WenTi.
	 */
	private String wenjuan;

	public String getWenjuan() {
		return wenjuan;
	}

	public void setWenjuan(String wenjuan) {
		this.wenjuan = wenjuan;
	}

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

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public List<XuanXiang> getXuanxiang() {
		return xuanxiang;
	}

	public void setXuanxiang(List<XuanXiang> xuanxiang) {
		this.xuanxiang = xuanxiang;
	}

	public String getXuanxiangtype() {
		return xuanxiangtype;
	}

	public void setXuanxiangtype(String xuanxiangtype) {
		this.xuanxiangtype = xuanxiangtype;
	}

	/**
	 * xuanxiangtype is declared after its accessors and is a String set separately from the list
	 * contents.
	 */
	private String xuanxiangtype;
}
