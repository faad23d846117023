/*
 * Displays the activity_ban_ji_qun_zu_details layout and adds no data loading, listeners or other
 * logic.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BanJiQunZuDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_ji_qun_zu_details);
    }

}
