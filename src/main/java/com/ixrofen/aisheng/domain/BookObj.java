package com.ixrofen.aisheng.domain;

/**
 * One recommended book of api.recommend.goodBookList.do: its id, name and picture.
 */
public class BookObj {
	private String idcode;
	private String bname;
	private String bpicture;

	public String getIdcode() {
		return idcode;
	}

	public String getBname() {
		return bname;
	}

	public String getBpicture() {
		return bpicture;
	}
}
