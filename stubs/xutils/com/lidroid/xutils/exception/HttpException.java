// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served by Maven Central:
// only the members the app calls.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
