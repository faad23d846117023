package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.teacher.classroom.do as SelectBanJiActivity reads it: the classes under "list".
 */
public class BanQunListObj {
	private List<BanQunObj> list;

	public List<BanQunObj> getList() {
		return list;
	}
}
