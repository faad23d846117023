/*
 * Shares one Gson instance and reads a single top-level JSON value as a string.
 */
package com.ixrofen.aisheng.untils;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private static Gson gson = new Gson();

    private GsonUtil() {
    }

    public static Gson getInstance() {
        if (gson == null) return null;
        return gson;
    }
    public static String getString(String gsonstr,String name){
        String temp = "";
        try {
            JSONObject jo = new JSONObject(gsonstr);
            // A missing key or invalid JSON is logged and yields the empty string; {"a":1} with
            // name a gives 1.
            temp = jo.get(name).toString();
        }catch (JSONException e){
            Log.e("jsonutil",""+e.getCause());
        }
        return temp;
    }
}
