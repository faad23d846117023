package com.ixrofen.aisheng.untils;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrofen.aisheng.floor.PullToRefreshLayout;

/**
 * The pull-to-refresh layout under its older name: finishRefresh() ends a refresh successfully.
 */
public class TryRefreshableView extends PullToRefreshLayout {

    public TryRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishRefresh() {
        refreshFinish(0);
    }
}
