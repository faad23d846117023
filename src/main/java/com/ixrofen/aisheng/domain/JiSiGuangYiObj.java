package com.ixrofen.aisheng.domain;

/**
 * One brainstorm topic in a list: its id and title.
 */
public class JiSiGuangYiObj {
	private String idcode;
	private String title;

	public String getIdcode() {
		return idcode;
	}

	public String getTitle() {
		return title;
	}
}
