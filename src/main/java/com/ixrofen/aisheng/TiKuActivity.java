/*
 * Question-bank screen with five subject tiles. They are bound to views with the same ids as the
 * profile fragment's tiles, then given images and subject labels here. Every tile sends its clicks
 * to onClick, where only the first subject's tile opens TiKuCommonActivity.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixrofen.aisheng.floor.CaozuoView;

//题库
public class TiKuActivity extends AppCompatActivity implements View.OnClickListener {
    private CaozuoView yuwen,shuxue,wuli,huaxue,yingyu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_ku);
        initCaozuo();
    }
    /**
     * Each tile is found by id, then given an image, a label and this activity as its click
     * listener; the ids keep their layout names, not the subject names.
     */
    public void initCaozuo(){
        yuwen=(CaozuoView) findViewById(R.id.cv_tongzhi);
        yuwen.setImage(R.drawable.pic_tongzhi);
        yuwen.setName("语文");
        yuwen.setOnClickListener(this);

        shuxue=(CaozuoView) findViewById(R.id.cv_zuoye);
        shuxue.setImage(R.drawable.pic_zuoye);
        shuxue.setName("数学");
        shuxue.setOnClickListener(this);

        wuli=(CaozuoView) findViewById(R.id.cv_qingjia);
        wuli.setImage(R.drawable.pic_qingjia);
        wuli.setName("物理");
        wuli.setOnClickListener(this);

        huaxue=(CaozuoView) findViewById(R.id.cv_qunzu);
        huaxue.setImage(R.drawable.pic_qunzuguanli);
        huaxue.setName("化学");
        huaxue.setOnClickListener(this);

        yingyu=(CaozuoView) findViewById(R.id.cv_shezhi);
        yingyu.setImage(R.drawable.pic_shezhi);
        yingyu.setName("英语");
        yingyu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only cv_tongzhi has a case, so taps on the other four tiles do nothing.
        switch (view.getId()){
            case R.id.cv_tongzhi:
                startActivity(new Intent(this,TiKuCommonActivity.class));
                break;
        }
    }
}
