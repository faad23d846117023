package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the News tab's four styles. The banner inside a page keeps horizontal swipes that start
 * on it (it asks its parents not to intercept them), so the pager turns pages on the rest.
 */
public class NewsViewPager extends ViewPager {

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
