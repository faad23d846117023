package com.ixrofen.aisheng.domain;

/**
 * Answer of whetherCanReply. obj is text: Gson reads a JSON true as "true", which the caller
 * compares with equals("true").
 */
public class JIance {
	private String obj;

	public String getObj() {
		return obj;
	}
}
