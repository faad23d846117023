/*
 * Lists up to 100 of the teacher's students, each as a StudentView with photo and name, behind a
 * loading dialog. onCreate creates the dialog before calling loadData, which shows it, sends one
 * request and dismisses it in both the success and the fail listener.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.FenYeList;
import com.ixrofen.aisheng.domain.QunzuObj;
import com.ixrofen.aisheng.floor.StudentView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

public class AllStudentsActivity extends AppCompatActivity {
    private LinearLayout ll_allstu;
    private TextView tv_stuname;
    private HttpUtil httpUtil=new HttpUtil();
    LoadingDialog loadingDialog;
    /**
     * Built when the activity is constructed, so DataUtil.pd must be non-null with at least one
     * entry; rowOfPage=100 fetches one page of up to 100 rows.
     */
    private String allstudents="http://api.example/api.group.teacherStudent.action?userId="+DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=100";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allstudents);
        ll_allstu= (LinearLayout) findViewById(R.id.ll_allstu);
        loadingDialog=new LoadingDialog(this,"加载中。。。");
        loadData();
    }

    public void loadData(){
        loadingDialog.show();
        tv_stuname= (TextView) findViewById(R.id.tv_studentname);
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.dismiss();
                String state= GsonUtil.getString(result,"status");
                Log.v("44",""+state);
                // A status other than "0" leaves the list empty with no message, although the
                // dialog has already been dismissed.
                if (state.equals("0")){
                    FenYeList qz= GsonUtil.getInstance().fromJson(result,FenYeList.class);
                    for (QunzuObj obj:qz.getList()){

                        StudentView s=new StudentView(AllStudentsActivity.this);
                        Log.v("55",""+obj.getStuname());
                        s.setImage(obj.getStudentphoto());
                        s.setName(obj.getStuname());
                        // Rows are appended to ll_allstu, which loadData does not clear, so a
                        // second call would add the entries again.
                        ll_allstu.addView(s);
                    }

                }

            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(AllStudentsActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(allstudents);
    }
}
