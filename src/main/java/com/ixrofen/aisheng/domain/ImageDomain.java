package com.ixrofen.aisheng.domain;

import java.util.List;

/**
 * Reply of an image upload: the stored paths, relative to DataUtil.imgBase.
 */
public class ImageDomain {
	private List<String> piclist;

	public List<String> getPiclist() {
		return piclist;
	}
}
