/*
 * LinearLayout that inflates item_tiaomu into itself and shows a title label and an image. Each
 * constructor calls initLayoutInflater, which keeps the context and binds both views. setText
 * writes the label, and setImgV shows a drawable resource.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class TiaoMuView extends LinearLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    private LinearLayout back;
    private TextView title;
    private Context context;
    private ImageView img_v;

    public TiaoMuView(Context context) {
        super(context);
        initLayoutInflater(context);
    }

    public TiaoMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutInflater(context);
    }

    public TiaoMuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutInflater(context);
    }

    public void initLayoutInflater(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The returned view is this view itself, because it is the root, so the lookups below
        // search its children.
        View view = layoutInflater.inflate(R.layout.item_tiaomu, this);
        title = (TextView) view.findViewById(R.id.title);
        // img_v is bound to the id img, and setImgV writes into it.
        img_v = (ImageView) view.findViewById(R.id.img);

    }

    /**
     * Sets the drawable at once, with no Picasso or network load.
     */
    public void setImgV(int id) {
        img_v.setImageResource(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void setText(String text) {
        title.setText(text);
    }
}
