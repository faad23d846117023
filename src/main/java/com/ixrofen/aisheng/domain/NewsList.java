/*
 * Gson target whose list field maps the JSON list array of NewsObj.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * 新闻列表：getMoreByStyle 的返回（当前页）
 */
public class NewsList {
	private List<NewsObj> list;

	public List<NewsObj> getList() {
		return list;
	}
}
