/*
 * Holds only the four String paging values, with no row list. Each value is set and read on its
 * own, and none is derived from the others.
 */
package com.ixrofen.aisheng.domain;

public class Pager {
	/**
	 * With 23 rows at 10 per page, nothing here fills allPageNum with "3"; whatever a caller sets
	 * is returned unchanged.
	 */
	private String allPageNum;

	private String allRowNum;

	private String curPageNum;

	private String rowOfPage;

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

	public String getRowOfPage() {
		return rowOfPage;
	}

	public void setRowOfPage(String rowOfPage) {
		this.rowOfPage = rowOfPage;
	}
}
