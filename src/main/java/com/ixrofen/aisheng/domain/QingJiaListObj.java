/*
 * Gson target; the leave requests arrive as a JSON array under list, mapped by name.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * 请假列表：teacherGetNoLeaveList / teacherGetYesLeaveList 的返回
 */
public class QingJiaListObj {
	private List<QingJiaObj> list;// 当前页的请假单

	public List<QingJiaObj> getList() {
		return list;
	}
}
