/*
 * Second registration step: shows the phone number passed in by the previous screen and keeps that
 * screen's SMS code in yanzheng. The typed code is checked against yanzheng locally, and only on a
 * match is the register request sent with the phone, password and code. Each TimeThread counts
 * down from 90 through handler, which greys out the resend button and re-enables it at 0. A resend
 * request replaces yanzheng and starts a new countdown. Every countdown thread is kept in ts so
 * onDestroy can interrupt it.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.ArrayList;
import java.util.List;

public class Reg2Activity extends Activity implements View.OnClickListener {
    private EditText yanzhengma, pwd;
    private int flag = 50;
    private Button regBtn;
    private String phone;
    /**
     * The phone number is appended directly after "tel=", so this prefix must stay last in the
     * query.
     */
    private String url = DataUtil.urlBase + "/api.teacher.register.do?tel=";
    private String url2 = DataUtil.urlBase + "/api.smsSend.sendMessage.do?tel=";
    private Button btn_getYanZheng;
    Thread t;
    /**
     * Holds the expected code; it starts as the intent extra and is replaced by each successful
     * resend. If the extra is missing it is null, and the register check fails until a resend
     * succeeds.
     */
    private String yanzheng = "";
    private TextView tv_phone;
    /**
     * Every countdown thread started, kept so onDestroy can interrupt each one.
     */
    private List<Thread> ts = new ArrayList<Thread>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg2);
        // Keys "phone" and "yanzheng" match the data map RegActivity sends.
        phone = getIntent().getStringExtra("phone");
        yanzheng = getIntent().getStringExtra("yanzheng");
        initView();

    }

    public void initView() {
        tv_phone = (TextView) findViewById(R.id.tv_zhuce_phone);
        tv_phone.setText(phone);
        btn_getYanZheng = (Button) findViewById(R.id.getYanZheng);
        regBtn = (Button) findViewById(R.id.regBtn);
        regBtn.setOnClickListener(this);
        yanzhengma = (EditText) findViewById(R.id.yanzheng);
        pwd = (EditText) findViewById(R.id.pwd);
        btn_getYanZheng.setOnClickListener(this);
        // The previous screen has just sent a code, so resend starts disabled, and the text
        // matches the first tick (90) of the thread started below.
        btn_getYanZheng.setBackgroundResource(R.color.font_gray_color);
        btn_getYanZheng.setText("90秒重新获取");
        btn_getYanZheng.setEnabled(false);
        t = new TimeThread();
        ts.add(t);
        t.start();

    }

    private HttpUtil httpUtil = new HttpUtil();

    @Override
    public void onClick(View view) {
        // Built on every click, even for the resend button, with each value URL-encoded. For
        // example, a password of "a&b" is sent as "a%26b" and cannot break the query.
        String regUrl = url + Uri.encode(phone) + "&Password=" + Uri.encode(pwd.getText().toString()) + "&verifyCode=" + Uri.encode(yanzhengma.getText().toString());
        switch (view.getId()) {
            case R.id.regBtn:
                // The code is checked on the device against the last code the server returned; a
                // mismatch sends nothing.
                if (yanzhengma.getText().toString().equals(yanzheng)) {
                    regBtn.setText("注册中...");
                    // Disabled until one of the two listeners below restores it, so a second
                    // request cannot start meanwhile.
                    regBtn.setEnabled(false);
                    // Listeners are set again on each click, so only the latest pair handles the
                    // response.
                    httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                        @Override
                        public void Success(String result) {
                            regBtn.setText("注册");
                            regBtn.setEnabled(true);
                            String state = GsonUtil.getString(result, "status");
                            String msg = GsonUtil.getString(result, "msg");

                            // Success needs both status "0" and msg "success"; a status other than
                            // 0, 1 or 201 gives no message, though the button is re-enabled.
                            if (state.equals("0") && msg.equals("success"))
                            {
                                Toast.makeText(Reg2Activity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                ActivityUtil.exchangeActivity(Reg2Activity.this, MainActivity.class);
                            } else if (state.equals("1"))
                                Toast.makeText(Reg2Activity.this, "注册失败，请重新注册", Toast.LENGTH_SHORT).show();
                            else if (state.equals("201")) {
                                Toast.makeText(Reg2Activity.this, "电话号码已存在", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    httpUtil.setFailListener(new HttpUtil.FailListener() {
                        @Override
                        public void Fail() {
                            regBtn.setText("注册");
                            regBtn.setEnabled(true);
                            Toast.makeText(Reg2Activity.this, "注册失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
                    httpUtil.sendByGet(regUrl);

                } else
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                break;
            case R.id.getYanZheng:
                // httpUtil2 is separate from httpUtil, so setting these listeners does not replace
                // those of a register request still in flight.
                httpUtil2.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {

                        String state = GsonUtil.getString(result, "status");
                        Log.v("44", "" + state);
                        // Only status "0" replaces the expected code; any other status keeps the
                        // old one.
                        if (state.equals("0")) {
                            YanzhengObj obj = GsonUtil.getInstance().fromJson(result, YanzhengObj.class);
                            yanzheng = obj.getVerifyCode();

                        }
                    }
                });
                httpUtil2.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(Reg2Activity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                });
                httpUtil2.sendByGet(url2 + Uri.encode(phone));
                // The countdown starts right away, whatever the server later answers.
                t = new TimeThread();
                ts.add(t);
                t.start();

                break;
        }
    }

    private HttpUtil httpUtil2 = new HttpUtil();
    // Countdown ticks from TimeThread: 0 re-enables the button, other values show the remaining seconds
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                btn_getYanZheng.setBackgroundResource(R.color.top_background);
                btn_getYanZheng.setEnabled(true);
                btn_getYanZheng.setText("重新获取");
            } else {
                btn_getYanZheng.setBackgroundResource(R.color.font_gray_color);
                btn_getYanZheng.setEnabled(false);

                // For example, msg.what 45 shows "45秒重新获取" with the button disabled.
                btn_getYanZheng.setText(msg.what + "秒重新获取");
            }
            super.handleMessage(msg);
        }
    };


    class TimeThread extends Thread {
        @Override
        public void run() {
            // Sends 91 messages, from 90 down to 0, one second apart, so the button comes back
            // after about 90 seconds.
            for (int j = 90; j >= 0; j--) {
                try {
                    // handler was created with the activity on the main thread, so the button
                    // updates run there and not on this thread.
                    handler.sendEmptyMessage(j);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt during sleep ends the countdown at once, without sending the 0
                    // that would re-enable the button.
                    return;
                }
            }
            super.run();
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

    // The countdowns stop with the screen
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // interrupt makes a sleeping thread throw InterruptedException and return. A thread
        // between sends has its flag set, so its next sleep throws at once.
        for (Thread thread : ts)
            thread.interrupt();
    }
}
