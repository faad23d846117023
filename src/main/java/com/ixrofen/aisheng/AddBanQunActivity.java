/*
 * Collects a name for a new group and, once it is non-empty, opens AllstudentActivity with that
 * name under the "qunname" extra, where students are picked and the group is created. The field
 * initializers read DataUtil.pd.getObj().get(0) when the activity is constructed, so pd must
 * already hold at least one entry or construction throws.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.popwindow.ChooseStudentPopwindow;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.List;

public class AddBanQunActivity extends Activity implements View.OnClickListener {
    private EditText name;
    private TextView stuname;
    private TextView tv_next;
    private ChooseStudentPopwindow chooseStudentPopwindow;
    private HttpUtil httpUtil=new HttpUtil();
    private String stu_url= DataUtil.urlBase+"/api.group.teacherStudent.action?userId="+DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=3";
    private List<String> stu;
    private HttpUtil stu_h=new HttpUtil();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_ban_qun);

        name= (EditText) findViewById(R.id.qunzu_name);
        stuname= (TextView) findViewById(R.id.tv_stu);
        tv_next= (TextView) findViewById(R.id.tv_next);
        // tv_next is the only view given this listener, and the switch in onClick handles that id
        // alone.
        tv_next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                // Only an exactly empty string is refused; a name made only of spaces is passed on
                // unchanged.
                if (name.getText().toString().equals("")){
                    Toast.makeText(this,"群组名不为空！！",Toast.LENGTH_SHORT).show();
                }else {
                    Intent i=new Intent(AddBanQunActivity.this,AllstudentActivity.class);
                    i.putExtra("qunname",name.getText().toString());
                    startActivity(i);
                }


        }
    }

}
