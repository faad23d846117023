package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Answer of teacherYiNan.do: the students' questions addressed to a teacher.
 */
public class YiNanList {
	private List<YiNanObj> list;
	public List<YiNanObj> getList() {
		return list;
	}
}
