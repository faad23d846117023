package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.teacher.classroom.do for one course, as Selectbanji reads it: the classes under
 * "list".
 */
public class BanlistObj {
	private List<BanObj> list;

	public List<BanObj> getList() {
		return list;
	}
}
