package com.ixrofen.aisheng.domain;

/**
 * Reply of the SMS code requests: verifyCode is the code that was sent.
 */
public class YanzhengObj {
	private String verifyCode;

	public String getVerifyCode() {
		return verifyCode;
	}
}
