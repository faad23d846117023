package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrofen.aisheng.untils.TouchImageView;

/**
 * The full-screen photo of ShowPhotoActivity: a pinch-zoom image view.
 */
public class ZoomImageView extends TouchImageView {

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
