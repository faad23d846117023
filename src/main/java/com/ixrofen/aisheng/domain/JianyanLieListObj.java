package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Suggestions addressed to a teacher: the "list" array beside "status".
 */
public class JianyanLieListObj {
	private List<JianyanLieObj> list;

	public List<JianyanLieObj> getList() {
		return list;
	}
}
