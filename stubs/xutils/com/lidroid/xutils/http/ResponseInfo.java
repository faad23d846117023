// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served by Maven Central:
// only the members the app calls.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** The response body, as text. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
