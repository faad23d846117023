package com.ixrofen.aisheng.domain;

/**
 * One subject: its idcode and its name.
 */
public class KemuObj {
	private String idcode;
	private String name;
	public String getIdcode() {
		return idcode;
	}
	public String getName() {
		return name;
	}
}
