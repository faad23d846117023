/*
 * Groups status and msg strings with one ZuoYeObj and one PageInfoObj, all plain properties that
 * stay null until set.
 */
package com.ixrofen.aisheng.domain;

public class ZuoYeDetail {
	private String msg;
	private ZuoYeObj obj;
	/**
	 * Field order does not matter in Java, so these accessors may come before the declaration of
	 * obj2.
	 */
	public PageInfoObj getObj2() {
		return obj2;
	}
	public void setObj2(PageInfoObj obj2) {
		this.obj2 = obj2;
	}
	private String status;
	private PageInfoObj obj2;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ZuoYeObj getObj() {
		return obj;
	}
	public void setObj(ZuoYeObj obj) {
		this.obj = obj;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
