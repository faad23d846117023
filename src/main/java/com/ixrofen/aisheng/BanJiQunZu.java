/*
 * Shows the teacher's groups, each as a BanQunView with class name, group name and member count,
 * and opens QunzuInfo for a tapped group. loadData shows a loading dialog, sets both listeners on
 * httpUtil and sends the request; success dismisses the dialog and appends one view per group to
 * ll_banji. A swipe-to-refresh clears ll_banji and calls loadData again, and two other entries
 * open the all-students list and the add-group screen. JPush is told of every pause and resume.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.BanJiListObj;
import com.ixrofen.aisheng.domain.BanJiObj;
import com.ixrofen.aisheng.floor.BanQunView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

public class BanJiQunZu extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private HttpUtil httpUtil;
    private LinearLayout ll_banji;
    private RelativeLayout rl_allstudents;
    private LoadingDialog loadingDialog;
    /**
     * Read during construction, so DataUtil.pd must already hold at least one entry.
     */
    private String url= "http://api.example/api.group.groupByTeacher.action?userId="+ DataUtil.pd.getObj().get(0).getIdcode();
    private ImageView iv_add;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to false only in the success callback, which runs after onCreate, so every new instance
     * still loads in onCreate.
     */
    private boolean isFirst=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ban_ji_qun_zu);
        // initView must follow setContentView, since it looks up the refresh layout in the
        // inflated view.
        initView();
        rl_allstudents= (RelativeLayout) findViewById(R.id.rl_allstudents);
        rl_allstudents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BanJiQunZu.this, AllStudentsActivity.class));
            }
        });
        ll_banji= (LinearLayout) findViewById(R.id.ll_banji);
        iv_add= (ImageView) findViewById(R.id.iv_adddd);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BanJiQunZu.this, AddBanQunActivity.class));
            }
        });
        // httpUtil and the dialog must both exist before loadData runs, as it uses them at once.
        httpUtil=new HttpUtil();
        loadingDialog=new LoadingDialog(this,"加载中...");
        if(isFirst){
            loadData();
        }
    }

    private void loadData() {
        loadingDialog.show();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(BanJiQunZu.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.dismiss();
                isFirst=false;
                // Any status other than "0" leaves ll_banji unchanged and shows no message.
                if(GsonUtil.getString(result,"status").equals("0")){
                    BanJiListObj list= GsonUtil.getInstance().fromJson(result,BanJiListObj.class);
                    for (final BanJiObj obj:list.getList()){
                        BanQunView banqun=new BanQunView(BanJiQunZu.this);
                        banqun.setBanJiName(obj.getTeaname());
                        banqun.setBanQunName(obj.getSzname());
                        // The count gets the 人 suffix, so a count of 12 shows as "12人".
                        banqun.setRenShu(obj.getCount()+"人");
                        banqun.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // obj is final, so each view's listener passes its own group's
                                // code, names and count as extras.
                                Intent i=new Intent (BanJiQunZu.this,QunzuInfo.class);
                                i.putExtra("idcode",obj.getSzhucode());
                                i.putExtra("banji",obj.getTeaname());
                                i.putExtra("qunming",obj.getSzname());
                                i.putExtra("renshu",obj.getCount());
                                startActivity(i);
                            }
                        });
                        ll_banji.addView(banqun);
                    }
                }
            }
        });
        httpUtil.sendByGet(url);
    }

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
    private void initView(){
        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps the fresh results from being appended after the old rows.
        ll_banji.removeAllViews();
        loadData();
        // The spinner stops right after the request is sent, without waiting for the reply; the
        // loading dialog shown by loadData covers the wait.
        swipeRefreshLayout.setRefreshing(false);
    }
}
