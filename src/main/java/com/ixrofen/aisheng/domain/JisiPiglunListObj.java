package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Comments on a brainstorm topic: the "list" array beside "status".
 */
public class JisiPiglunListObj {
	private List<JisiPinglunObj> list;

	public List<JisiPinglunObj> getList() {
		return list;
	}
}
