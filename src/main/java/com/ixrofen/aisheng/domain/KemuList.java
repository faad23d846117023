package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Answer of teachCourse.do: the subjects a teacher teaches.
 */
public class KemuList {
	private List<KemuObj> list;
	public List<KemuObj> getList() {
		return list;
	}
}
