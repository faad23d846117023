package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Replies to a suggestion: the array under "obj".
 */
public class FankuiListObj {
	private List<FankuiObj> obj;

	public List<FankuiObj> getObj() {
		return obj;
	}
}
