/*
 * Data holder for one post: content, sender details, type and display data, as ten String fields
 * with plain accessors.
 */
package com.ixrofen.aisheng.domain;

public class JisiObj {
	private String addtime;
	private String idcode;
	/**
	 * A flag kept as text, so callers compare its string value.
	 */
	private String ishost;
	private String nickname;
	private String photo;
	private String scontent;
	private String sender;
	private String senderip;
	private String stype;
	private String truname;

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

	public String getIshost() {
		return ishost;
	}

	public void setIshost(String ishost) {
		this.ishost = ishost;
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

	public String getTruname() {
		return truname;
	}

	public void setTruname(String truname) {
		this.truname = truname;
	}

	/**
	 * The nickname and photo accessors come after the others, but they work the same way as the
	 * rest.
	 */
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
}
