/*
 * Shows one brainstorm item's summary with its comments and lets a logged-in user post a new
 * comment. onCreate appends the item id from the "SendID" extra to two GET URLs. initView then
 * fetches the summary into data1, and loadData fetches the first page of comments into data2, each
 * rendered as JiSiView rows. A successful post and a swipe refresh both clear the two containers
 * and repeat both fetches. The shared httpUtil field is replaced by each fetch, so a post reuses
 * whichever instance loadData created last.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.JisiDetail;
import com.ixrofen.aisheng.domain.JisiPiglunListObj;
import com.ixrofen.aisheng.domain.JisiPinglunObj;
import com.ixrofen.aisheng.floor.JiSiView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

public class JiSiGuangYiDetailsActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tv_addtime, tv_content, fabu;
    private EditText neirong;
    private LinearLayout data1, data2;
    private JisiDetail js;
    /**
     * Summary endpoint; the item id is appended once in onCreate.
     */
    private String url1 = DataUtil.urlBase + "/api.jsgy.jsgysummary.do?brainStormId=";
    /**
     * Comments endpoint fixed to page 1 with 10 rows, so at most the first page of comments is
     * requested; the item id is appended in onCreate.
     */
    private String url = DataUtil.urlBase + "/api.jsgy.jsgyComment.do?curPageNum=1&rowOfPage=10&brainStormId=";
    /**
     * Comment-post prefix; the comment text, userId and brainStormId are appended at click time in
     * onClick.
     */
    private String pinglun = DataUtil.urlBase + "/api.jsgy.saveMycomment.do?comment=";
    HttpUtil httpUtil = new HttpUtil();
    private SwipeRefreshLayout swipeRefreshLayout;
    private String zid = "";
    private LoadingDialog loadingDialog;
    private String first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_si_guang_yi_details);
        fabu = (TextView) findViewById(R.id.add);
        fabu.setOnClickListener(this);
        neirong = (EditText) findViewById(R.id.info);
        zid = getIntent().getStringExtra("SendID");
        data1 = (LinearLayout) findViewById(R.id.data1);
        data2 = (LinearLayout) findViewById(R.id.data2);
        // Without a "SendID" extra, a fixed id is used, so the screen still loads one specific
        // item.
        if (zid == null) {
            zid = "28702a02ebcd4e9181052cb5712615a2";
        }
        Log.d("33333333333333333333333333333333333333333333333", zid + "");
        // The id is appended here only, and onCreate runs once per instance, so each URL carries
        // exactly one id.
        url1 = url1 + zid;
        url = url + zid;
        // initView must run before loadData because it creates loadingDialog, which loadData's
        // success callback also uses.
        initView();
        initView1();
        loadData();
    }

    private void initView1() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    //先是 加载大的控件
    public void initView() {
        // A fresh HttpUtil per call gives the summary request its own listeners, separate from the
        // comments request that loadData creates next.
        httpUtil = new HttpUtil();
        loadingDialog = new LoadingDialog(JiSiGuangYiDetailsActivity.this, "加载中...");
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JiSiGuangYiDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

            }

        });

        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // The dialog is shown and dismissed within the same callback, after the response
                // has already arrived.
                loadingDialog.show();
                String state = GsonUtil.getString(result, "status");
                Log.v("222222222222222222222222222222222222222222222222", state + "");
                loadingDialog.dismiss();
                if (state.equals("0")) {
                    // Only a "0" status is parsed; the summary row gets text, name and time but,
                    // unlike comment rows, no image.
                    js = GsonUtil.getInstance().fromJson(result, JisiDetail.class);

                    JiSiView jiSiView = new JiSiView(JiSiGuangYiDetailsActivity.this);
                    jiSiView.setNeirong(js.getObj().getScontent());
                    jiSiView.setName(js.getObj().getTruname());
                    jiSiView.setShijian(js.getObj().getAddtime());

                    data1.addView(jiSiView);
                }
            }
        });
        httpUtil.sendByGet(url1);
    }

    //后是 加载 数据
    private void loadData() {
        // Replacing the field means onClick later attaches its post listeners to this comments
        // instance.
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JiSiGuangYiDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.show();
                String state = GsonUtil.getString(result, "status");
                Log.v("222222222222222222222222222222222222222222222222", state + "");
                loadingDialog.dismiss();
                if (state.equals("0")) {
                    final JisiPiglunListObj list = GsonUtil.getInstance().fromJson(result, JisiPiglunListObj.class);
                    // Each comment becomes one row appended to data2; the photo path is prefixed
                    // with DataUtil.imgBase to form the image address.
                    for (final JisiPinglunObj obj : list.getList()) {
                        Log.v("22222222222222222222222222222222222", list.getList().size() + "");

                        JiSiView s = new JiSiView(JiSiGuangYiDetailsActivity.this);
                        s.setNeirong(obj.getScontent());
                        s.setImage(DataUtil.imgBase + obj.getPhoto());
                        s.setName(obj.getNickname());
                        s.setShijian(obj.getAddtime());
                        data2.addView(s);
                    }
                }
            }
        });
        httpUtil.sendByGet(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add: {
                // A null DataUtil.pd sends the user to LoginActivity instead of posting; otherwise
                // its first obj entry supplies the userId.
                if (DataUtil.pd!=null) {
                // Each value is URI-encoded so spaces or symbols in the text cannot break the
                // query, e.g. "a&b" is sent as "a%26b" instead of starting a new parameter.
                String commentUrl = pinglun + Uri.encode(neirong.getText().toString()) + "&userId=" + Uri.encode(DataUtil.pd.getObj().get(0).getIdcode()) + "&brainStormId=" + Uri.encode(zid);
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {
                        String state = GsonUtil.getString(result, "status");
                        if (state.equals("0")) {
                            Toast.makeText(JiSiGuangYiDetailsActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                            neirong.setText("");
                            // Both fetches only append, so the containers are emptied first;
                            // otherwise the summary and the existing comments would appear twice.
                            data1.removeAllViews();
                            data2.removeAllViews();
                            initView();
                            loadData();
                        } else {
                            Toast.makeText(JiSiGuangYiDetailsActivity.this, "发布失败，请重新发送", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(JiSiGuangYiDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
                httpUtil.sendByGet(commentUrl);
                }else {
                    Intent intent=new Intent(JiSiGuangYiDetailsActivity.this,LoginActivity.class);
                    startActivity(intent);
                }

                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JPush is told about pause and resume together with the activity lifecycle.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    public void onRefresh() {
        // Refresh repeats the clear-then-reload sequence used after a successful post.
        data1.removeAllViews();
        data2.removeAllViews();
        initView();
        loadData();
        // The spinner is stopped as soon as the requests are sent, without waiting for their
        // responses.
        swipeRefreshLayout.setRefreshing(false);

    }
}
