/*
 * Gson target; the carousel entries arrive as a JSON array under obj.
 */
package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * 轮播图列表：getBigNewsPicOnIndex / getIndexPic 的返回
 */
public class LunboListObj {
	private List<LunboObj> obj;

	public List<LunboObj> getObj() {
		return obj;
	}
}
