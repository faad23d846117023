/*
 * Wraps xUtils HttpUtils so a caller registers one success and one failure listener, then fires a
 * GET or POST whose response body arrives as a string. Listeners are read when a callback runs,
 * not when the request is sent. Replacing them while a request is pending therefore redirects its
 * result, and all requests from one HttpUtil share the same pair. GET reuses the instance's
 * client, while POST builds a new client for each call.
 */
package com.ixrofen.aisheng.untils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.ParseException;

public class HttpUtil {
    private HttpUtils http;
    private SuccessListener successListener;
    private FailListener failListener;

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    public void setFailListener(FailListener failListener) {
        this.failListener = failListener;
    }

    public HttpUtil() {
        http = new HttpUtils();
        // An expiry of zero keeps xUtils from answering a GET with a cached earlier result.
        http.configCurrentHttpCacheExpiry(0);

    }

    public void sendByGet(final String url) {
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<Object>() {


                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.i("Get:"+url+"___", "Load");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        Log.i("Get:"+url+"___", "" + objectResponseInfo.result.toString());
                        // Without a success listener the body is only logged.
                        if (successListener != null)
                            try {
                                // A ParseException thrown by the listener counts as a failure.
                                successListener.Success(objectResponseInfo.result.toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                if (failListener != null)
                                    failListener.Fail();
                            }
                    }

                    @Override
                    public void onStart() {
                        Log.i("Get:"+url+"____", "ONSTART");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i("Get:"+url+"____", "" + e.getCause());
                        // With no failure listener the cause is just logged again, and nothing
                        // reaches the caller.
                        if (failListener != null)
                            failListener.Fail();
                        else
                            Log.i("Get:"+url+"____", "" + e.getCause());
                    }
                }

        );


    }

    public void sendByPost(final String url, RequestParams params) {
        // A new client per POST, with the same zero cache expiry, leaves the http field untouched.
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onStart() {
                        Log.i("POST", "start");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        Log.i("POST:"+url+"__", "loading");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i("POST:"+url+"____", error.getCause()+","+msg+","+error);
                        if (failListener != null)
                            failListener.Fail();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        // A ParseException from the listener is turned into a Fail call, so one
                        // POST may reach both listeners; the body is logged after the listener
                        // returns.
                        if (successListener != null) {
                            try {
                                successListener.Success(responseInfo.result.toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                                if (failListener != null)
                                    failListener.Fail();
                            }
                        }
                        Log.i("POST:"+url+"____", responseInfo.result.toString());
                    }

                });
    }

    /**
     * Success may throw ParseException to have the request treated as failed.
     */
    public interface SuccessListener {
        void Success(String response) throws ParseException;
    }

    /**
     * Called on transport failure or when Success throws ParseException; no details are passed.
     */
    public interface FailListener {
        void Fail();
    }
}
