/*
 * Holds a static list of WenJuanObj and finds an entry by idcode.
 */
package com.ixrofen.aisheng.untils;

import android.util.Log;

import com.ixrofen.aisheng.domain.WenJuanObj;

import java.util.List;

public class ZhengCeUtil {

    public static List<WenJuanObj> zhengCeList = null;

    /**
     * 得到政策对象
     *
     * @param list
     * @param id
     * @return
     */
    public static WenJuanObj findById(List<WenJuanObj> list, String id) {

        if (list == null)
            return null;
        else {
            for (WenJuanObj obj : list) {
                Log.e(""+obj.getIdcode(),id);
                // Returns the first match by idcode and logs each comparison; every idcode must be
                // non-null.
                if (obj.getIdcode().equals(id))
                    return obj;
            }
        }

        return null;
    }
}
