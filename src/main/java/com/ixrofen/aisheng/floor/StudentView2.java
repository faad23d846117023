/*
 * RelativeLayout that inflates item_student2 and binds an image, a name label and a check box.
 * setImage shows a drawable resource, and setName writes the label. Each constructor stores the
 * context and then calls initView, so these setters can be used right after construction.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class StudentView2 extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;

    private ImageView iv_student;
    private ImageButton iv_select;
    private TextView tv_studentname;
    private int state = 0;
    private Context context;
    private CheckBox cb;

    public StudentView2(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public StudentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public StudentView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    public int getState() {
        return state;
    }

    @Override
    public void onClick(View arg0) {
    }

    public void setImage(int id) {
        iv_student.setImageResource(id);
    }

    public void setName(String name) {
        tv_studentname.setText(name);
    }

    /**
     * This field is distinct from the parameter i of setImages, which shadows it inside that
     * method.
     */
    int i;

    public void initView(Context context) {
        layoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_student2, this);
        iv_student = (ImageView) findViewById(R.id.iv_student);
        // The name label uses the id tv_namestu here, not tv_studentname as in item_student.
        tv_studentname = (TextView) findViewById(R.id.tv_namestu);
        cb = (CheckBox) findViewById(R.id.cb_);
    }

    /**
     * Each call replaces the click listener on iv_student with a new one.
     */
    public void setImages(int i, String url, final String guid) {
        iv_student.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
