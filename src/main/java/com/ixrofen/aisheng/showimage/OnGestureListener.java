/*
 * Callbacks receiving drag deltas, fling start points with velocities, and scale factors with
 * focus.
 */
package com.ixrofen.aisheng.showimage;

public interface OnGestureListener {
    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

    public void onScale(float scaleFactor, float focusX, float focusY);
}
