/*
 * Lays out at most three adapter views side by side (the current item and its neighbours) and
 * moves between them by touch drags, flings and a repeating timer. A drag scrolls the row
 * directly. On release, snapToScreen starts a Scroller animation that the scrollStep runnable
 * advances every 16 ms, and when the animation ends switchTo rebuilds the views around the new
 * adapter position through setSelection. mCurrentAdapterIndex is the adapter position shown, and
 * mCurrentBufferIndex is that item's slot among the children. The flow indicator hears each switch
 * and each scroll.
 */
package com.ixrofen.aisheng.untils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal banner: shows one adapter item at a time, keeps the items on either side ready for a
 * swipe, and can advance by itself every timeSpan ms. Its flow indicator draws one dot for each
 * of the mSideBuffer real pictures (the adapter may repeat them endlessly).
 */
public class ViewFlow extends AdapterView<Adapter> {
    /**
     * In pixels per second, because velocity is computed per 1000 ms; a slower release snaps to
     * the nearest item.
     */
    private static final int SNAP_VELOCITY = 1000;

    private Adapter mAdapter;
    private int mCurrentAdapterIndex;
    /**
     * It is 0 when the shown item is the adapter's first and 1 otherwise, since only one earlier
     * neighbour is built.
     */
    private int mCurrentBufferIndex;
    /**
     * Read only by the indicator; it does not change how many children are built.
     */
    private int mSideBuffer;
    private long timeSpan = 3000;
    private boolean autoFlow;
    private FlowIndicator mIndicator;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mLastMotionX, mDownX, mDownY;
    private boolean mDragging;
    /**
     * The slot a running snap is heading for, or -1; scrollStep switches only when it is set.
     */
    private int mNextScreen = -1;

    /** One frame of a snap: scrolls on until the scroller ends, then switches to the item reached. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                // About one frame at 60 fps; the runnable re-posts itself until the scroller
                // finishes.
                postDelayed(this, 16);
            } else if (mNextScreen != -1) {
                // switchTo clears mNextScreen, so a later run after the end does nothing.
                switchTo(mNextScreen);
            }
        }
    };

    private final Runnable autoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getCount() > 0) {
                // At the last adapter item the target is clamped to the current slot, so nothing
                // moves.
                snapToScreen(mCurrentBufferIndex + 1);
            }
            // Re-posts in every case, so the timer runs until a touch, a detach or a restart
            // removes it.
            postDelayed(this, timeSpan);
        }
    };

    public interface ViewSwitchListener {
        /** The view now shown and its adapter position. */
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        // Rebuilds the children at position 0 and resets the scroll and the indicator.
        setSelection(0);
    }

    /** Number of real pictures, as the indicator counts them. */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        if (mIndicator != null) {
            // Reports the current position again so the indicator redraws with the new dot count.
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    int getmSideBuffer() {
        return mSideBuffer;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        mIndicator = flowIndicator;
        // The indicator keeps this back reference to read mSideBuffer and the scroll fraction.
        mIndicator.setViewFlow(this);
    }

    /** Milliseconds between two automatic slides. */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /** (Re)starts sliding by itself; a running timer is replaced, not doubled. */
    public void startAutoFlowTimer() {
        autoFlow = true;
        // Removing first leaves one pending runnable even when this runs on every touch release.
        removeCallbacks(autoFlowRunnable);
        postDelayed(autoFlowRunnable, timeSpan);
    }

    @Override
    public View getSelectedView() {
        // Null while there are no children, for example with an empty adapter.
        return mCurrentBufferIndex < getChildCount() ? getChildAt(mCurrentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    /** Shows the item at position with its neighbours on either side. */
    @Override
    public void setSelection(int position) {
        // Cancels any snap in flight so that its scrollStep cannot switch again after the views
        // are rebuilt.
        mScroller.forceFinished(true);
        removeCallbacks(scrollStep);
        mNextScreen = -1;
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (count == 0) {
            mCurrentAdapterIndex = 0;
            mCurrentBufferIndex = 0;
            requestLayout();
            return;
        }
        // Clamps the position: with 5 items, 7 shows item 4 and -2 shows item 0.
        mCurrentAdapterIndex = Math.max(0, Math.min(position, count - 1));
        // With 5 items and position 2, the children are items 1 to 3 at buffer index 1; position 0
        // gives items 0 and 1 at index 0.
        int first = Math.max(0, mCurrentAdapterIndex - 1);
        int last = Math.min(count - 1, mCurrentAdapterIndex + 1);
        for (int i = first; i <= last; i++) {
            // No convertView is passed, so every switch builds new views.
            View child = mAdapter.getView(i, null, this);
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        }
        mCurrentBufferIndex = mCurrentAdapterIndex - first;
        // Before the first layout the width is 0, so onLayout repeats this scroll.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        requestLayout();
        invalidate();
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get exactly this width; they are measured once to find the tallest, then
        // measured again at the resolved height so that all of them fill it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, heightMeasureSpec);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // Skipped while a snap is animating, so a layout pass does not jump the scroll back.
        if (mScroller.isFinished()) {
            scrollTo(mCurrentBufferIndex * getWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Takes the gesture from the children only once a horizontal drag is recognised, so taps
        // still reach them.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        if (getChildCount() == 0) {
            return;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any snap and pauses the timer; the release restarts the timer.
                mScroller.forceFinished(true);
                removeCallbacks(scrollStep);
                mNextScreen = -1;
                removeCallbacks(autoFlowRunnable);
                mDownX = mLastMotionX = x;
                mDownY = ev.getY();
                // keep the pager or scroll view around from taking a horizontal swipe
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dx = Math.abs(x - mDownX), dy = Math.abs(ev.getY() - mDownY);
                    // A mostly vertical move past the slop hands the gesture back to the parent
                    // without starting a drag.
                    if (dy > mTouchSlop && dy > dx) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (dx > mTouchSlop) {
                        mDragging = true;
                    }
                }
                if (mDragging) {
                    // Moving the finger left scrolls toward the next child; the scroll stays
                    // between 0 and (children - 1) * width, which is 800 for 3 children 400 wide.
                    int delta = (int) (mLastMotionX - x);
                    int max = (getChildCount() - 1) * getWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // A release without a drag counts as zero velocity and snaps to the nearest item.
                int velocityX = mDragging ? (int) mVelocityTracker.getXVelocity() : 0;
                // At least 1 so that the division below cannot be by zero.
                int width = Math.max(1, getWidth());
                // Positive velocity means the finger moved right, so the previous item is shown;
                // with width 400, a slow release at scrollX 650 snaps to (650 + 200) / 400 = 2.
                if (velocityX > SNAP_VELOCITY && mCurrentBufferIndex > 0) {
                    snapToScreen(mCurrentBufferIndex - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurrentBufferIndex < getChildCount() - 1) {
                    snapToScreen(mCurrentBufferIndex + 1);
                } else {
                    // also ends a snap that a tap stopped half way
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                mDragging = false;
                // Recycled when each gesture ends and obtained again by the next one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (autoFlow) {
                    startAutoFlowTimer();
                }
                break;
        }
    }

    private void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = whichScreen;
        int delta = whichScreen * getWidth() - getScrollX();
        if (delta == 0) {
            switchTo(whichScreen);
            return;
        }
        // 2 ms per pixel: a 400-pixel move takes 800 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        removeCallbacks(scrollStep);
        post(scrollStep);
    }


    private void switchTo(int screen) {
        mNextScreen = -1;
        // Turns a slot into an adapter position: showing position 4 in slot 1, slot 2 means 5 and
        // slot 0 means 3.
        int position = mCurrentAdapterIndex + screen - mCurrentBufferIndex;
        // Landing back on the current slot keeps the children; only another slot rebuilds them.
        if (screen != mCurrentBufferIndex) {
            setSelection(position);
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            mIndicator.onScrolled(h, v, oldh, oldv);
        }
    }

    /** How far the shown item is scrolled off, in items (-1..1). */
    float getScrollFraction() {
        // With width 400, slot 1 and scrollX 600, this is 0.5.
        return getWidth() == 0 ? 0 : (getScrollX() - mCurrentBufferIndex * getWidth()) / (float) getWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the timer, so it is restarted here if auto flow was on.
        if (autoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer and any snap while the view is off screen.
        removeCallbacks(autoFlowRunnable);
        removeCallbacks(scrollStep);
    }
}
