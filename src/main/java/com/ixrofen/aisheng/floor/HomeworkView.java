/*
 * Row view for one homework item: it inflates item_homework into itself and fills the title and
 * time text views through setTitle and setTimes, as DayWorkView.setHomeWorkList does for each
 * entry.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

/**
 *@category 作业条目
*/
public class HomeworkView extends LinearLayout implements View.OnClickListener{
    private LayoutInflater layoutInflater;
    private Context context;
    private TextView tv_zuoye_title,tv_zuoye_time,tv_zuoye_qunzuname;
    public HomeworkView(Context context) {
        super(context);
        initView(context);
    }

    public HomeworkView(Context context,AttributeSet attr){
        super(context,attr);
        initView(context);
    }

    public HomeworkView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * All three constructors call this, so the text fields are looked up before any setter runs.
     * The setters assume item_homework has both ids; otherwise they fail on a null field.
     */
    public void initView(Context context){
        this.context=context;
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.item_homework,this);
        tv_zuoye_title= (TextView) view.findViewById(R.id.tv_zuoye_title);
        tv_zuoye_time= (TextView) view.findViewById(R.id.tv_zuoye_time);
    }
    public void setTitle(String t){
        tv_zuoye_title.setText(t);
    }
    public void setTimes(String time){
        tv_zuoye_time.setText(time);
    }
}
