package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * The answer of api.recommend.goodBookList.do: the recommended books under "list".
 */
public class BookListObj {
	private List<BookObj> list;

	public List<BookObj> getList() {
		return list;
	}
}
