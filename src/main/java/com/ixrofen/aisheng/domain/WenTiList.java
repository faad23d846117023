package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Questions of one survey: the "list" array beside "status", each with its options.
 */
public class WenTiList {
	private List<WenTi> list;

	public List<WenTi> getList() {
		return list;
	}
}
