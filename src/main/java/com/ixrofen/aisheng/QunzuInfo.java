/*
 * Shows one group's name, class and size taken from the intent, lists its students fetched from
 * the server, and lets the user delete the group. Both addresses are built when the activity
 * object is created from DataUtil.pd, then take the group id appended, so DataUtil.pd must already
 * hold login data. The student load and the delete share one httpUtil, and each registers its own
 * listeners right before sending. A successful delete closes the screen.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.PageInfo;
import com.ixrofen.aisheng.domain.Qunzus;
import com.ixrofen.aisheng.floor.StudentView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

public class QunzuInfo extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_qunname;
    private TextView tv_banjiname;
    private TextView tv_stunum;
    private LinearLayout ll_qunzustu;
    private LoadingDialog loadingDialog;
    private RelativeLayout rl_qunzu;
    private String banji, zuming, renshu;
    private TextView tv_qunhao,tv_del;
    /**
     * Delete address; onClick appends the group id read in onCreate.
     */
    private String delqunzu = "http://api.example/api.group.deleteGroup.action?userId="
            +DataUtil.pd.getObj().get(0).getIdcode()+"&groupId=";
    /**
     * Student list address; loadDatas appends the group id and asks for page 1 with up to 100
     * rows.
     */
    private String qunzuinfo = "http://api.example/api.group.studentByGroup.action?userId="
            + DataUtil.pd.getObj().get(0).getIdcode() + "&groupId=";
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Overwritten in onCreate by the idcode extra before any request uses it.
     */
    private String id = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qunzu);
        // Name, class and size are shown as passed in and are not refreshed from the server.
        id = getIntent().getStringExtra("idcode");
        banji = getIntent().getStringExtra("banji");
        zuming = getIntent().getStringExtra("qunming");
        renshu = getIntent().getStringExtra("renshu");
        tv_qunname = (TextView) findViewById(R.id.tv_qunname);
        tv_banjiname = (TextView) findViewById(R.id.tv_banjiname);
        tv_stunum = (TextView) findViewById(R.id.tv_stunum);
        tv_qunname.setText(zuming);
        tv_stunum.setText(renshu);
        tv_banjiname.setText(banji);
        ll_qunzustu = (LinearLayout) findViewById(R.id.ll_qunzustu);
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setOnClickListener(this);
        // Must exist before loadDatas, which shows it immediately.
        loadingDialog = new LoadingDialog(this,"加载中...");
        loadDatas();
    }


    /**
     * 加载学生列表
     */
    private void loadDatas() {
        // The dialog is dismissed in both listeners, so it closes on failure, on success, and on a
        // reply whose status is not "0".
        loadingDialog.show();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(QunzuInfo.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.dismiss();
                String state = GsonUtil.getString(result, "status");
                if (state.equals("0")) {
                    // Existing rows are removed only when status is "0", so a failed reload leaves
                    // the previous list on screen.
                    ll_qunzustu.removeAllViews();
                    PageInfo list = GsonUtil.getInstance().fromJson(result, PageInfo.class);
                    Log.v("11", "" + list.getList().size());
                    for (Qunzus obj : list.getList()) {
                        // One StudentView per student, showing the name and photo from the
                        // response.
                        StudentView s = new StudentView(QunzuInfo.this);
                        s.setName(obj.getStuname());
                        s.setImage(obj.getStudentphoto());
                        ll_qunzustu.addView(s);
                    }
                }
            }
        });
        httpUtil.sendByGet(qunzuinfo+id+"&curPageNum=1&rowOfPage=100");
        Log.d("id@!#!#!@#!#", "" + id);
    }

    /**
     * 极光推送
     */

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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_del:
                // Registered on the shared httpUtil just before the delete request, after the
                // student load has set its own listeners on it.
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {
                        // Status "0" shows a confirmation and closes the screen; any other status
                        // keeps it open for another try.
                        if(GsonUtil.getString(result,"status").equals("0")){
                            Toast.makeText(QunzuInfo.this,"删除成功！",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(QunzuInfo.this,"删除失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(QunzuInfo.this,"请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });
                httpUtil.sendByGet(delqunzu+id);
                break;

        }
    }
}
