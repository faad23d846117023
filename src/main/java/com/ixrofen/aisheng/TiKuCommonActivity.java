/*
 * Shows the activity_ti_ku_common layout with no further setup or behaviour.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TiKuCommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_ku_common);

    }
}
