/*
 * Persists the user record and tag set as JSON strings under keys uinfo and utag in the private
 * user preferences. Whatever it loads is copied into DataUtil.pd and DataUtil.tags.
 */
package com.ixrofen.aisheng.untils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixrofen.aisheng.domain.PartentDetail;

import java.util.Set;

public class ShareParenceUtil {
    public static PartentDetail getUser(Context ctx){
        PartentDetail temp ;
        SharedPreferences sp = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);



        temp = GsonUtil.getInstance().fromJson(sp.getString("uinfo",""),PartentDetail.class);
        // An empty or cleared uinfo parses to null, which also clears DataUtil.pd.
        if(temp!=null)
            DataUtil.pd = temp;
        else {
            DataUtil.pd = null;
            temp=null;
        }


        return temp;
    }
    public static boolean getTags(Context ctx){

        SharedPreferences sp = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        String temps = sp.getString("utag","");
        Log.e("tags","==="+temps);
        // With no stored tags Gson yields null, leaving DataUtil.tags null and returning false.
        DataUtil.tags = GsonUtil.getInstance().fromJson(temps,Set.class);

        return (DataUtil.tags!=null&&DataUtil.tags.size()>0)?true:false;
    }
    public static void saveTags(Context ctx,String tags){

        SharedPreferences sp = ctx.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sp.edit();
        // Stored as given, since getTags expects a JSON array here.
        editor.putString("utag",tags);
        // commit saves synchronously before returning.
        editor.commit();
    }
    public static void clearTags(Context context){

        SharedPreferences sp = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sp.edit();
        editor.putString("utag","");
        editor.commit();
    }
    public static void clearInfo(Context context){

        SharedPreferences sp = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
        SharedPreferences.Editor  editor = sp.edit();
        // Stores an empty string, which getUser reads back as no user.
        editor.putString("uinfo","");
        editor.commit();
    }
    public static void saveInfo(Context context){
        // Writes nothing when not logged in, so an older stored record survives.
        if(DataUtil.isLogin()) {
            SharedPreferences sp = context.getSharedPreferences("user", Activity.MODE_PRIVATE);
            SharedPreferences.Editor  editor = sp.edit();
            editor.putString("uinfo", GsonUtil.getInstance().toJson(DataUtil.pd));
            editor.commit();

        }
    }
}
