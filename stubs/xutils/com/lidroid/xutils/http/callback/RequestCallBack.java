// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served by Maven Central:
// only the members the app calls.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Called on the main thread: onStart, onLoading, then onSuccess or onFailure. */
public abstract class RequestCallBack<T> {

    public abstract void onStart();

    public abstract void onLoading(long total, long current, boolean isUploading);

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
