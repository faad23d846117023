/*
 * Compound LinearLayout that inflates the otherview layout. It shows an image and a title, filled
 * by the setters, and opens NewsDetailActivity on the bundled HTML asset named by setPage when the
 * row is tapped. The image can come from a URL through Picasso (setImages) or from a drawable
 * resource (setImg). Each constructor stores the context before initView, because the row listener
 * and Picasso read it later.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.NewsDetailActivity;
import com.ixrofen.aisheng.R;
import com.squareup.picasso.Picasso;

/**
 * Entry inflated from otherview. A tap on the row opens the bundled HTML asset named by setPage.
 */
public class OtherView extends LinearLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;

    private ImageView img;
    private TextView title;
    private TextView  content, bottom, time;

    private int state = 0;
    private Context context;
    private String page;

    public OtherView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public OtherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public OtherView(Context context, AttributeSet attrs, int defStyle) {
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

    public void initView(Context context) {
        layoutInflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.otherview, this);
        // The image is looked up under the id img11 in otherview, not img.
        img = (ImageView) findViewById(R.id.img11);
        title = (TextView) findViewById(R.id.title);
        // Open the bundled HTML page for this entry
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NewsDetailActivity.class);
                intent.putExtra("net","file:///android_asset/"+page+".html");
                context.startActivity(intent);
            }
        });
        // Once img has its own click listener, it consumes taps on itself. The row listener above
        // then fires only for taps outside the image, and image taps go to this view's onClick.
        img.setOnClickListener(this);
    }

    /**
     * The Picasso load runs in the background: empty_photo first, then the picture scaled to
     * 200x200 with centerCrop.
     */
    public void setImages(String url) {
        Picasso.with(context).load(url)
               .resize(200, 200)
               .placeholder(context.getResources().getDrawable(R.drawable.empty_photo)).centerCrop()
               .into(img);

    }
    /**
     * Sets a drawable resource at once, without Picasso or a network fetch.
     */
    public void setImg(int id){
        img.setImageResource(id);
    }

    public void setTitle(String titleS) {
        title.setText(titleS);
    }

    public void setContent(String titleS) {
        content.setText(titleS);
    }

    public void setBottom(String titleS) {
        bottom.setText(titleS);
    }

    public void setTime(String times) {
        time.setText(times);
    }
/**
 * Only stores the name. It is read when the row is tapped, so it can be changed at any time before
 * that.
 */
public void setPage(String page){
    this.page=page;
}
}
