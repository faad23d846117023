package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Survey list response: the "list" array beside "status".
 */
public class WenJuanList {
	private List<WenJuanObj> list;

	public List<WenJuanObj> getList() {
		return list;
	}
}
