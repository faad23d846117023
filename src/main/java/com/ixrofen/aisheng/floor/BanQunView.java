/*
 * RelativeLayout that inflates R.layout.item_banqun into itself, caches its image and three text
 * views, and exposes setters that push values straight into them. A constructor must run initView
 * before any setter is called, since the setters dereference the cached views.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class BanQunView extends RelativeLayout implements View.OnClickListener {
    private ImageView img;
    private TextView tv_banqun_name, tv_banjiname, tv_renshu;
    private LayoutInflater layoutInflater;
    private int state = 0;
    private Context context;

    public BanQunView(Context context) {
        super(context);
        initView(context);
    }

    public BanQunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BanQunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * findViewById runs on this view after inflation has attached the layout as a child, so the
     * ids resolve within this view's own subtree.
     */
    public void initView(Context context) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_banqun, this);
        img = (ImageView) findViewById(R.id.iv_banqun);
        tv_banqun_name = (TextView) findViewById(R.id.tv_banqun1);
        tv_banjiname = (TextView) findViewById(R.id.tv_banji1);
        tv_renshu = (TextView) findViewById(R.id.tv_renshu);
    }

    public void setImage(int ID) {
        img.setImageResource(ID);
    }

    public void setBanQunName(String n) {
        tv_banqun_name.setText(n);
    }

    public void setBanJiName(String n) {
        tv_banjiname.setText(n);
    }

    /**
     * Takes the count as text; BanQunView1 instead takes an int and converts it itself.
     */
    public void setRenShu(String n) {
        tv_renshu.setText(n);
    }

    /**
     * Each call replaces any earlier click listener on the image; the parameters are final so the
     * anonymous listener can capture them.
     */
    public void setImages(final int i, final String url, final String guid) {
        img.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }
}
