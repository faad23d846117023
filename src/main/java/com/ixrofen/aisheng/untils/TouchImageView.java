package com.ixrofen.aisheng.untils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture in the view and lets the user pinch to zoom (1x to 4x) and
 * drag the zoomed picture, which never leaves a gap at its edges. The listener hears each move.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private Matrix matrix;
    private float currentZoom = 1f;
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener touchImageViewListener;

    public interface OnTouchImageViewListener {
        void onMove();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                matrix.postScale(zoom / currentZoom, zoom / currentZoom, detector.getFocusX(), detector.getFocusY());
                currentZoom = zoom;
                fixTrans();
                return true;
            }
        });
        fitImage();
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener l) {
        touchImageViewListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Back to zoom 1: the whole picture centred in the view. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0)
            return;
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - scale * d.getIntrinsicWidth()) / 2, (getHeight() - scale * d.getIntrinsicHeight()) / 2);
        currentZoom = 1f;
        setImageMatrix(matrix);
    }

    /** Centres a picture smaller than the view and keeps a larger one over the whole view. */
    private void fixTrans() {
        RectF r = imageRect();
        matrix.postTranslate(fix(r.left, r.right, getWidth()), fix(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float fix(float start, float end, float size) {
        if (end - start <= size)
            return (size - (end - start)) / 2 - start;
        if (start > 0)
            return -start;
        return end < size ? size - end : 0;
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        matrix.mapRect(r);
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && isZoomed()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTrans();
                }
                last.set(event.getX(), event.getY());
                break;
        }
        if (touchImageViewListener != null)
            touchImageViewListener.onMove();
        return true;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public boolean isZoomed() {
        return currentZoom != 1f;
    }

    /** The visible part of the picture, as fractions (0..1) of its width and height. */
    public RectF getZoomedRect() {
        RectF r = imageRect();
        if (r.width() <= 0 || r.height() <= 0)
            return new RectF(0, 0, 1, 1);
        return new RectF(Math.max(0, -r.left / r.width()), Math.max(0, -r.top / r.height()),
                Math.min(1, (getWidth() - r.left) / r.width()), Math.min(1, (getHeight() - r.top) / r.height()));
    }

    /** The point of the picture at the centre of the view, as fractions of its width and height. */
    public PointF getScrollPosition() {
        RectF z = getZoomedRect();
        return new PointF(z.centerX(), z.centerY());
    }
}
