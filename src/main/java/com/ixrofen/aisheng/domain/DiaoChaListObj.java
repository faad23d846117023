package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Survey list response as read by the all-surveys screen: the "list" array beside "status".
 */
public class DiaoChaListObj {
	private List<DiaoChaObj> list;

	public List<DiaoChaObj> getList() {
		return list;
	}
}
