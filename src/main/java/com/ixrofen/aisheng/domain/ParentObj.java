/*
 * Mutable holder of sixteen String fields for one record, each with a plain getter and setter and
 * no validation, defaulting or link between fields.
 */
package com.ixrofen.aisheng.domain;

public class ParentObj {
	private String addtime;
	/**
	 * idcode and teaidcode are distinct fields, so setting one does not change the other, and
	 * lookups must use the one the caller populated.
	 */
	private String idcode;
	private String jiazhang;
	private String nickname;
	private String photo;
	/**
	 * ppassword is stored and returned exactly as passed; nothing here transforms it, so what it
	 * holds depends entirely on the caller.
	 */
	private String ppassword;
	private String pphone;
	private String psignature;
	private String ptmail;
	private String ptstyle;
	private String puflag;
	/**
	 * stcont also appears as a plain String in QingJiaObj, QingJiaDetail and Qunzus; the classes
	 * are unrelated, so values move between them only by explicit copying.
	 */
	private String stcont;
	/**
	 * teabrithday keeps this spelling in both the field and its accessor names, so any mapping by
	 * JavaBean property name must use that spelling to reach it.
	 */
	private String teabrithday;
	private String teaidcode;
	private String teaname;
	private String teasex;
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
	public String getJiazhang() {
		return jiazhang;
	}
	public void setJiazhang(String jiazhang) {
		this.jiazhang = jiazhang;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getPpassword() {
		return ppassword;
	}
	public void setPpassword(String ppassword) {
		this.ppassword = ppassword;
	}
	public String getPphone() {
		return pphone;
	}
	public void setPphone(String pphone) {
		this.pphone = pphone;
	}
	public String getPsignature() {
		return psignature;
	}
	public void setPsignature(String psignature) {
		this.psignature = psignature;
	}
	public String getPtmail() {
		return ptmail;
	}
	public void setPtmail(String ptmail) {
		this.ptmail = ptmail;
	}
	public String getPtstyle() {
		return ptstyle;
	}
	public void setPtstyle(String ptstyle) {
		this.ptstyle = ptstyle;
	}
	public String getPuflag() {
		return puflag;
	}
	public void setPuflag(String puflag) {
		this.puflag = puflag;
	}
	public String getStcont() {
		return stcont;
	}
	public void setStcont(String stcont) {
		this.stcont = stcont;
	}
	public String getTeabrithday() {
		return teabrithday;
	}
	public void setTeabrithday(String teabrithday) {
		this.teabrithday = teabrithday;
	}
	public String getTeaidcode() {
		return teaidcode;
	}
	public void setTeaidcode(String teaidcode) {
		this.teaidcode = teaidcode;
	}
	public String getTeaname() {
		return teaname;
	}
	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
	public String getTeasex() {
		return teasex;
	}
	public void setTeasex(String teasex) {
		this.teasex = teasex;
	}
	
}
