package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The login session: the login reply's obj list (the logged-in teacher first). Kept in DataUtil.pd
 * and saved as JSON by ShareParenceUtil, so obj is a plain field named as the reply's key.
 */
public class PartentDetail {
	private List<ParentObj> obj;

	public List<ParentObj> getObj() {
		return obj;
	}
}
