package com.ixrofen.aisheng.untils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrofen.aisheng.LoginActivity;

import java.util.Map;
import java.util.Set;

public class ActivityUtil {
    public  static void exchangeActivity(Context context,Class mClass){
        Intent intent = new Intent(context, mClass);
        context.startActivity(intent);
    }

    /**
     * With no session (e.g. a screen restored after the process restarted; only MainActivity reloads it), opens
     * LoginActivity in place of activity and returns true, so that the caller's onCreate returns.
     */
    public static boolean loginInstead(Activity activity) {
        if (DataUtil.pd != null)
            return false;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
        return true;
    }

    /**
     * dataMap must be non-null. Each entry becomes a String extra. flag adds
     * FLAG_ACTIVITY_NEW_TASK, which is required when context is not an Activity.
     */
    public static void exchangeActivityWithData(Context context,Class mClass,Map<String,String> dataMap,boolean flag){
        Intent intent = new Intent(context, mClass);

        Set<String> temp = dataMap.keySet();
        for(String key : temp){
            intent.putExtra(key,dataMap.get(key));
        }
        if(flag)intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
