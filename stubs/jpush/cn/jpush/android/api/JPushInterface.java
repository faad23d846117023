// Stand-in for the JPush SDK: push is an outside service that can't be had here,
// so this is a plain stand-in whose lifecycle calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
