/*
 * Gson target; one TongZhiObj type serves both received and sent notices.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * 通知列表：teacherReceiveMess / teacherSendedMess 的返回
 */
public class TongZhiList {
	private List<TongZhiObj> list;// 当前页的通知

	public List<TongZhiObj> getList() {
		return list;
	}
}
