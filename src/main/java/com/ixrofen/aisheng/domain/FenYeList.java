/*
 * One page of a paged group listing: paging counters plus the groups on the current page.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

public class FenYeList {
	/**
	 * All four paging values are held as text, for example "3" rather than 3, so convert them
	 * before comparing or computing.
	 */
	private String allPageNum;// 全部页面数目
	private String allRowNum;// 全部列数目
	private String curPageNum;// 当前页数
	/**
	 * May be null if never set, so check it before iterating.
	 */
	private List<QunzuObj> list;// 当前页的群组列表
	private String rowOfPage;// 列/页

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

	public List<QunzuObj> getList() {
		return list;
	}

	public void setList(List<QunzuObj> list) {
		this.list = list;
	}

	public String getRowOfPage() {
		return rowOfPage;
	}

	public void setRowOfPage(String rowOfPage) {
		this.rowOfPage = rowOfPage;
	}
}
