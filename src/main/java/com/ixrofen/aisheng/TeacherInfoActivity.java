/*
 * Read-only screen showing the signed-in user's profile from the shared DataUtil.pd. onCreate
 * binds the views, then loadInfo fills them: the avatar through Picasso and five text fields from
 * the first entry of pd's obj list. When no user is signed in, the fields stay as laid out and
 * only a toast appears.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.untils.CircleImageView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.squareup.picasso.Picasso;

/**
 * 普通用户的个人信息界面
 */

public class TeacherInfoActivity extends AppCompatActivity {

    CircleImageView circleImageView;
    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        initView();
        loadInfo();
    }

    private void initView() {
        circleImageView = (CircleImageView) findViewById(R.id.iv_teacherphoto);
        tv0 = (TextView) findViewById(R.id.text0);
        tv1=(TextView)findViewById(R.id.text1);
        tv2=(TextView)findViewById(R.id.text2);
        tv3=(TextView)findViewById(R.id.text3);
        tv4=(TextView)findViewById(R.id.text4);
    }
    /**
     * get(0) requires at least one entry in obj. The avatar uses the same 200×200 centre-crop
     * request as the profile fragment, and the texts are nickname, name, sex, birthday and school,
     * in view order text0 to text4.
     */
    void loadInfo() {
        if (DataUtil.pd != null) {
            Picasso.with(this)
                    .load(DataUtil.imgBase +
                            DataUtil.pd.getObj().get(0).getPhoto())
                    .resize(200,200)
                    .centerCrop()
                    .placeholder(R.drawable.empty_photo)
                    .into(circleImageView);
        }
        if (DataUtil.pd != null) {
            tv0.setText(DataUtil.pd.getObj().get(0).getNickname());
            tv1.setText(DataUtil.pd.getObj().get(0).getTeaname());
            tv2.setText(DataUtil.pd.getObj().get(0).getTeasex());
            tv3.setText(DataUtil.pd.getObj().get(0).getTeabrithday());
            tv4.setText(DataUtil.pd.getObj().get(0).getStcont());
        }else {
            Toast.makeText(this,"教师信息为空",Toast.LENGTH_SHORT).show();
        }
    }

}
