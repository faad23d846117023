package com.ixrofen.aisheng.domain;

/**
 * One brainstorm topic, sent under "obj".
 */
public class JisiDetail {
	private JisiObj obj;

	public JisiObj getObj() {
		return obj;
	}
}
