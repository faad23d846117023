package com.ixrofen.aisheng.domain;

/**
 * One reply to a suggestion: its text, the replying teacher's name and the time.
 */
public class FankuiObj {
	private String replycontent;
	private String teaname;
	private String replytime;

	public String getReplycontent() {
		return replycontent;
	}

	public String getTeaname() {
		return teaname;
	}

	public String getReplytime() {
		return replytime;
	}
}
