/*
 * Shows the teacher's students as checkable StudentView2 rows and submits the checked ones as a
 * new group named by the "qunname" extra. onCreate first lets ActivityUtil.loginInstead decide
 * whether to stop, then wires the submit button and calls loadData, which requests the student
 * list and adds one row per entry with its schoolcensus as the row's tag. The load and the submit
 * share the single httpUtil, and each sets that object's success and fail listeners just before
 * sending, so whichever request was set up last decides how later responses are handled.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.FenYeList;
import com.ixrofen.aisheng.domain.QunzuObj;
import com.ixrofen.aisheng.floor.StudentView2;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class AllStuActivity extends Activity {
    private LinearLayout ll_allstus;
    private TextView tv_stuname;
    private HttpUtil httpUtil=new HttpUtil();
    /**
     * When DataUtil.pd is null the userId parameter is left empty instead of throwing;
     * curPageNum=1 with rowOfPage=3 asks for only the first three students.
     */
    private String allstudents="http://api.example/api.group.teacherStudent.action?userId="+(DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode())+"&curPageNum=1&rowOfPage=3";
    private Button btn_tijiao;
    private String addzu= DataUtil.urlBase+"/api.group.addGroup.action?userId="+ (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode())+"&studentId=";
    private List<String> ss=new ArrayList<>();
    String zuming;
    int i;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When loginInstead returns true, onCreate ends here, before the layout, the button or the
        // list load are set up.
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_all_stu);
        ll_allstus= (LinearLayout) findViewById(R.id.ll_stus);
        btn_tijiao= (Button) findViewById(R.id.btn_tijiao);
        // The group name passed by the previous screen; it is null if the extra is absent.
        zuming=getIntent().getStringExtra("qunname");
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ss holds the schoolcensus of each checked row, written in through its toString,
                // e.g. "[a, b]"; with nothing checked it adds "[]".
                ss.clear();
                for (int j = 0; j < ll_allstus.getChildCount(); j++) {
                    // Each child of ll_allstus must contain a CheckBox with id cb_ and carry a
                    // String tag, as the rows added in loadData do.
                    if (((CheckBox) ll_allstus.getChildAt(j).findViewById(R.id.cb_)).isChecked()) {
                        ss.add((String) ll_allstus.getChildAt(j).getTag());
                    }
                }
                httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                    @Override
                    public void Success(String result) {
                        if (GsonUtil.getString(result,"status").equals("0")){
                            Toast.makeText(AllStuActivity.this,"添加成功！",Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(AllStuActivity.this,"发布失败，请重新发送",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                httpUtil.setFailListener(new HttpUtil.FailListener() {
                    @Override
                    public void Fail() {
                        Toast.makeText(AllStuActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                    }
                });
                // Uri.encode percent-escapes the group name, so a space becomes "%20" and cannot
                // split the query; a reply status of "0" closes this screen.
                httpUtil.sendByGet(UrlUtils.getUrl(addzu+ss+"&szType=1&zuName="+Uri.encode(zuming)+"&desc=123adad"));
            }
        });
        loadData();
    }



    public void loadData(){
        tv_stuname= (TextView) findViewById(R.id.tv_namestu);
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {

                String state= GsonUtil.getString(result,"status");
                Log.v("44",""+state);
                // Any other status adds no rows and shows no message.
                if (state.equals("0")){
                    FenYeList qz= GsonUtil.getInstance().fromJson(result,FenYeList.class);
                    for (QunzuObj obj:qz.getList()){

                        StudentView2 s=new StudentView2(AllStuActivity.this);
                        Log.v("55",""+obj.getStuname());
                        s.setName(obj.getStuname());
                        // The submit handler reads this tag back to build the studentId value.
                        s.setTag(obj.getSchoolcensus());
                        Log.d("List!+++++++",""+ss);
                        ll_allstus.addView(s);
                    }

                }

            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(AllStuActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(allstudents);
    }
}
