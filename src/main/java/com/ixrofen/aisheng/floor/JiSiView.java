/*
 * Row view for a comment entry that shows an avatar, a name, content text and a time. It inflates
 * item_jisiguangyi into itself and looks up the avatar and text views by id, and the setters fill
 * them. setImage loads the avatar asynchronously with Picasso.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.untils.CircleImageView;
import com.squareup.picasso.Picasso;

public class JiSiView extends LinearLayout implements View.OnClickListener {

    private TextView tv_mingzi,tv_neirong,tv_shijian;
    private CircleImageView iv_touxiang;
    private LayoutInflater layoutInflater;
    private Context context;
    public JiSiView(Context context) {
        super(context);
        // context is stored before initView because initView does not set it, and setImage needs
        // it for Picasso.
        this.context=context;
        initView(context);
    }
    public JiSiView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context=context;
        initView(context);
    }
    public JiSiView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        this.context=context;
        initView(context);
    }

    @Override
    public void onClick(View view) {
    }

    public void initView(Context context){
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.item_jisiguangyi,this);

        // findViewById on this view works here because inflate has already attached the layout's
        // children. A field stays null if item_jisiguangyi lacks that id, and its setter would
        // then fail.
        iv_touxiang= (CircleImageView) findViewById(R.id.iv_touxiang);
        tv_mingzi= (TextView) findViewById(R.id.tv_xingming);
        tv_neirong= (TextView) findViewById(R.id.content4);
        tv_shijian= (TextView) findViewById(R.id.tv_shijian1);

    }

    /**
     * url is a path or URL given to Picasso. The image is scaled to 200x200 with centre crop, and
     * empty_photo shows until it loads.
     */
    public void setImage(String url){
        Picasso.with(context).load(url).resize(200,200).centerCrop().placeholder(R.drawable.empty_photo).into(iv_touxiang);
    }
    public void setName(String n){
        tv_mingzi.setText(n);
    }
    public void setNeirong(String n){
        tv_neirong.setText(n);
    }
    public void setShijian(String shijian){tv_shijian.setText(shijian);}
}
