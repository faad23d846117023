/*
 * Holds the same four String paging values as PageInfo, but its rows are ZuoYeObj items. The two
 * classes share no supertype, so code that handles both must treat them separately.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

public class PageInfoObj {
	private String allPageNum;

	private String allRowNum;

	private String curPageNum;

	/**
	 * Because the counts are Strings, page arithmetic requires parsing first. For example,
	 * Integer.parseInt("10") gives 10, and a non-numeric value throws NumberFormatException at
	 * that call.
	 */
	private String rowOfPage;

	/**
	 * The list is held by reference: the list passed to setList is the one getList returns, null
	 * included.
	 */
	private List<ZuoYeObj> list;

	public String getAllPageNum() {
		return allPageNum;
	}

	public void setAllPageNum(String allPageNum) {
		this.allPageNum = allPageNum;
	}

	public String getAllRowNum() {
		return allRowNum;
	}

	public void setAllRowNum(String allRowNum) {
		this.allRowNum = allRowNum;
	}

	public String getCurPageNum() {
		return curPageNum;
	}

	public void setCurPageNum(String curPageNum) {
		this.curPageNum = curPageNum;
	}

	public List<ZuoYeObj> getList() {
		return list;
	}

	public void setList(List<ZuoYeObj> list) {
		this.list = list;
	}

	public String getRowOfPage() {
		return rowOfPage;
	}

	public void setRowOfPage(String rowOfPage) {
		this.rowOfPage = rowOfPage;
	}
}
