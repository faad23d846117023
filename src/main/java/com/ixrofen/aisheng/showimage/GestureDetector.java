package com.ixrofen.aisheng.showimage;

import android.view.MotionEvent;

/**
 * Detector for detecting user gestures <br/>
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    /**
     * The listener receives the drag, fling and scale callbacks declared in OnGestureListener.
     */
    void setOnGestureListener(OnGestureListener listener);

}
