/*
 * Data holder for one comment record, with eleven String fields and plain accessors.
 */
package com.ixrofen.aisheng.domain;

public class JisiPinglunObj {
	private String addtime;
	/**
	 * Holds the id of a related record as text. Nothing here checks that it refers to anything.
	 */
	private String brainidcard;
	private String idcode;
	/**
	 * Like isdeleted, this is a status kept as a string. Readers have to compare text values, and
	 * a null means the value was never set.
	 */
	private String isaudit;
	private String isdeleted;
	private String nickname;
	private String photo;
	/**
	 * The comment body. It is stored as given, with no length limit or trimming.
	 */
	private String scontent;
	private String sender;
	private String senderip;
	private String stype;

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getBrainidcard() {
		return brainidcard;
	}

	public void setBrainidcard(String brainidcard) {
		this.brainidcard = brainidcard;
	}

	public String getIdcode() {
		return idcode;
	}

	public void setIdcode(String idcode) {
		this.idcode = idcode;
	}

	public String getIsaudit() {
		return isaudit;
	}

	public void setIsaudit(String isaudit) {
		this.isaudit = isaudit;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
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

	public String getScontent() {
		return scontent;
	}

	public void setScontent(String scontent) {
		this.scontent = scontent;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSenderip() {
		return senderip;
	}

	public void setSenderip(String senderip) {
		this.senderip = senderip;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}
}
