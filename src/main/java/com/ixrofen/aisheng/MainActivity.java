/*
 * Builds a FragmentTabHost over R.id.realtabcontent with one Fragment class per tab, after
 * ShareParenceUtil.getUser has run with this activity. The host is exposed through the static
 * getTabHost, and onDestroy clears that static only while it still points at this instance's host.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;

import com.ixrofen.aisheng.untils.ShareParenceUtil;

/**
 * The launcher: restores the saved login, then shows the five tabs.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Shared by all instances. It is null before the first onCreate finishes, and set to the
     * newest host at the end of each onCreate.
     */
    private static FragmentTabHost tabHost;
    private FragmentTabHost myTabHost;

    public static FragmentTabHost getTabHost() {
        return tabHost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before any tab is added.
        ShareParenceUtil.getUser(this);
        setContentView(R.layout.activity_main);
        myTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        myTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        myTabHost.addTab(myTabHost.newTabSpec("index").setIndicator("首页"), Index.class, null);
        myTabHost.addTab(myTabHost.newTabSpec("news").setIndicator("新闻"), News.class, null);
        myTabHost.addTab(myTabHost.newTabSpec("tuijian").setIndicator("推荐"), Tuijian.class, null);
        myTabHost.addTab(myTabHost.newTabSpec("diaocha").setIndicator("调查"), DiaochaZhengxun.class, null);
        myTabHost.addTab(myTabHost.newTabSpec("teacher").setIndicator("我的"), Teacher.class, null);
        // Published only after all five tabs exist, so getTabHost never returns a host with part
        // of its tabs.
        tabHost = myTabHost;
    }

    @Override
    protected void onDestroy() {
        // Teacher's logout starts a new MainActivity before this one finishes: keep the newer host.
        if (tabHost == myTabHost)
            tabHost = null;
        super.onDestroy();
    }
}
