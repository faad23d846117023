package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.recommend.teacherCourse.do: the subjects of the recommended teachers under "list".
 */
public class TeacoursenameList {
	private List<Teacoursename> list;

	public List<Teacoursename> getList() {
		return list;
	}
}
