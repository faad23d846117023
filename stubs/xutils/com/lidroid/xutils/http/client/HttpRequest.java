// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served by Maven Central:
// only the members the app calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
