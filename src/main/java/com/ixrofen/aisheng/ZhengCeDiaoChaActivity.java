/*
 * Lists the available surveys as TiaoMuView rows and opens one on tap. The list comes from one of
 * two GET endpoints: the per-user list when DataUtil.pd holds a user, otherwise the list for
 * visitors. loadData clears and rebuilds the rows from each successful response, and
 * pull-to-refresh calls it again. A tap passes the survey's id code as SendID to
 * ZhengCeDetailActivity, or opens LoginActivity when no user is set.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.DiaoChaListObj;
import com.ixrofen.aisheng.domain.DiaoChaObj;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.TiaoMuView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ZhengCeDiaoChaActivity extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener{

    HttpUtil httpUtil = new HttpUtil();//http网络连接工具

    private LinearLayout ll_zhengcediaocha;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Per-user list endpoint; callers append the user's id code and the fixed paging of page 1
     * with 100 rows.
     */
    private String url1 = DataUtil.urlBase+"/api.zhengcediaocha.teacherdianchalist.do?userId=";

    /**
     * Visitor list endpoint, used whenever DataUtil.pd is null.
     */
    private String url2 = DataUtil.urlBase+"/api.zhengcediaocha.notLogindianchalist.do?curPageNum=1&rowOfPage=100";

    /**
     * Set to false by the first successful load.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zheng_ce_diao_cha);
        PullToRefreshLayout layout = (PullToRefreshLayout) findViewById(R.id.zhengce);
        layout.setOnRefreshListener(this);

        ll_zhengcediaocha = (LinearLayout)findViewById(R.id.ll_zhengcediaocha);

        // Chooses the endpoint from DataUtil.pd: the per-user URL when a user is set, otherwise
        // url2.
        if (isFirst){
            if (DataUtil.pd != null){
                String url3 = url1+DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=100";
                loadData(url3);
            }
            if (DataUtil.pd == null){
                loadData(url2);
            }
        }

        if (DataUtil.pd != null){
            loadData(url1+DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=100");
        }
        if (DataUtil.pd == null){
            loadData(url2);
        }
    }

    /**
     * Each call creates a fresh HttpUtil with its own listeners, so a request started earlier
     * keeps the listeners it was sent with. On success the rows are cleared first, so repeated
     * loads replace rather than append, and if status is not "0" the list stays empty. On failure
     * the existing rows stay and a network toast is shown.
     */
    private void loadData(String requestUrl) {
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(ZhengCeDiaoChaActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                isFirst = false;
                ll_zhengcediaocha.removeAllViews();
                String state = GsonUtil.getString(result,"status");
                Log.v("222222222222222222222222222222222222222222222222",""+state);
                if (state.equals("0")){
                    final DiaoChaListObj list = GsonUtil.getInstance().fromJson(result,DiaoChaListObj.class);
                    // One row per entry, each showing the yellow marker image.
                    for (final DiaoChaObj obj :list.getList()){
                        Log.v("22222222222222222222222222222222222",""+list.getList().size());
                        final TiaoMuView tiaoMuView = new TiaoMuView(ZhengCeDiaoChaActivity.this);
                        tiaoMuView.setText(obj.getSheader());
                        tiaoMuView.setImgV(R.drawable.yellow);
                        tiaoMuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // DataUtil.pd is read at tap time, not at load time, so a user who
                                // logs in after the list loaded goes straight to the survey.
                                if (DataUtil.pd != null){
                                    Map<String,String> data = new HashMap<String,String>();
                                    data.put("SendID",obj.getIdcode());
                                    ActivityUtil.exchangeActivityWithData(ZhengCeDiaoChaActivity.this, ZhengCeDetailActivity.class,data,false);
                                    // After the detail screen starts, the row's image is set with
                                    // 0 in place of the yellow marker.
                                    tiaoMuView.setImgV(0);
                                }else{
                                    Intent i = new Intent(ZhengCeDiaoChaActivity.this,LoginActivity.class);
                                    startActivity(i);
                                }
                            }
                        });
                        ll_zhengcediaocha.addView(tiaoMuView);
                    }
                }

            }
        });
        httpUtil.sendByGet(requestUrl);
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

    /**
     * Clears the rows at once and starts a new load, then ends the refresh animation immediately
     * without waiting for the response; the rows reappear when the load succeeds.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ll_zhengcediaocha.removeAllViews();
        if (DataUtil.pd!=null){
            String url7 = url1+DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=100";
            Log.d("URLLLLLLLLLLLLLLLLLLLL",url7);
            loadData(url7);
        }
        if (DataUtil.pd == null){
            loadData(url2);
        }
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
