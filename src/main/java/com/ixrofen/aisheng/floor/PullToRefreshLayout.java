/*
 * Keeps the pull as two offsets: pullDownY, which is zero or positive, and pullUpY, which is zero
 * or negative, with at most one of them non-zero. dispatchTouchEvent updates them from finger
 * movement and drives a small state machine, and onLayout shifts header, content and footer by
 * their sum. Releasing in a RELEASE state pins the offset at the bar's height and calls the
 * listener. The finish methods move to DONE and, after SHOW_RESULT_MS, reset the offsets and
 * texts. The layout must be inflated with the content as its first child, since onFinishInflate
 * takes child 0 and adds the bars around it.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Pull layout: a header above and a footer below its one content child, which implements
 * Pullable. Pulling the content down past the header's height while it canPullDown() calls
 * onRefresh; pulling it up past the footer's height while it canPullUp() calls onLoadMore.
 * The header or footer stays shown until refreshFinish / loadmoreFinish (0 = 成功, else 失败).
 */
public class PullToRefreshLayout extends ViewGroup {
    /**
     * The states run INIT, then RELEASE_TO_REFRESH or RELEASE_TO_LOAD while dragging past a bar,
     * then REFRESHING or LOADING after release. A finish call moves to DONE, and INIT follows
     * again after the delay.
     */
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2,
            RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
    /** Finger distance / content distance. */
    private static final float RATIO = 2f;
    /**
     * How long the success or failure text stays before the bars hide, in milliseconds.
     */
    private static final int SHOW_RESULT_MS = 800;

    private OnRefreshListener listener;
    private int state = INIT;
    /**
     * Y of the previous event, so each MOVE adds only its own step.
     */
    private float lastY;
    /**
     * Content offsets in pixels: pullDownY is at least 0 while pulling down, and pullUpY is at
     * most 0 while pulling up.
     */
    private float pullDownY, pullUpY;
    /**
     * Reset on each DOWN and set once this gesture moves the content; from then on the children
     * receive the gesture's events as CANCEL.
     */
    private boolean pulling;
    private TextView header, footer;
    private View content;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = bar(context, "下拉刷新");
        footer = bar(context, "上拉加载更多");
    }

    private TextView bar(Context context, String text) {
        TextView tv = new TextView(context);
        // Adds 18dp of padding above and below, for example 36 px each on a density-2 screen. The
        // bar's measured height later serves as the pull threshold.
        int pad = (int) (18 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#787373"));
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the bars are added, because inserting the header at index 0 moves the
        // content to index 1.
        content = getChildAt(0);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: shows the result, then hides the header. */
    public void refreshFinish(int refreshResult) {
        header.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
        finish();
    }

    /** Ends a load: shows the result, then hides the footer. */
    public void loadmoreFinish(int refreshResult) {
        footer.setText(refreshResult == 0 ? "加载成功" : "加载失败");
        finish();
    }

    private void finish() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset runs only if the state is still DONE when the delay ends; otherwise
                // the newer state keeps its offsets.
                if (state != DONE) return;
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
            }
        }, SHOW_RESULT_MS);
    }

    private void changeState(int to) {
        state = to;
        switch (to) {
            case INIT:
                header.setText("下拉刷新");
                footer.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                header.setText("释放立即刷新");
                break;
            case REFRESHING:
                header.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footer.setText("释放立即加载");
                break;
            case LOADING:
                footer.setText("正在加载...");
                break;
        }
        // Every state change relayouts, since the offsets may have changed along with it.
        requestLayout();
    }

    private boolean canPullDown() {
        // False when the content does not implement Pullable, so such a child never starts a pull.
        return content instanceof Pullable && ((Pullable) content).canPullDown();
    }

    private boolean canPullUp() {
        return content instanceof Pullable && ((Pullable) content).canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // While a refresh or load runs, or its result is on show, moves no longer change
                // the offsets.
                if (state == REFRESHING || state == LOADING || state == DONE) {
                    break;
                }
                // A pull down continues in either direction while pullDownY > 0, or starts on a
                // downward move when canPullDown() holds. For example, with a 72 px header, 144 px
                // of finger travel gives pullDownY 72 and reaches RELEASE_TO_REFRESH.
                if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
                    // Dividing by RATIO halves the finger's motion. Clamping at 0 makes pushing
                    // back up end the pull down at zero instead of crossing into a pull up.
                    pullDownY = Math.max(0, pullDownY + dy / RATIO);
                    pulling = true;
                    changeState(pullDownY >= header.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
                } else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
                    // Mirror of the downward case: clamped at 0 from above, with the footer height
                    // as the threshold.
                    pullUpY = Math.min(0, pullUpY + dy / RATIO);
                    pulling = true;
                    changeState(-pullUpY >= footer.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
                }
                if (pulling) {
                    // the content must not scroll or take a click while it is being pulled
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    // Pins the content at the header's height, so the header stays fully shown
                    // while the listener refreshes.
                    pullDownY = header.getMeasuredHeight();
                    changeState(REFRESHING);
                    if (listener != null) listener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    pullUpY = -footer.getMeasuredHeight();
                    changeState(LOADING);
                    if (listener != null) listener.onLoadMore(this);
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
                if (pulling) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The event, possibly turned into CANCEL, still reaches the children, and true is always
        // returned so this layout receives the rest of the gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout's own height is the content's alone, so at rest the bars are placed outside
        // these bounds.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int h = 0;
        if (content != null) {
            h = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sum of the two offsets, at most one of them non-zero. For example, pullDownY 72 with a
        // 72 px header lays the header at 0–72 and the content from 72 down.
        int offset = (int) (pullDownY + pullUpY);
        int w = r - l;
        header.layout(0, offset - header.getMeasuredHeight(), w, offset);
        if (content != null) {
            content.layout(0, offset, w, offset + content.getMeasuredHeight());
        }
        // The footer always starts at the content's bottom edge, so a negative pullUpY lifts both
        // together.
        int bottom = content != null ? offset + content.getMeasuredHeight() : offset;
        footer.layout(0, bottom, w, bottom + footer.getMeasuredHeight());
    }

    public interface OnRefreshListener {
        /** 刷新操作 */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /** 加载操作 */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
