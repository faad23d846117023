package com.ixrofen.aisheng.domain;

/**
 * The answer of api.recommend.goodTeacherSummary.do: one recommended teacher under "obj".
 */
public class MingshiDetail {
	private MingshiObj obj;

	public MingshiObj getObj() {
		return obj;
	}
}
