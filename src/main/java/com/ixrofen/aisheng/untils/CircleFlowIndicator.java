/*
 * Draws a centred row of outlined dots, one per real picture as counted by the ViewFlow's
 * mSideBuffer, plus a filled dot that slides between them while the user swipes. ViewFlow calls
 * onSwitched when a new item settles and onScrolled on each scroll step; both only record state
 * and request a redraw. onDraw reads the scroll fraction back from the ViewFlow to place the
 * filled dot part way between two outlines.
 */
package com.ixrofen.aisheng.untils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewFlow: one dot per real picture, the dot of the shown picture filled
 * white and following the swipe.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewFlow viewFlow;
    /**
     * Last adapter position reported by onSwitched; it may be larger than the dot count.
     */
    private int position;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp radius; the dot centres are 4 radii (16dp) apart.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setColor(Color.WHITE);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // The offsets are not needed, because onDraw reads the scroll fraction itself.
        invalidate();
    }

    /** Index of the filled dot among the real pictures, or -1 without pictures. */
    int getActiveDot() {
        int count = viewFlow == null ? 0 : viewFlow.getmSideBuffer();
        // Adapter positions can exceed the picture count when the adapter repeats pictures, so the
        // modulo folds them back: with 3 pictures, position 7 lights dot 1.
        return count == 0 ? -1 : position % count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewFlow == null ? 0 : viewFlow.getmSideBuffer();
        if (count == 0) {
            return;
        }
        float step = 4 * radius;
        // Centres the row: with width 400, radius 8 (step 32) and 3 dots, left = (400 - 64) / 2 =
        // 168.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, inactivePaint);
        }
        // A fraction between -1 and 1 moves the dot toward a neighbour: at dot 1 with fraction 0.5
        // it is drawn halfway between dots 1 and 2.
        float active = getActiveDot() + viewFlow.getScrollFraction();
        // A negative value wraps to the far end: with 3 dots, -0.5 becomes 2.5.
        if (active < 0) {
            active += count;
        }
        canvas.drawCircle(left + (active % count) * step, cy, radius, activePaint);
    }
}
