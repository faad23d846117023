/*
 * Gson target; the notice itself is the TongZhiObj under obj.
 */
package com.ixrofen.aisheng.domain;

/**
 * 通知详情：messageSummary 的返回
 */
public class TongZhiDetail {
	private TongZhiObj obj;

	public TongZhiObj getObj() {
		return obj;
	}
}
