/*
 * Holds one page of Qunzus rows together with four paging values, all kept as Strings. Nothing
 * computes these values or checks them against each other or against the list size.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

public class PageInfo {
	private String allPageNum;

	private String allRowNum;

	private String curPageNum;

	private String rowOfPage;

	/**
	 * setList stores the caller's list reference and getList returns it unchanged, so later
	 * changes to that list are visible here, and a null list stays null.
	 */
	private List<Qunzus> list;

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

	public List<Qunzus> getList() {
		return list;
	}

	public void setList(List<Qunzus> list) {
		this.list = list;
	}

	public String getRowOfPage() {
		return rowOfPage;
	}

	public void setRowOfPage(String rowOfPage) {
		this.rowOfPage = rowOfPage;
	}
}
