/*
 * Compound LinearLayout that inflates item_louceng into itself and keeps handles to a header
 * image, a name label, a more label and an array of image slots. Callers build it and then fill
 * it. setName writes the label. setImage puts a drawable into a slot. setImages loads a remote
 * picture into a slot and makes a tap on that slot open NewsDetailActivity with a given id. The
 * code string is stored and read back without touching any view. Each constructor stores the
 * context before initView because setImages later uses it for Picasso and for starting the
 * activity.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.NewsDetailActivity;
import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class LouCengView extends LinearLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;

    private ImageView louceng;
    private TextView more,  name;
    /**
     * The array has five slots, but initView binds only indices 0, 1 and 2. Slots 3 and 4 stay
     * null, so callers of setImage and setImages must pass an index from 0 to 2, and an index of 5
     * or more throws ArrayIndexOutOfBoundsException.
     */
    private ImageView[] imgs = new ImageView[5];
    private String code;

    private int state = 0;
    private Context context;

    public LouCengView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public LouCengView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public LouCengView(Context context, AttributeSet attrs, int defStyle) {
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
     * index is a slot of imgs, not a view id; res is a drawable resource.
     */
    public void setImage(int index,int res){
        imgs[index].setImageResource(res);
    }

    public void initView(Context context) {
        layoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's views as children of this view, so
        // the findViewById calls below search this view's own subtree.
        layoutInflater.inflate(R.layout.item_louceng, this);
        louceng = (ImageView) findViewById(R.id.louceng);
        name = (TextView) findViewById(R.id.name);
        more = (TextView) findViewById(R.id.more);
        imgs[0] = (ImageView) findViewById(R.id.iv_tuijian1);
        imgs[1] = (ImageView) findViewById(R.id.iv_tuijian2);
        imgs[2] = (ImageView) findViewById(R.id.iv_tuijian3);
        // These three lines route slot clicks to this view's onClick. A later setImages call on a
        // slot replaces that listener with its own.
        imgs[0].setOnClickListener(this);
        imgs[1].setOnClickListener(this);
        imgs[2].setOnClickListener(this);
    }
    public TextView getMore(){
        return more;
    }

    /**
     * Picasso fetches url asynchronously, scales the picture to 400x400 with centerCrop, and shows
     * empty_photo until it arrives. The id is captured by the listener below, so each slot opens
     * the id from its most recent setImages call.
     */
    public void setImages(int i, String url, final String id) {
        Picasso.with(context).load(url)
               .resize(400, 400)
               .placeholder(context.getResources().getDrawable(R.drawable.empty_photo)).centerCrop()
               .into(imgs[i]);
        imgs[i].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map holds one entry, the id under the key SendID. It is handed with the
                // target class to ActivityUtil.exchangeActivityWithData.
                Map<String, String> data = new HashMap<String, String>();
                data.put("SendID",  id);
                ActivityUtil.exchangeActivityWithData(context, NewsDetailActivity.class, data, false);
            }
        });
    }

    public String getCode() {
        return code;
    }

    public void setName(String n) {
        name.setText(n);
    }

    /**
     * The code is kept only for callers to read back through getCode; no view shows it.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
