package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.recommend.goodKeTangList.do: the recommended courses under "list".
 */
public class KechengListObj {
	private List<KechengObj> list;

	public List<KechengObj> getList() {
		return list;
	}
}
