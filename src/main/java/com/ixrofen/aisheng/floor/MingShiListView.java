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
 * Entry inflated from item_mingshi. A tap anywhere on it opens a bundled HTML asset named by
 * setPage.
 */
public class MingShiListView extends LinearLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;

    private ImageView img;
    private TextView title;
    private TextView content,content1,content2,content3,content4,content5,bottom;
    private int state = 0;
    private Context context;
    /**
     * Asset base name. It is read only at click time, so setPage may be called any time after
     * construction.
     */
    private String page;

    public MingShiListView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public MingShiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public MingShiListView(Context context, AttributeSet attrs, int defStyle) {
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
        // The layout is inflated with this as the root, so its views become children of this view
        // and findViewById below finds them.
        layoutInflater.inflate(R.layout.item_mingshi, this);
        img = (ImageView) findViewById(R.id.img);
        title = (TextView) findViewById(R.id.title);
        content1 = (TextView) findViewById(R.id.content1);
        content2 = (TextView) findViewById(R.id.content2);
        content3 = (TextView) findViewById(R.id.content3);
        content4 = (TextView) findViewById(R.id.content4);
        content5 = (TextView) findViewById(R.id.content5);
        bottom = (TextView) findViewById(R.id.bottom);
        // Open the bundled HTML page for this entry
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, NewsDetailActivity.class);
                intent.putExtra("net","file:///android_asset/"+page+".html");
                // The activity is started from the context stored at construction, not from the
                // tapped view.
                context.startActivity(intent);
            }
        });
    }

    /**
     * Picasso loads url in the background, scales it to 200x200 with centerCrop, and shows
     * empty_photo until it finishes. The call returns at once and the picture appears later.
     */
    public void setImages(String url) {
        Picasso.with(context).load(url)
               .resize(200, 200)
               .placeholder(context.getResources().getDrawable(R.drawable.empty_photo)).centerCrop()
               .into(img);
    }

    public void setTitle(String titleS) {
        title.setText(titleS);
    }
    /**
     * Each setContentN writes only to its own label, bound in initView. The calls share no state,
     * so they can be made in any order.
     */
    public void setContent1(String titleS) {
        content1.setText(titleS);
    }
    public void setContent2(String titleS) {
        content2.setText(titleS);
    }
    public void setContent3(String titleS) {
        content3.setText(titleS);
    }
    public void setContent4(String titleS) {
        content4.setText(titleS);
    }
    public void setContent5(String titleS) {
        content5.setText(titleS);
    }


    public void setContent(String titleS) {
        content.setText(titleS);
    }

    /**
     * bottom is bound in initView from item_mingshi, so this can be called any time after
     * construction.
     */
    public void setBottom(String titleS) {
        bottom.setText(titleS);
    }

    public void setPage(String page){
        this.page=page;
    }
}
