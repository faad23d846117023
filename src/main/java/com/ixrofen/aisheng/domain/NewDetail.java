/*
 * Gson target read by NewsDetailActivity; getObj().getNewcont() supplies the HTML shown.
 */
package com.ixrofen.aisheng.domain;

/**
 * 新闻详情：getNewsDetail 的返回，obj 为该条新闻
 */
public class NewDetail {
	private NewsObj obj;

	public NewsObj getObj() {
		return obj;
	}
}
