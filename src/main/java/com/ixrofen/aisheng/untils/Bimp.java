package com.ixrofen.aisheng.untils;

import android.graphics.Bitmap;

public class Bimp {

    /**
     * Returns a new bitmap of w x h holding src scaled; src stays untouched, so the caller may recycle it.
     */
    public static Bitmap zoomImage(Bitmap src, int w, int h) {
        Bitmap zoomed = Bitmap.createScaledBitmap(src, w, h, true);
        return zoomed == src ? src.copy(src.getConfig(), false) : zoomed;
    }
}
