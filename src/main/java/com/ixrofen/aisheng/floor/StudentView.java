/*
 * RelativeLayout that inflates item_student and shows a student's picture in a CircleImageView
 * above or beside a name label. setImage loads the picture from a URL through Picasso, and setName
 * writes the label. Each constructor stores the context before initView, because setImage reads it
 * to build the Picasso request.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.untils.CircleImageView;
import com.squareup.picasso.Picasso;

public class StudentView extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    private CircleImageView iv_student;
    private TextView tv_studentname;
    private int state = 0;
    private Context context;


    public StudentView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public StudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public StudentView(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Picasso crops the picture at url to 200x200 and shows empty_photo meanwhile.
     */
    public void setImage(String url) {
        Picasso.with(context).load(url)
               .resize(200, 200).centerCrop()
               .placeholder(R.drawable.empty_photo)
               .into(iv_student);
    }

    public void setName(String name) {
        tv_studentname.setText(name);
    }

    public void initView(Context context) {
        layoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_student, this);
        // The cast requires the iv_student view in item_student to be a CircleImageView; any other
        // type throws ClassCastException.
        iv_student = (CircleImageView) findViewById(R.id.iv_student);
        tv_studentname = (TextView) findViewById(R.id.tv_studentname);
    }

    /**
     * Each call sets a new click listener on iv_student and replaces the one set before.
     */
    public void setImages(int i, String url, final String guid) {
        iv_student.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
