package com.ixrofen.aisheng.untils;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Fetches a picture off the main thread and shows it in the given view.
 */
public class RreturnBitmap {

    public void getPicture(String url, ImageView view) {
        Picasso.with(view.getContext()).load(url).into(view);
    }
}
