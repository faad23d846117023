/*
 * RelativeLayout that inflates item_tongzhi into itself and binds three labels for a title, a
 * qunzu name and a time. setTitle, setQunname and setTime each write plain text into one of them.
 * Each constructor stores the context and then calls initView, so all three setters work as soon
 * as the view is built.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class TongzhiView extends RelativeLayout implements View.OnClickListener{
    private LayoutInflater layoutInflater;

    private TextView tv_tongzhi_title,tv_tongzhi_qunzuname,tv_tongzhi_time;

    private int state = 0;
    private Context context;


    public TongzhiView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public TongzhiView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView(context);
    }

    public TongzhiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @Override
    public void onClick(View view) {

    }
    public void initView(Context context){
        layoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the labels to this view, so the findViewById
        // calls below find them.
        layoutInflater.inflate(R.layout.item_tongzhi, this);
        tv_tongzhi_title=(TextView) findViewById(R.id.tv_tongzhi_title);
        tv_tongzhi_qunzuname=(TextView) findViewById(R.id.tv_tongzhi_qunzuname);
        // The time is shown as the string passed in, with no parsing or formatting.
        tv_tongzhi_time=(TextView) findViewById(R.id.tv_tongzhi_time);
    }
    public void setTitle(String t){
        tv_tongzhi_title.setText(t);
    }
    public void setQunname(String name){
        tv_tongzhi_qunzuname.setText(name);
    }
    public void setTime(String time){
        tv_tongzhi_time.setText(time);
    }
}
