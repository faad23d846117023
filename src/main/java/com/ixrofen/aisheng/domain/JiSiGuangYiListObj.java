package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Brainstorm topics: the "list" array beside "status".
 */
public class JiSiGuangYiListObj {
	private List<JiSiGuangYiObj> list;

	public List<JiSiGuangYiObj> getList() {
		return list;
	}
}
