/*
 * Lets a teacher publish a notice. onActivityResult stores the group codes from Select_qunzu in
 * szid and shows their name. send refuses a blank title or content, then posts szid, theader and
 * tcontent to the teacherSendMess endpoint for the logged-in user. A reply with status "0" shows
 * success and closes the screen; any other status shows the reply's msg.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.HttpUtil.FailListener;
import com.ixrofen.aisheng.untils.HttpUtil.SuccessListener;
import com.lidroid.xutils.http.RequestParams;

/**
 * 发布通知：标题、内容，接收群组由 Select_qunzu 选择（返回 list 群组代码、qun 群组名）
 */
public class New_Tongzhi extends Activity implements OnClickListener {

	private static final int SELECT_QUNZU = 1;
	private EditText et_title, et_content;
	private TextView tv_qunzu;
	/**
	 * Empty until a group is returned. send posts whatever value it holds at that moment.
	 */
	private String szid = "";//接收群组
	/**
	 * Built once when the activity object is created, from the first entry of DataUtil.pd's obj
	 * list, so the login session must already be loaded.
	 */
	private String url = DataUtil.urlBase + "/api.message.teacherSendMess.do?userId="
			+ DataUtil.pd.getObj().get(0).getIdcode();//发布通知
	private HttpUtil httpUtil = new HttpUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new__tongzhi);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_qunzu = (TextView) findViewById(R.id.tv_qunzu);
		findViewById(R.id.rl_select_qunzu).setOnClickListener(this);
		findViewById(R.id.tv_fasong).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_select_qunzu:
			startActivityForResult(new Intent(this, Select_qunzu.class), SELECT_QUNZU);
			break;
		case R.id.tv_fasong:
			send();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null Intent are checked, not resultCode, so any returned
		// Intent replaces both the codes and the shown name.
		if (requestCode == SELECT_QUNZU && data != null) {
			szid = data.getStringExtra("list");
			tv_qunzu.setText(data.getStringExtra("qun"));
		}
	}

	private void send() {
		// Trimmed, so a title or content made only of spaces counts as empty.
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		if (title.length() == 0) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content.length() == 0) {
			Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("szid", szid);
		params.addBodyParameter("theader", title);
		params.addBodyParameter("tcontent", content);
		httpUtil.setFailListener(new FailListener() {
			@Override
			public void Fail() {
				Toast.makeText(New_Tongzhi.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		httpUtil.setSuccessListener(new SuccessListener() {
			@Override
			public void Success(String result) {
				// GsonUtil.getString reads the top-level status field of the reply; "0" is the
				// only value treated as success.
				if (GsonUtil.getString(result, "status").equals("0")) {
					Toast.makeText(New_Tongzhi.this, "发布成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(New_Tongzhi.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
				}
			}
		});
		httpUtil.sendByPost(url, params);
	}
}
