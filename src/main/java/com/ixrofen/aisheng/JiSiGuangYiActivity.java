/*
 * Shows a list of item titles fetched from one paged endpoint, with the first 10 rows of page 1.
 * Each title is a TiaoMuView marked with a yellow drawable, and tapping it opens the detail screen
 * with the item's idcode as SendID and clears the mark. Pull-to-refresh clears the rows and sends
 * the request again. Load-more only ends the gesture and fetches nothing. Pause and resume are
 * forwarded to JPush.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.JiSiGuangYiListObj;
import com.ixrofen.aisheng.domain.JiSiGuangYiObj;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.TiaoMuView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class JiSiGuangYiActivity extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private String url = "http://api.aisheng.example/api.jsgy.jsgylist.do?curPageNum=1&rowOfPage=10";
    private LinearLayout ll_jisiguangyi;
    HttpUtil httpUtil = new HttpUtil();
    /**
     * Initialised to true on every new instance, so the check in onCreate passes whenever the
     * activity is created.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_si_guang_yi);
        ((PullToRefreshLayout) findViewById(R.id.jisi)).setOnRefreshListener(this);

        ll_jisiguangyi = (LinearLayout) findViewById(R.id.ll_jisiguangyi);

        if (isFirst) {
            loadData();
        }
    }

    /**
     * Each call creates a fresh HttpUtil, so the listeners registered here belong only to this
     * request.
     */
    private void loadData() {
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JiSiGuangYiActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                isFirst = false;
                // Rows are cleared before the status check, so a response with any status other
                // than "0" leaves the list empty.
                ll_jisiguangyi.removeAllViews();
                String state = GsonUtil.getString(result, "status");
                Log.v("222222222222222222222222222222222222222222222222", "" + state);
                if (state.equals("0")) {
                    JiSiGuangYiListObj list = GsonUtil.getInstance().fromJson(result, JiSiGuangYiListObj.class);
                    for (final JiSiGuangYiObj obj : list.getList()) {
                        Log.v("22222222222222222222222222222222222", "" + list.getList().size());
                        final TiaoMuView tiaoMuView = new TiaoMuView(JiSiGuangYiActivity.this);
                        tiaoMuView.setText(obj.getTitle());
                        tiaoMuView.setImgV(R.drawable.yellow);
                        tiaoMuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Map<String, String> data = new HashMap<String, String>();
                                data.put("SendID", obj.getIdcode());
                                ActivityUtil.exchangeActivityWithData(JiSiGuangYiActivity.this, JiSiGuangYiDetailsActivity.class, data, false);
                                // Passing 0 removes the yellow marker after the item is opened.
                                tiaoMuView.setImgV(0);
                            }
                        });
                        ll_jisiguangyi.addView(tiaoMuView);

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

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ll_jisiguangyi.removeAllViews();
        loadData();
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
