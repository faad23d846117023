package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * One suggestion; the server sends it as an array under "obj".
 */
public class JianyanListObj {
	private List<JianyanObj> obj;

	public List<JianyanObj> getObj() {
		return obj;
	}
}
