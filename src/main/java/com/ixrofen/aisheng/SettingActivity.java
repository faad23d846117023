/*
 * Settings screen with a single row, labelled to change the password; tapping it opens
 * UpdateMMActivity.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.aisheng.floor.TiaoMuView;

public class SettingActivity extends Activity implements View.OnClickListener {
    private TiaoMuView tiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tiao = (TiaoMuView) findViewById(R.id.t1);
        tiao.setOnClickListener(this);
        tiao.setText("修改密码");
    }

    @Override
    public void onClick(View view) {
        // Only the t1 row is handled; clicks from any other view fall through and do nothing.
        switch (view.getId()) {
            case R.id.t1:
                startActivity(new Intent(SettingActivity.this, UpdateMMActivity.class));
                break;
            default:
                break;
        }
    }
}
