/*
 * Detail screen for one question, identified by the "SendID" intent extra: data1 shows the
 * question itself, data2 lists its answers, and a text box posts a teacher reply. onCreate builds
 * the three URLs from that id, then initQuestion and loadData each create a fresh HttpUtil and
 * send a GET; both requests share one LoadingDialog, which each response or failure dismisses.
 * Posting a reply reuses the httpUtil field, which is then the instance last created by loadData.
 * After a successful reply, and on swipe refresh, both sections are cleared and reloaded.
 */
package com.ixrofen.aisheng;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.YinanCom;
import com.ixrofen.aisheng.domain.YinanComObj;
import com.ixrofen.aisheng.domain.YinanDetail;
import com.ixrofen.aisheng.floor.JiSiView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

public class YiNanDetail extends AppCompatActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private LinearLayout data1;
    private LinearLayout data2;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btn_fabu;
    private EditText et_huifu;
    /**
     * Shared by both loads: each load shows it and each callback dismisses it, so the first
     * response to arrive closes it.
     */
    private LoadingDialog loadingDialog;

    String url1=DataUtil.urlBase+"/api.yinanfankui.yiNanSummary.do?yinanId=";
    String url2=DataUtil.urlBase+"/api.yinanfankui.yiNanJieDaList.do?yinanId=";
    String url3=DataUtil.urlBase+"/api.yinanfankui.teacherAnswer.do?yinanId=";
    String xiangqing;
    String comment;
    String huifu;
    /**
     * Replaced by initQuestion and loadData, so onClick sends through whichever instance was
     * created last.
     */
    HttpUtil httpUtil =new HttpUtil();

    public void initQuestion() {
        // A new instance per call keeps this request's listeners separate from those set by
        // loadData, which runs right after.
        httpUtil = new HttpUtil();
        loadingDialog.show();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(YiNanDetail.this, "请检查网络", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.dismiss();
                String state = GsonUtil.getString(result, "status");
                Log.v("222222222222222222222222222222222222222222222222",
                        "" + state);
                if (state.equals("0")) {
                    loadingDialog.dismiss();
                    // Cleared only on success, so exactly one JiSiView, the question, ends up in
                    // data1.
                    data1.removeAllViews();
                    YinanDetail yiNanDetail = GsonUtil.getInstance().fromJson(
                            result, YinanDetail.class);

                        JiSiView jiSiView = new JiSiView(YiNanDetail.this);
                        // The question row passes the course name to setImage, while answer rows
                        // pass the answer's idcode.
                        jiSiView.setImage(yiNanDetail.getObj().getCoursename());
                        jiSiView.setName(yiNanDetail.getObj().getStuname()+"  【"+yiNanDetail.getObj().getCoursename()+"】");
                        jiSiView.setNeirong(yiNanDetail.getObj().getWenticont());
                        jiSiView.setShijian(yiNanDetail.getObj().getAddtime());

                        data1.addView(jiSiView);

                }
            }
        });
        httpUtil.sendByGet(xiangqing);
    }
    private void loadData() {

        loadingDialog.show();
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(YiNanDetail.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.dismiss();
                // Cleared before the status check, so an error response leaves the answer list
                // empty.
                data2.removeAllViews();
                String state = GsonUtil.getString(result, "status");
                Log.v("222222222222222222222222222222222222222222222222",
                        "" + state);
                if (state.equals("0")) {
                    YinanCom list = GsonUtil.getInstance().fromJson(
                            result, YinanCom.class);
                    // One JiSiView per answer, labelled with the teacher name, in the order the
                    // server returns them.
                    for (YinanComObj obj : list.getList()) {
                        Log.v("22222222222222222222222222222222222",""+list.getList().size());
                        JiSiView s = new JiSiView(YiNanDetail.this);
                        s.setImage(obj.getIdcode());
                        s.setShijian(obj.getAddtime());
                        s.setName(obj.getTeaname()+"  【回答】");
                        s.setNeirong(obj.getJiedacont());

                        data2.addView(s);
                    }
                }
            }
        });
        httpUtil.sendByGet(comment);


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_nan_detail);
        String id =getIntent().getStringExtra("SendID");
        Log.d("SendID","SendID"+id);
        loadingDialog=new LoadingDialog(this,"加载中...");
        xiangqing=url1+id;
        comment=url2+id;
        // Ends with "&userId=" so onClick can append the teacher id, then the title and the
        // encoded reply text.
        huifu=url3+id+"&userId=";
        initView();

        // The two requests are sent back to back, and their responses may arrive in either order.
        initQuestion();
        loadData();
    }

    void initView(){
        loadingDialog =new LoadingDialog(this,"加载中。。。");
        data1=(LinearLayout) findViewById(R.id.data1);
        data2=(LinearLayout)findViewById(R.id.data2);
        btn_fabu=(Button)findViewById(R.id.add);
        btn_fabu.setOnClickListener(this);
        et_huifu=(EditText)findViewById(R.id.info);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_container);
        // 加载要改变的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                // Needs DataUtil.pd to be non-null; the reply is URL-encoded, and an empty reply
                // is not blocked here.
                String url_send=huifu+ DataUtil.pd.getObj().get(0).getIdcode()+"&title=1234&desc="+Uri.encode(et_huifu.getText().toString());
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {
                        if(GsonUtil.getString(result, "status").equals("0")) {
                            Toast.makeText(YiNanDetail.this, "发布成功！", Toast.LENGTH_SHORT).show();
                            et_huifu.setText("");
                            // Cleared at once; loadData clears data2 again when its response
                            // arrives.
                            data2.removeAllViews();
                            initQuestion();
                            loadData();
                        }else{
                            Toast.makeText(YiNanDetail.this, "发布失败，请重新发送", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(YiNanDetail.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
                httpUtil.sendByGet(url_send);
                break;
        }

    }


    @Override
    public void onRefresh() {
        data1.removeAllViews();
        data2.removeAllViews();
        initQuestion();
        loadData();

        // Called right after the requests are sent, so the swipe spinner stops before any data
        // arrives; the LoadingDialog shows progress instead.
        swipeRefreshLayout.setRefreshing(false);
    }
}
