/*
 * Mutable holder for one record with fifteen String fields and six int fields, each reached
 * through its own getter and setter. No method reads or changes another field, so flags, counters
 * and timestamps are all set by callers.
 */
package com.ixrofen.aisheng.domain;

public class NewsObj {
	/**
	 * The keywords accessors sit above the field declarations; Java resolves fields anywhere in
	 * the class body, so this order has no effect.
	 */
	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * Times are kept as Strings, so no format is enforced, and comparing or sorting them depends
	 * on whatever text the caller supplied.
	 */
	private String addnewstime; // 添加消息的时间

	private String description; // 消息描述

	private String headtitle; // 消息标题

	private String idcode; // 消息ID

	/**
	 * isrecommend (String) and tuijian (int) carry the same existing comment but are separate
	 * fields, so setting one leaves the other unchanged, and a reader must use the one the caller
	 * actually fills.
	 */
	private String isrecommend; // 是否推荐

	/**
	 * The int flags default to 0 on a new instance, unlike the String fields, which default to
	 * null, so a reader cannot tell an unset int flag from one explicitly set to 0.
	 */
	private int isaudit; // 消息是否审核

	private int isdeleted; // 消息是否删除

	private int ishead; // 是否是头条

	private int isshow; // 是否显示

	private String keywords; // 消息关键字

	private String modifytime; // 消息的修改时间

	private String modifyuser; // 修改消息人的ID

	private String newcont; // 消息内容

	private String newspicture; // 消息图片

	private String newtype; // 消息类型

	/**
	 * orderid is a String, so any sort done on it compares text: "10" orders before "9".
	 */
	private String orderid; // 顺序

	/**
	 * readnum is a plain int with no increment method; a caller that counts a read must get the
	 * value, add one and set it back.
	 */
	private int readnum; // 阅读次数

	private String source; // 消息来源

	private int tuijian; // 是否推荐

	private String userid; // 添加消息人的ID
	

	/**
	 * isallowcomment is a String rather than an int like the other flags, so its encoding is
	 * whatever text callers store.
	 */
	private String isallowcomment;//是否允许评论
	public String getIsallowcomment() {
		return isallowcomment;
	}

	public void setIsallowcomment(String isallowcomment) {
		this.isallowcomment = isallowcomment;
	}

	public String getModifyuser() {
		return modifyuser;
	}

	public void setModifyuser(String modifyuser) {
		this.modifyuser = modifyuser;
	}

	public String getAddnewstime() {
		return addnewstime;
	}

	public void setAddnewstime(String addnewstime) {
		this.addnewstime = addnewstime;
	}

	public int getReadnum() {
		return readnum;
	}

	public void setReadnum(int readnum) {
		this.readnum = readnum;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	

	public int getIsaudit() {
		return isaudit;
	}

	public void setIsaudit(int isaudit) {
		this.isaudit = isaudit;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	public int getTuijian() {
		return tuijian;
	}

	public void setTuijian(int tuijian) {
		this.tuijian = tuijian;
	}

	public int getIshead() {
		return ishead;
	}

	public void setIshead(int ishead) {
		this.ishead = ishead;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	

	public int getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(int isdeleted) {
		this.isdeleted = isdeleted;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getHeadtitle() {
		return headtitle;
	}

	public void setHeadtitle(String headtitle) {
		this.headtitle = headtitle;
	}

	public String getNewspicture() {
		return newspicture;
	}

	public void setNewspicture(String newspicture) {
		this.newspicture = newspicture;
	}

	public String getNewcont() {
		return newcont;
	}

	public void setNewcont(String newcont) {
		this.newcont = newcont;
	}

	public String getNewtype() {
		return newtype;
	}

	public void setNewtype(String newtype) {
		this.newtype = newtype;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(String isrecommend) {
		this.isrecommend = isrecommend;
	}

}
