/*
 * Gson target whose obj field maps the JSON obj array of QingJiaDetail.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * 请假单详情：getLeaveDetail 的返回，obj 是数组
 */
public class QingjiaListDetail {
	private List<QingJiaDetail> obj;

	public List<QingJiaDetail> getObj() {
		return obj;
	}
}
