package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.recommend.jiaoShuYuRenList.do: the 教书育人 articles under "list".
 */
public class JiaoshuListObj {
	private List<JiaoshuObj> list;

	public List<JiaoshuObj> getList() {
		return list;
	}
}
