package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Answer of yiNanJieDaList.do: the teachers' answers to one question.
 */
public class YinanCom {
	private List<YinanComObj> list;
	public List<YinanComObj> getList() {
		return list;
	}
}
