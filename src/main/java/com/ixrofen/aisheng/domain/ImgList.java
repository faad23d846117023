/*
 * Gson target whose obj field maps the JSON array of Img entries.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * 推荐新闻图片：getRecommendNews 的返回
 */
public class ImgList {
	private List<Img> obj;

	public List<Img> getObj() {
		return obj;
	}
}
