/*
 * Lists suggestions for the current user and opens one in JianYanDetailActivity when a row is
 * tapped. ActivityUtil.loginInstead can end onCreate early, before the layout is set. loadData
 * fetches page 1 (10 rows) and rebuilds ll_jianyan as TiaoMuView rows. Pull-to-refresh reruns
 * loadData, while load-more only finishes without fetching.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.JianyanLieListObj;
import com.ixrofen.aisheng.domain.JianyanLieObj;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.TiaoMuView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class JianYanXianceActivity extends Activity implements PullToRefreshLayout.OnRefreshListener {
    private HttpUtil httpUtil;
    /**
     * The uid is read from DataUtil.pd when the activity is constructed, which happens before
     * onCreate's login check, so it is empty if pd was null then.
     */
    private String jianyanurl = DataUtil.urlBase + "/api.suggestion.getSuggestionListByTeacher.do?uid=" + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode()) + "&curPageNum=1&rowOfPage=10";
    private LinearLayout ll_jianyan;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns true, the layout and data loading are skipped entirely.
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_jian_yan_xiance);

        ((PullToRefreshLayout) findViewById(R.id.jianyan)).setOnRefreshListener(this);
        ll_jianyan = (LinearLayout) findViewById(R.id.ll_jianyan);
        loadData();
    }

    private void loadData() {
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JianYanXianceActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // Clearing at response time keeps rows from doubling even if two responses arrive.
                ll_jianyan.removeAllViews();
                String state = GsonUtil.getString(result, "status");
                if (state.equals("0")) {
                    final JianyanLieListObj jianyanList = GsonUtil.getInstance().fromJson(result, JianyanLieListObj.class);
                    for (final JianyanLieObj obj : jianyanList.getList()) {
                        final TiaoMuView tiaoMuView = new TiaoMuView(JianYanXianceActivity.this);
                        tiaoMuView.setText(obj.getSheader());
                        // New rows get the yellow marker; tapping passes the item's idcode as
                        // "SendID" to JianYanDetailActivity and then clears the marker with
                        // setImgV(0).
                        tiaoMuView.setImgV(R.drawable.yellow);
                        tiaoMuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> data = new HashMap<>();
                                data.put("SendID", obj.getIdcode());
                                ActivityUtil.exchangeActivityWithData(JianYanXianceActivity.this, JianYanDetailActivity.class, data, false);
                                tiaoMuView.setImgV(0);
                            }
                        });
                        ll_jianyan.addView(tiaoMuView);
                    }
                }
            }
        });
        httpUtil.sendByGet(jianyanurl);

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        ll_jianyan.removeAllViews();
        loadData();
        // The refresh indicator is finished right after the request is sent, not when the response
        // arrives.
        pullToRefreshLayout.refreshFinish(0);

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Paging is not implemented: the URL is fixed to page 1, so load-more just ends its
        // indicator.
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
