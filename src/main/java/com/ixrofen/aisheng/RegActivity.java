/*
 * First registration step: checks a phone number with the server, then requests an SMS code for
 * it. Both requests share one HttpUtil: the first success callback swaps in new listeners before
 * sending the second request, so each response reaches the right handler. When the code arrives,
 * the phone and code are passed to Reg2Activity, which checks the code typed by the user.
 */
package com.ixrofen.aisheng;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.YanzhengObj;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class RegActivity extends BaseActivity implements View.OnClickListener {
    private Button next;
    private  EditText et_phone;
    private TextView toLogin;
    private String url = DataUtil.urlBase+"/api.smsSend.sendMessage.do?tel=";
    private String url1 = DataUtil.urlBase+"/api.teacher.checkIsExistTel.do?tel=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        initView();
    }

    public void initView() {
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.uname);
        toLogin = (TextView) findViewById(R.id.toLogin);
        toLogin.setOnClickListener(this);

    }

    HttpUtil httpUtil = new HttpUtil();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Only an empty field is rejected here; anything else, spaces included, goes to
                // the server for checking.
                if (et_phone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Each path below that ends the request sets the text back to "下一步".
                next.setText("检测中...");
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {

                        // Status "0" from the check request lets the flow go on; any other value
                        // ends with the "没有该用户" message.
                        String state = GsonUtil.getString(result, "status");
                        Log.v("44", "" + state);
                        if (state.equals("0")) {
                            // Phone number check passed: request the SMS verification code next
                            httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                                @Override
                                public void Success(String result) {
                                    next.setText("下一步");
                                    String state = GsonUtil.getString(result, "status");
                                    Log.v("44", "" + state);
                                    // A status other than 0 from the SMS request gives no message;
                                    // the user stays on this screen.
                                    if (state.equals("0")) {
                                        YanzhengObj obj = GsonUtil.getInstance().fromJson(result, YanzhengObj.class);
                                        Map<String, String> data = new HashMap<String, String>();
                                        // These keys must match the extras read in
                                        // Reg2Activity.onCreate.
                                        data.put("yanzheng", obj.getVerifyCode());
                                        data.put("phone", et_phone.getText().toString());
                                        ActivityUtil.exchangeActivityWithData(RegActivity.this, Reg2Activity.class, data, true);

                                    }
                                }
                            });
                            httpUtil.setFailListener(new HttpUtil.FailListener() {
                                @Override
                                public void Fail() {
                                    Toast.makeText(RegActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                                    next.setText("下一步");
                                }

                            });
                            // Sent from inside the first callback, after both listeners were
                            // replaced, so this response goes to the code handler above.
                            httpUtil.sendByGet(url+ Uri.encode(et_phone.getText().toString()));

                        } else {
                            Toast.makeText(RegActivity.this, "没有该用户", Toast.LENGTH_SHORT).show();
                            next.setText("下一步");
                        }
                    }

                });
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(RegActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        next.setText("下一步");
                    }

                });
                // Starts the chain: the check request goes first, and the SMS request is only sent
                // once it answers with status 0.
                httpUtil.sendByGet(url1+Uri.encode(et_phone.getText().toString()));
                break;
            case R.id.toLogin:
                ActivityUtil.exchangeActivity(this,LoginActivity.class);
                finish();
                break;

        }
    }
    // jpush页面相关
    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
