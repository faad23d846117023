/*
 * Shows one leave request fetched by its id and lets a teacher approve or reject it with a remark.
 * onCreate reads the request id and type from the intent, appends the id to the detail address and
 * picks one of two loaders. Type "2" renders the request and leaves rl_show visible; any other
 * type renders it with the stored remark and hides rl_show. Both loaders and the confirm button
 * share one httpUtil and register their own success and failure listeners on it just before each
 * send. The radio group keeps the chosen decision in yes until confirm builds the approval
 * request.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.QingjiaListDetail;
import com.ixrofen.aisheng.floor.QingjiaOKView;
import com.ixrofen.aisheng.floor.QingjiaView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.UrlUtils;

/**
 * Describe:请假单详情页
 * 可设置备注
 */
public class QingJiaDetailsActivity extends Activity implements View.OnClickListener{

    private TextView bupizhun;
    private TextView pizhun;
    private LinearLayout ll_qingjia;
    /**
     * Detail address ending in leaveid=; onCreate appends the id once, so after that this field
     * holds the full address used by both loaders.
     */
    private String url = "http://api.example/api.leave.getLeaveDetail.do?leaveid=";
    /**
     * Approval address; onClick appends the id and the other query parameters on each press
     * without changing this field.
     */
    private String shenpi = "http://api.example/api.leave.checkLeave.do?leaveid=";
    private String id,type;
    private HttpUtil httpUtil = new HttpUtil();
    private RelativeLayout rl_show;
    private EditText liyou;
    private Button ok;
    private RadioGroup rg_xuanxiang;
    /**
     * Decision sent as the type parameter: 0 approve, 1 reject. It starts at 0, so confirming with
     * nothing checked sends 0.
     */
    private int yes=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qing_jia_details);
        rl_show = (RelativeLayout) findViewById(R.id.show);
        ll_qingjia = (LinearLayout) findViewById(R.id.ll_qingjiadetail);
        liyou = (EditText) findViewById(R.id.liyou);
        ok = (Button) findViewById(R.id.queding);
        ok.setOnClickListener(this);
        rg_xuanxiang = (RadioGroup) findViewById(R.id.radioGroup);
        /**
         * 批准事件，返回0,不批准返回1
         */
        rg_xuanxiang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i==R.id.rb_pizhun){
                    yes=0;
                }
                if(i==R.id.rb_bupizhun){
                    yes=1;
                }
            }
        });
        // Both extras are put under the keys SendID and Ltype by the list screen; type is compared
        // with "2" right away, so the extra must be present.
        id = getIntent().getStringExtra("SendID");
        type = getIntent().getStringExtra("Ltype");
        url+=id;
        // Type "2" keeps rl_show visible; every other type hides it and uses the loader that also
        // shows the stored remark.
        if(type.equals("2")){
           initView();
        }else {
            loadLeave();
            rl_show.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the request without a remark field; only the first entry of the returned obj list is
     * read, and nothing is added unless status is "0".
     */
    public void initView(){
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                QingjiaListDetail obj = GsonUtil.getInstance().fromJson(result, QingjiaListDetail.class);
                if(state.equals("0")){
                    QingjiaView qingjia = new QingjiaView(QingJiaDetailsActivity.this);
                    qingjia.setName(obj.getObj().get(0).getStuname());
                    qingjia.setBanji(obj.getObj().get(0).getStcont());
                    qingjia.setLeibie(obj.getObj().get(0).getLeavestyle());
                    qingjia.setShijian(obj.getObj().get(0).getFirsttime()+"至"
                            +obj.getObj().get(0).getLasttime());
                    qingjia.setShiyou(obj.getObj().get(0).getSubjectline());
                    ll_qingjia.addView(qingjia);
                }
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(QingJiaDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

        httpUtil.sendByGet(url);
    }
    /**
     * Same request and checks as initView, but builds a QingjiaOKView that also shows the
     * getLbeizu field through setShenpi.
     */
    public void loadLeave(){
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                QingjiaListDetail obj = GsonUtil.getInstance().fromJson(result, QingjiaListDetail.class);
                if(state.equals("0")){
                    QingjiaOKView qingjia = new QingjiaOKView(QingJiaDetailsActivity.this);
                    qingjia.setName(obj.getObj().get(0).getStuname());
                    qingjia.setBanji(obj.getObj().get(0).getStcont());
                    qingjia.setLeibie(obj.getObj().get(0).getLeavestyle());
                    qingjia.setShenpi(obj.getObj().get(0).getLbeizu());
                    qingjia.setShijian(obj.getObj().get(0).getFirsttime()+"至"
                            +obj.getObj().get(0).getLasttime());
                    qingjia.setShiyou(obj.getObj().get(0).getSubjectline());
                    ll_qingjia.addView(qingjia);
                }
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(QingJiaDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.queding:
                // 审批
                String checkUrl = shenpi+id+"&teacherid="+ DataUtil.pd.getObj().get(0).getTeaidcode()
                        +"&type="+yes
                        +"&beizhu="+Uri.encode(liyou.getText().toString())
                        +"&sptime="+new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new java.util.Date());
                // Example: id 42, yes 1 and remark "ok late" give leaveid=42&teacherid=<teacher
                // code>&type=1&beizhu=ok%20late&sptime= followed by the current time as yyyy-MM-dd
                // HH:mm:ss.SSS; only the remark is encoded before UrlUtils.getUrl processes the
                // whole address.
                checkUrl= UrlUtils.getUrl(checkUrl);
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(QingJiaDetailsActivity.this,"上传失败，服务器异常",Toast.LENGTH_SHORT).show();
                    }
                });
                // On status "0" the screen closes; any other status shows the server's msg and
                // leaves the screen open so the teacher can confirm again.
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {
                        if(GsonUtil.getString(result, "status").equals("0")){
                            finish();
                        }else{
                            Toast.makeText(QingJiaDetailsActivity.this,GsonUtil.getString(result,"msg"),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                httpUtil.sendByGet(checkUrl);
                break;
        }
    }
}
