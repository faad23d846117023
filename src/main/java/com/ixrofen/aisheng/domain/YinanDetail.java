package com.ixrofen.aisheng.domain;

/**
 * Answer of yiNanSummary.do: one question.
 */
public class YinanDetail {
	private YinanDetailObj obj;
	public YinanDetailObj getObj() {
		return obj;
	}
}
