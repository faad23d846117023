package com.ixrofen.aisheng;

import android.app.Activity;
import android.os.Bundle;

import com.ixrofen.aisheng.untils.PublicWay;

/**
 * Superclass of the plain screens. Each one stays in PublicWay.activityList while it lives.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublicWay.activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }
}
