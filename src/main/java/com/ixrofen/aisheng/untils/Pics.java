package com.ixrofen.aisheng.untils;

import java.util.List;

/**
 * Reply of /api.img.upload.do: the stored paths of the uploaded pictures, relative to
 * DataUtil.imgBase.
 */
public class Pics {
    private List<String> piclist;

    public List<String> getPiclist() {
        return piclist;
    }
}
