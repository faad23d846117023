/*
 * Password-reset screen: the user enters a phone number, asks for an SMS verification code, then
 * submits a new password twice together with the code. Asking for a code starts a TimeThread
 * countdown that posts the remaining seconds to the handler, which keeps the code button disabled
 * with a countdown label until the value 0 re-enables it. Both server calls are HTTP GETs through
 * separate HttpUtil instances, with listeners attached before each send. Every countdown thread is
 * kept in ts so onDestroy can interrupt them all.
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
import android.widget.Toast;

import com.ixrofen.aisheng.domain.YanzhengObj;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateMMActivity extends Activity implements View.OnClickListener{

	
	private EditText phone,yanzheng,mima,querenmima;
	private Button xiugai,huoquyanzhengma;
	/**
	 * Holds every countdown thread ever started here, not just the latest, so onDestroy can
	 * interrupt each of them.
	 */
	private List<Thread> ts=new ArrayList<Thread>();
	/**
	 * Completed in onClick with the encoded new password, code and phone plus type=1.
	 */
	private String url1=DataUtil.urlBase+"/api.user.forgetPassword.do?newPassword=";
	private String url2=DataUtil.urlBase+"/api.smsSend.forgetPass.do?tel=";
	Thread t;
	String yancode;
	/**
	 * msg.what carries the remaining seconds: 0 re-enables the button with a retry label, and any
	 * other value, e.g. 45, disables it and shows "45秒重新获取".
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				//将获取验证码置为可用
				huoquyanzhengma.setBackgroundResource(R.color.top_background);
				huoquyanzhengma.setEnabled(true);
				huoquyanzhengma.setText("重新获取");
			}else{
				//将获取验证码置为不可用
				huoquyanzhengma.setBackgroundResource(R.color.font_gray_color);
				huoquyanzhengma.setEnabled(false);
				huoquyanzhengma.setText(msg.what+"秒重新获取");
			}
			super.handleMessage(msg);
		}
		
	};
	private HttpUtil httpUtil=new HttpUtil();
	private HttpUtil httpUtil2=new HttpUtil();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_mm);
		initView();
	}

	void initView(){
		phone=(EditText)findViewById(R.id.shoujihao);
		yanzheng=(EditText) findViewById(R.id.yanzhengma);
		mima=(EditText)findViewById(R.id.pwd_);
		querenmima=(EditText)findViewById(R.id.que_pwd);
		huoquyanzhengma=(Button)findViewById(R.id.getYanZhengMa);
		huoquyanzhengma.setOnClickListener(this);
		huoquyanzhengma.setText("获取验证码");
		xiugai=(Button)findViewById(R.id.configBtn);
		xiugai.setOnClickListener(this);
		
		
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Built for both buttons; Uri.encode keeps characters such as & or + in the phone number
		// from breaking the query string.
		String url_code=url2+Uri.encode(phone.getText().toString())+"&type=1";
		switch (v.getId()) {
		case R.id.getYanZhengMa:
			// A non-empty phone field is the only condition before the countdown and the request
			// start.
			if(phone.getText().toString().length()>0){
				t=new TimeThread();
				ts.add(t);
				t.start();
				// Disabled at once so a second tap cannot start another countdown before the first
				// handler message arrives.
				huoquyanzhengma.setEnabled(false);
				httpUtil2.setSuccessListener(new HttpUtil.SuccessListener() {
					
					@Override
					public void Success(String result) {
						String state = GsonUtil.getString(result, "status");
						Log.v("44", "" + state);
						// Status "0" marks success; only then is the body parsed as YanzhengObj
						// and its code stored in yancode.
						if (state.equals("0")) {
							YanzhengObj obj = GsonUtil.getInstance().fromJson(
									result, YanzhengObj.class);
							yancode=obj.getVerifyCode();
						}
						
						
						
						
					}
				});
				httpUtil2.setFailListener(new HttpUtil.FailListener() {
					
					@Override
					public void Fail() {
						Toast.makeText(UpdateMMActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
				httpUtil2.sendByGet(url_code);
			}else{
				Toast.makeText(UpdateMMActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		case R.id.configBtn:
			// Requires matching, non-empty passwords and a non-empty phone; the verification code
			// field is sent as typed, even when empty.
			if(mima.getText().toString().equals(querenmima.getText().toString())&&mima.getText().toString().length()>0&&phone.getText().toString().length()>0){
				String url3=url1+Uri.encode(mima.getText().toString())+"&verifyCode="+Uri.encode(yanzheng.getText().toString())+"&tel="+Uri.encode(phone.getText().toString())+"&type=1";
				httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
					
					@Override
					public void Success(String result) {
						if(GsonUtil.getString(result, "status").equals("0")){
							UpdateMMActivity.this.finish();
							Toast.makeText(UpdateMMActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(UpdateMMActivity.this, ""+GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				httpUtil.setFailListener(new HttpUtil.FailListener() {
					
					@Override
					public void Fail() {
						Toast.makeText(UpdateMMActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
						
					}
				});
				httpUtil.sendByGet(url3);
			}else{
				Toast.makeText(UpdateMMActivity.this, "不为空或密码不一致！！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
	}

	class TimeThread extends Thread{
		@Override
		public void run() {
			// 90秒倒计时，每秒通知一次界面
			for(int i=90;i>=0;i--){
				try {
					handler.sendEmptyMessage(i);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				
			}
			
			super.run();
		}
	}

	//倒计时随界面结束
	@Override
	protected void onDestroy() {
		super.onDestroy();
		for(Thread thread:ts){
			thread.interrupt();
		}
	}
}
