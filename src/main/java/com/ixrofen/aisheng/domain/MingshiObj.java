/*
 * Mutable carrier for one record of eleven String values, read and written only through paired
 * getters and setters. Nothing links, validates or converts the fields, so each setter stores
 * exactly what it receives, null included, and each getter returns that same reference.
 */
package com.ixrofen.aisheng.domain;

public class MingshiObj {
	/**
	 * Every field starts as null on a new instance because none has an initializer and the class
	 * declares no constructor, so readers must handle null for any value not yet set.
	 */
	private String addtime;
	private String fromschoolname;
	private String gtpicture;
	private String idcode;
	/**
	 * jchengguo, jlinian and jtedian are independent Strings with no length or format check here.
	 */
	private String jchengguo;
	private String jlinian;
	private String jtedian;
	/**
	 * teacoursename here is a plain String, separate from the Teacoursename type in the same
	 * package, which wraps one String of the same name; copying between them is up to the caller.
	 */
	private String tdianzan;
	private String teacoursename;
	private String teaname;
	private String trongyu;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getFromschoolname() {
		return fromschoolname;
	}
	public void setFromschoolname(String fromschoolname) {
		this.fromschoolname = fromschoolname;
	}
	public String getGtpicture() {
		return gtpicture;
	}
	public void setGtpicture(String gtpicture) {
		this.gtpicture = gtpicture;
	}
	public String getIdcode() {
		return idcode;
	}
	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}
	public String getJchengguo() {
		return jchengguo;
	}
	public void setJchengguo(String jchengguo) {
		this.jchengguo = jchengguo;
	}
	public String getJlinian() {
		return jlinian;
	}
	public void setJlinian(String jlinian) {
		this.jlinian = jlinian;
	}
	public String getJtedian() {
		return jtedian;
	}
	public void setJtedian(String jtedian) {
		this.jtedian = jtedian;
	}
	public String getTdianzan() {
		return tdianzan;
	}
	public void setTdianzan(String tdianzan) {
		this.tdianzan = tdianzan;
	}
	public String getTeacoursename() {
		return teacoursename;
	}
	public void setTeacoursename(String teacoursename) {
		this.teacoursename = teacoursename;
	}
	public String getTeaname() {
		return teaname;
	}
	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
	public String getTrongyu() {
		return trongyu;
	}
	public void setTrongyu(String trongyu) {
		this.trongyu = trongyu;
	}
}
