/*
 * Minimal image entry: an id, a title and a picture value, each a String with a getter and setter.
 */
package com.ixrofen.aisheng.domain;

public class Img {
	private String headtitle;
	private String idcode;
	private String newspicture;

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

	public String getNewspicture() {
		return newspicture;
	}

	public void setNewspicture(String newspicture) {
		this.newspicture = newspicture;
	}
}
