package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.group.groupByTeacher.action: the teacher's groups under "list".
 */
public class BanJiListObj {
	private List<BanJiObj> list;

	public List<BanJiObj> getList() {
		return list;
	}
}
