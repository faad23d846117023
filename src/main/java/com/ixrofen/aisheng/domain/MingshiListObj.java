package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.recommend.goodTeachersList.do: the recommended teachers under "list".
 */
public class MingshiListObj {
	private List<MingshiObj> list;

	public List<MingshiObj> getList() {
		return list;
	}
}
