package com.ixrofen.aisheng;

import android.app.Activity;
import android.os.Bundle;

/**
 * 单个问题: opened from DayWorkView.setYan with no extras, so it only shows its layout.
 */
public class OneQuestionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_question);
    }
}
