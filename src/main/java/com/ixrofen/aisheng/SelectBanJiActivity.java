/*
 * Loads the logged-in teacher's classes and adds one BanQunView per class, showing its name, to
 * the ll_banji layout. The request goes out once from onCreate. A failure shows a network message,
 * and a response with any status other than 0 adds no rows.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.BanQunListObj;
import com.ixrofen.aisheng.domain.BanQunObj;
import com.ixrofen.aisheng.floor.BanQunView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

public class SelectBanJiActivity extends Activity {
    /**
     * Built when the activity is created, so DataUtil.pd must be set and its getObj() list must
     * have at least one element at that point.
     */
    private String url = "http://asapi.example/api.teacher.classroom.do?teacherId="+ DataUtil.pd.getObj().get(0).getIdcode();
    private HttpUtil httpUtil;
    private boolean isFirst = true;
    private LinearLayout ll_banji;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ban_ji);
        ll_banji = (LinearLayout) findViewById(R.id.ll_banji1);
        httpUtil= new HttpUtil();
        // isFirst is a field of this new instance, so it is still true here when onCreate runs.
        if (isFirst)
            loadData();
    }
    private void loadData(){
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(SelectBanJiActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // Cleared on any response, even one whose status is not 0.
                isFirst=false;
                String state = GsonUtil.getString(result,"status");
                if (state.equals("0")){
                    Log.v("2222222222222222222222222222222",""+state);
                    BanQunListObj list = GsonUtil.getInstance().fromJson(result,BanQunListObj.class);
                    Log.v("222222222222222222222222222222222",""+list.getList().size());
                    for (BanQunObj obj:list.getList()){
                        BanQunView banqun = new BanQunView(SelectBanJiActivity.this);
                        banqun.setBanJiName(obj.getClasscont());
                        // Rows are appended in the order the server lists them.
                        ll_banji.addView(banqun);
                    }
                }
            }
        });
        httpUtil.sendByGet(url);

    }
    //jpush页面相关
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
