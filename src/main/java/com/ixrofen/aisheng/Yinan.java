/*
 * Lists the logged-in teacher's questions (page 1, up to 50) as TongzhiView rows; tapping a row
 * opens YiNanDetail with the question id passed as "SendID". If DataUtil.pd is null at creation,
 * LoginActivity is started and nothing is loaded. The teacher id is appended to the url field
 * once, so pull-to-refresh can reuse it. Load-more only ends the gesture and fetches nothing.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.YiNanList;
import com.ixrofen.aisheng.domain.YiNanObj;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.TongzhiView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class Yinan extends AppCompatActivity implements PullToRefreshLayout.OnRefreshListener {
    LinearLayout ll_yinan;
    /**
     * Page and size are fixed in the query; userId is left open for onCreate to append.
     */
    String url = DataUtil.urlBase + "/api.yinanfankui.teacherYiNan.do?curPageNum=1&rowOfPage=50&userId=";
    HttpUtil httpUtil = new HttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinan);
        ll_yinan =  (LinearLayout)findViewById(R.id.ll_yinan);
        ((PullToRefreshLayout) findViewById(R.id.refresh_yinan)).setOnRefreshListener(this);

        if (DataUtil.pd != null) {
            // Mutates the field itself, so onRefresh later reuses the complete URL.
            url+=DataUtil.pd.getObj().get(0).getIdcode().toString();
            loadData(url);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void loadData(String url) {
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(Yinan.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (GsonUtil.getString(result, "status").equals("0")) {
                    // Old rows are removed only on a successful response, so a failed load keeps
                    // what is shown.
                    ll_yinan.removeAllViews();
                    YiNanList yinanList = GsonUtil.getInstance().fromJson(result, YiNanList.class);

                    for (YiNanObj obj : yinanList.getList()) {
                        TongzhiView tongzhiView = new TongzhiView(Yinan.this);
                        tongzhiView.setTitle(obj.getTitle());
                        tongzhiView.setTime(obj.getAddtime());
                        tongzhiView.setQunname(obj.getStuname());
                        // A separate final map per row, so each click listener carries its own
                        // question id.
                        final Map<String,String> data = new HashMap<>();
                        data.put("SendID",obj.getIdcode());
                        Log.d("SendID","SendID"+obj.getIdcode());

                        tongzhiView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Login is checked again at click time, since DataUtil.pd may have
                                // become null after the list loaded.
                                if (DataUtil.pd != null) {
                                    ActivityUtil.exchangeActivityWithData(Yinan.this, YiNanDetail.class, data,false);
                                } else {
                                    startActivity(new Intent(Yinan.this, LoginActivity.class));
                                }
                            }
                        });
                        ll_yinan.addView(tongzhiView);
                    }

                }
                }
        });
        httpUtil.sendByGet(url);
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Cleared at once; the success callback clears again before adding the new rows.
        ll_yinan.removeAllViews();
        loadData(url);
        // Called right after sending the request, so the pull gesture ends before the response
        // arrives.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // There is no paging request; load-more finishes immediately with nothing added.
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
