/*
 * RelativeLayout that inflates item_qingjiaok into itself and binds six labels. Each setter writes
 * the given text into one label. The fields match those of QingjiaView, plus a shenpibeizhu label
 * filled by setShenpi. Every constructor calls initView, so the setters can be used as soon as the
 * view exists.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class QingjiaOKView extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;

    /**
     * Each label is bound in initView by an id without the tv_ prefix. For example,
     * tv_qingjia_name comes from qingjia_name, and tv_qingjia_shenpibeizhu comes from
     * shenpibeizhu.
     */
    private TextView tv_qingjia_name,tv_qingjia_banji,tv_qingjia_leibie,tv_qingjia_shijian,tv_qingjia_shiyou,tv_qingjia_shenpibeizhu;


    private Context context;


    public QingjiaOKView(Context context) {
        super(context);
        initView(context);
    }

    public QingjiaOKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    public QingjiaOKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context);
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * initView is private, so a subclass cannot override it, and the call from each constructor
     * always runs this version.
     */
    private void initView(Context context) {
        layoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root makes the layout's views children of this view, so the
        // lookups below find them.
        layoutInflater.inflate(R.layout.item_qingjiaok, this);
        tv_qingjia_name=(TextView) findViewById(R.id.qingjia_name);
        tv_qingjia_banji=(TextView) findViewById(R.id.qingjia_banji);
        tv_qingjia_leibie=(TextView) findViewById(R.id.qingjia_leibie);
        tv_qingjia_shijian=(TextView) findViewById(R.id.qingjia_shijian);
        tv_qingjia_shiyou=(TextView) findViewById(R.id.qingjia_shiyou);
        tv_qingjia_shenpibeizhu=(TextView) findViewById(R.id.shenpibeizhu);
    }
    public void setName(String name){
        tv_qingjia_name.setText(name);
    }
    public void setBanji(String banji){
        tv_qingjia_banji.setText(banji);
    }
    public void setLeibie(String leibie){
        tv_qingjia_leibie.setText(leibie);
    }
    public void setShijian(String shijian){
        tv_qingjia_shijian.setText(shijian);
    }
    public void setShiyou(String shiyou){
        tv_qingjia_shiyou.setText(shiyou);
    }
    /**
     * Writes the shenpibeizhu text.
     */
    public void setShenpi(String shenpi){
        tv_qingjia_shenpibeizhu.setText(shenpi);
    }
}
