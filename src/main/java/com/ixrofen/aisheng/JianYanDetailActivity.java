/*
 * Shows one suggestion's detail and its replies, and lets the user post a reply. onCreate appends
 * the "SendID" extra, or "1", to four URLs and starts four independent GET requests. The detail
 * goes into the text views, a permission check sets yanzhengState, a second check sets jiances,
 * and the reply list fills data2. Only those callbacks write the two flags, so onClick posts only
 * when both read "0" and DataUtil.pd is set. User ids in the URLs are read from DataUtil.pd when
 * the activity is constructed.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.FankuiListObj;
import com.ixrofen.aisheng.domain.FankuiObj;
import com.ixrofen.aisheng.domain.JIance;
import com.ixrofen.aisheng.domain.JianyanListObj;
import com.ixrofen.aisheng.domain.JianyanObj;
import com.ixrofen.aisheng.floor.JiSiView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

public class JianYanDetailActivity extends Activity implements View.OnClickListener {
    private TextView title_tv, time_tv, dis_tv, content_tv, fabu;
    private EditText neirong;
    private String sendid;
    private LinearLayout data2;
    private String url = DataUtil.urlBase + "/api.suggestion.getSuggestionDetail.do?sid=";
    /**
     * Permission check keyed by the teacher id code; the uid is empty if DataUtil.pd was null at
     * construction, and the sid is appended in onCreate.
     */
    private String yanzheng = DataUtil.urlBase + "/api.suggestion.whetherCanReply.do?uid=" + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getTeaidcode()) + "&sid=";
    /**
     * Reply endpoint with the uid fixed at construction; the sid and content are added in onClick.
     */
    private String pinglun = DataUtil.urlBase + "/api.suggestion.replySuggestion.do?uid=" + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getTeaidcode()) + "&sid=";
    private String fankui = DataUtil.urlBase + "/api.suggestion.getReplyBySid.do?sid=";
    /**
     * Same permission endpoint as yanzheng, but keyed by getIdcode instead of getTeaidcode; its
     * result drives jiances.
     */
    private String jiance = DataUtil.urlBase + "/api.suggestion.whetherCanReply.do?uid=" + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode()) + "&sid=";
    /**
     * Stays null until jiance's callback runs, so the null-safe "0".equals check in onClick treats
     * that as not allowed.
     */
    private String jiances;
    /**
     * One HttpUtil per request, so each keeps its own listeners while all four requests are in
     * flight at once.
     */
    private HttpUtil httpUtil1 = new HttpUtil();
    private HttpUtil httpUtil2 = new HttpUtil();
    /**
     * Starts as "", so with DataUtil.pd set, a tap before the first check answers does nothing.
     */
    String yanzhengState = "";
    private HttpUtil httpUtil3 = new HttpUtil();
    private HttpUtil httpUtil5 = new HttpUtil();
    private HttpUtil httpUtil4= new HttpUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_yan_detail);
        fabu = (TextView) findViewById(R.id.add);
        fabu.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title43);
        time_tv = (TextView) findViewById(R.id.time43);
        dis_tv = (TextView) findViewById(R.id.dis43);
        content_tv = (TextView) findViewById(R.id.content43);
        neirong = (EditText) findViewById(R.id.info);
        data2 = (LinearLayout) findViewById(R.id.data2);
        sendid = getIntent().getStringExtra("SendID");
        // Without a "SendID" extra, sid "1" is used for all four URLs.
        if (sendid == null) {
            sendid = "1";
        }
        url = url + sendid;
        yanzheng = yanzheng + sendid;
        fankui = fankui + sendid;
        jiance = jiance + sendid;
        setData();
        yanzhengs();
        jiance();
        loadData();

    }

    public void setData() {
        httpUtil1.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JianYanDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil1.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                if (state.equals("0")) {
                    final JianyanListObj jianyanList = GsonUtil.getInstance().fromJson(result, JianyanListObj.class);
                    // Every element overwrites the same four views, so the last entry is shown; an
                    // empty list leaves them unchanged.
                    for (JianyanObj obj : jianyanList.getObj()) {
                        title_tv.setText(obj.getSheader());
                        dis_tv.setText(obj.getTechname());
                        time_tv.setText(obj.getAddtime());
                        content_tv.setText(obj.getSuggestion());
                    }
                } else {
                    // On a non-zero status, the server's "msg" field is shown to the user.
                    Toast.makeText(JianYanDetailActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        httpUtil1.sendByGet(url);
        Log.v("222222222222222222222222222222222222222222222222", url + "");
    }

    private String yanzhengs() {
        httpUtil2.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JianYanDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();

            }
        });
        httpUtil2.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                if (state.equals("0")) {
                    // Success marks reply as allowed; any other status marks it as refused and
                    // shows the server message.
                    yanzhengState = "0";
                } else {
                    yanzhengState = "1";
                    Toast.makeText(JianYanDetailActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();

                }
            }
        });
        httpUtil2.sendByGet(yanzheng);
        // The request is asynchronous, so this returns the field as it stood when the request was
        // sent; onCreate does not use the return value.
        return yanzhengState;
    }

    //后是 加载 数据
    private void loadData() {
        httpUtil3 = new HttpUtil();
        httpUtil3.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JianYanDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil3.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                if (state.equals("0")) {
                    final FankuiListObj list = GsonUtil.getInstance().fromJson(result, FankuiListObj.class);
                    // Each reply becomes a JiSiView with content, teacher name and time, appended
                    // to data2.
                    for (final FankuiObj obj : list.getObj()) {
                        Log.v("22222222222222222222222222222222222", list.getObj().size() + "");

                        JiSiView s = new JiSiView(JianYanDetailActivity.this);
                        s.setNeirong(obj.getReplycontent());
                        s.setName(obj.getTeaname());
                        s.setShijian(obj.getReplytime());
                        data2.addView(s);
                    }
                }
            }
        });
        httpUtil3.sendByGet(fankui);
    }
    private void jiance(){
        httpUtil5=new HttpUtil();
        httpUtil5.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(JianYanDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil5.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                // jiances becomes "0" only when the status is "0" and obj is the string "true";
                // any other response sets "1", and a network failure leaves it as it was.
                JIance obj=GsonUtil.getInstance().fromJson(result,JIance.class);
                if (state.equals("0")&&obj.getObj().equals("true")){
                    jiances="0";
                }
                else{
                    jiances="1";
                }
            }
        });
        httpUtil5.sendByGet(jiance);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add: {
                // Three outcomes: both checks passed and logged in posts the reply; logged out
                // opens login; logged in but the first check is not "0" does nothing.
                if (yanzhengState.equals("0")&&DataUtil.pd!=null) {
                    if ("0".equals(jiances)) {
                        // Both the sid and the typed content are URI-encoded before being added to
                        // the query.
                        String replyUrl = pinglun + Uri.encode(sendid) + "&content=" + Uri.encode(neirong.getText().toString());
                        httpUtil4.setSuccessListener(new HttpUtil.SuccessListener() {
                            @Override
                            public void Success(String result) {
                                String state = GsonUtil.getString(result, "status");
                                if (state.equals("0")) {
                                    Toast.makeText(JianYanDetailActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                                    // A successful post only clears the input; the reply list in
                                    // data2 is not reloaded.
                                    neirong.setText("");
                                } else {
                                    Toast.makeText(JianYanDetailActivity.this, "发布失败，请重新发送", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        httpUtil4.setFailListener(new HttpUtil.FailListener() {
                            @Override
                            public void Fail() {
                                Toast.makeText(JianYanDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                        httpUtil4.sendByGet(replyUrl);
                    }
                    else{
                        // Shown when the user is allowed by the first check but jiances is not
                        // "0".
                        Toast.makeText(JianYanDetailActivity.this,"不能再反馈！",Toast.LENGTH_SHORT).show();

                    }
                }
                else if (DataUtil.pd == null) {
                    Intent intent=new Intent(JianYanDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }
}
