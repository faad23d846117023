/*
 * Logs a teacher in with phone and password through a GET request. On status "0" the response is
 * parsed into PartentDetail, stored in DataUtil.pd, saved through ShareParenceUtil,
 * Teacher.reloadAvatar is set and the screen closes. Register and forgotten-password links open
 * other screens, and JPush pause and resume calls follow the activity lifecycle.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.PartentDetail;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.ShareParenceUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText tel, pwd;

    private Button loginBtn;
    private TextView regBtn, forget_mm;
    /**
     * Phone and password are appended URL-encoded as query parameters in onClick.
     */
    private String url = DataUtil.urlBase + "/api.teacher.login.do?tel=";

    HttpUtil httpUtil = new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        tel = (EditText) findViewById(R.id.uname);
        pwd = (EditText) findViewById(R.id.pwd);
        forget_mm = (TextView) findViewById(R.id.findmima);
        forget_mm.setOnClickListener(this);
        regBtn = (TextView) findViewById(R.id.regBtn);
        regBtn.setOnClickListener(this);

        loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // The button stays disabled until a listener fires, which blocks repeated taps;
                // success and failure both enable it again.
                loginBtn.setEnabled(false);
                loginBtn.setText("登陆中...");
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {
                        loginBtn.setEnabled(true);
                        loginBtn.setText("登陆");
                        // Any other status shows the server's msg, where ""+ turns a null into the
                        // text "null".
                        if (GsonUtil.getString(result, "status").equals("0")) {
                            Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                            partentDetail = GsonUtil.getInstance().fromJson(result, PartentDetail.class);
                            // DataUtil.pd is what LogActivity checks for a login, and it is set
                            // before saveInfo runs.
                            DataUtil.pd = partentDetail;
                            ShareParenceUtil.saveInfo(LoginActivity.this);
                            Teacher.reloadAvatar = 1;
                            finish();
                        } else Toast.makeText(LoginActivity.this, ""+GsonUtil.getString(result,"msg"), Toast.LENGTH_SHORT).show();

                    }
                });
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(LoginActivity.this,"登陆失败，请检查网络", Toast.LENGTH_SHORT).show();
                        loginBtn.setEnabled(true);
                        loginBtn.setText("登陆");
                    }
                });
                 // Uri.encode escapes characters that would break the query, so "a&b" is sent as
                 // "a%26b".
                 httpUtil.sendByGet(url + Uri.encode(tel.getText().toString())+"&password="+Uri.encode(pwd.getText().toString()));
                break;

            case R.id.regBtn:
                // Registration replaces this screen, since finish follows the switch.
                ActivityUtil.exchangeActivity(this,RegActivity.class);
                finish();
                break;
            case R.id.findmima:
                startActivity(new Intent(this,UpdateMMActivity.class));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with JPushInterface.onResume so the push SDK is told when this screen leaves and
        // returns to the foreground.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * Written only on a successful login; the value kept app-wide is DataUtil.pd.
     */
    private PartentDetail partentDetail;
}
