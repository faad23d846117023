package com.ixrofen.aisheng.untils;

import java.nio.charset.Charset;

/**
 * Makes a URL built by string concatenation safe to send: every character a URL cannot carry
 * (spaces, Chinese text, quotes and the like) is percent-encoded as UTF-8, while the URL's own
 * syntax (":/?&=#" ...) and escapes already present ("%XX") are kept as they are.
 */
public class UrlUtils {

    private static final String KEEP = "-._~:/?#[]@!$&'()*+,;=";

    public static String getUrl(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || KEEP.indexOf(c) >= 0) {
                sb.append(c);
            } else if (c == '%' && i + 2 < url.length() && isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))) {
                sb.append(c);
            } else {
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                for (byte b : url.substring(i, end).getBytes(Charset.forName("UTF-8"))) {
                    sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                            .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
                }
                i = end - 1;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
