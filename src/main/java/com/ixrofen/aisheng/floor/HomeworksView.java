/*
 * Row view for a created homework item; it inflates item_homeworks into itself and shows only a
 * creation time, which is set through setTime.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

/**所创建的作业条目
 */
public class HomeworksView extends LinearLayout implements View.OnClickListener{
    private LayoutInflater layoutInflater;
    private Context context;
    private TextView tv_zuoye_time;

    public HomeworksView(Context context) {
        super(context);
        initView(context);
    }

    public HomeworksView(Context context,AttributeSet attr){
        super(context,attr);
        initView(context);
    }

    public HomeworksView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    @Override
    public void onClick(View view) {
    }

    public void initView(Context context){
        this.context=context;
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views to this view, so the lookup
        // below finds tv_chuangjian_time inside it.
        View view=layoutInflater.inflate(R.layout.item_homeworks,this);

        tv_zuoye_time= (TextView) view.findViewById(R.id.tv_chuangjian_time);

    }

    /**
     * Needs initView to have found tv_chuangjian_time, and every constructor runs initView first.
     */
    public void setTime(String time){
        tv_zuoye_time.setText(time);
    }
}
