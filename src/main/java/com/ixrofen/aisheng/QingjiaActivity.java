/*
 * Lists a teacher's leave requests in two tabs, pending and already decided, and opens the detail
 * screen for a tapped request. The two list addresses are built once from the logged-in teacher's
 * code. The tag on rl_daishenpi ("1" pending, "0" decided) records the active tab. The first load,
 * tab clicks and pull-to-refresh all clear the list and call loadData with the active tab's
 * address. Its success handler drops answers for the other tab, then fills the list with one
 * QingjiaView per request and writes the count onto that tab's badge.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.QingJiaListObj;
import com.ixrofen.aisheng.domain.QingJiaObj;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.QingjiaView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class QingjiaActivity extends Activity implements View.OnClickListener,
        PullToRefreshLayout.OnRefreshListener{
    /**
     * 请假信息
     */
    private LinearLayout ll_qingjiainfo;
    /**
     * 初始化控件
     */
    private RelativeLayout rl_daishenpi,rl_yishenpi;//按钮跳转
    private TextView yiNum, weiNum = null;//消息数量
    private ImageView iv1,iv2;
    /**
     * 联网
     */
    private String yishenpi = "http://api.example/api.leave.teacherGetYesLeaveList.do?tid="
            + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getTeaidcode())
            +"&curPageNum=1&rowOfPage=50";//已审批
    private String weishenpi = "http://api.example/api.leave.teacherGetNoLeaveList.do?tid="
            + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getTeaidcode())
            +"&curPageNum=1&rowOfPage=50";//未审批

    /**
     * Replaced by a new instance on every loadData call, so an earlier request keeps the listeners
     * it was given, and its own url is still compared with the active tab when it answers.
     */
    private HttpUtil httpUtil;

    /**
     * Cleared once an answer for the active tab arrives.
     */
    private boolean isFirst = true;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 加载消息
     * @param url 地址
     */
    private void loadData(final String url) {
        // A fresh HttpUtil per call keeps each request paired with the url captured by its success
        // handler below.
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(QingjiaActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // A late answer for the tab left meanwhile (tag 1 = pending) is dropped.
                if (!url.equals(rl_daishenpi.getTag().toString().equals("1") ? weishenpi : yishenpi)) {
                    return;
                }
                isFirst = false;
                // The list is cleared only for an accepted answer, so when two refreshes of the
                // same tab both answer, the second replaces the first's rows instead of adding to
                // them.
                ll_qingjiainfo.removeAllViews();
                String status = GsonUtil.getString(result, "status");
                if (status.equals("0")) {
                    QingJiaListObj list;
                    list = GsonUtil.getInstance().fromJson(result, QingJiaListObj.class);

                    // Badge text is the row count of this response; for example 3 pending requests
                    // set weiNum to "3".
                    if (url.equals(yishenpi)) {
                        yiNum.setText("" + list.getList().size());
                    } else {
                        weiNum.setText("" + list.getList().size());
                    }

                    for (final QingJiaObj obj : list.getList()) {
                        QingjiaView qingjia = new QingjiaView(QingjiaActivity.this);
                        qingjia.setName(obj.getStuname());
                        qingjia.setBanji(obj.getStcont());
                        qingjia.setLeibie(obj.getLeavestyle());
                        qingjia.setShijian(obj.getFirsttime() + "至 " + obj.getLasttime());
                        qingjia.setShiyou(obj.getSubjectline());
                        //请假详情点击监听
                        qingjia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("SendID", obj.getIdcode());
                                data.put("Ltype", obj.getLtype());
                                ActivityUtil.exchangeActivityWithData(QingjiaActivity.this, QingJiaDetailsActivity.class, data, false);
                            }
                        });
                        ll_qingjiainfo.addView(qingjia);
                    }
                }

            }
        });
        httpUtil.sendByGet(url);
    }

    /**
     * 生命周期
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When loginInstead returns true the method stops before the layout is set, so no view is
        // looked up and no list is loaded.
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_qingjia);



        // initView must run first: it sets the pending tag that loadData's success handler and
        // onRefresh read.
        initView();//初始化控件
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.swipe_container);
        pullToRefreshLayout.setOnRefreshListener(this);

        ll_qingjiainfo = (LinearLayout) findViewById(R.id.qingjia_info);
        ll_qingjiainfo.removeAllViews();
        // Starts on the pending tab, matching the tag "1" set in initView.
        if(isFirst){//只有数据第一次加载才会从网络获取数据
            loadData(weishenpi);
        }

    }


    /**
     * Each tab click recolors both tabs, moves the tag, clears the list and reloads, then shows
     * only the active tab's icon and badge.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_daishenpi:
                rl_yishenpi.setBackgroundColor(Color.parseColor("#70bcff"));
                rl_daishenpi.setBackgroundColor(Color.parseColor("#52d6f7"));
                // setTag stores an Integer; its readers compare toString() with "1" or "0".
                rl_daishenpi.setTag(1);//标志
                ll_qingjiainfo.removeAllViews();
                loadData(weishenpi);
                iv1.setVisibility(View.VISIBLE);
                weiNum.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                yiNum.setVisibility(View.GONE);
                break;
            case R.id.rl_yishenpi:
                rl_daishenpi.setBackgroundColor(Color.parseColor("#70bcff"));
                rl_yishenpi.setBackgroundColor(Color.parseColor("#52d6f7"));
                rl_daishenpi.setTag(0);
                ll_qingjiainfo.removeAllViews();
                loadData(yishenpi);
                iv1.setVisibility(View.GONE);
                weiNum.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                yiNum.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * initView
     */
    private void initView() {

        rl_daishenpi = (RelativeLayout) findViewById(R.id.rl_daishenpi);
        rl_daishenpi.setTag(1);
        rl_yishenpi = (RelativeLayout) findViewById(R.id.rl_yishenpi);
        rl_daishenpi.setOnClickListener(this);
        rl_yishenpi.setOnClickListener(this);

        yiNum = (TextView) findViewById(R.id.num_yishenpi);
        weiNum = (TextView) findViewById(R.id.num_qingjia);
        iv1 = (ImageView) findViewById(R.id.imageView1);
        iv2 = (ImageView) findViewById(R.id.imageView2);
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
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Refresh reloads whichever tab the tag marks, with the same view changes as a tab click.
        switch (rl_daishenpi.getTag().toString()) {
            case "1":
                ll_qingjiainfo.removeAllViews();
                loadData(weishenpi);
                iv1.setVisibility(View.VISIBLE);
                weiNum.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                yiNum.setVisibility(View.GONE);
                break;
            case "0":
                ll_qingjiainfo.removeAllViews();
                loadData(yishenpi);
                iv1.setVisibility(View.GONE);
                weiNum.setVisibility(View.GONE);
                iv2.setVisibility(View.VISIBLE);
                yiNum.setVisibility(View.VISIBLE);
                break;
        }
        // The refresh indicator is closed right after the request is sent, not when its answer
        // arrives.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No further pages are fetched; load-more ends at once.
        pullToRefreshLayout.loadmoreFinish(0);
    }
}
