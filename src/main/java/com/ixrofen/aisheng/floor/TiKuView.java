/*
 * RelativeLayout that inflates item_tiku into itself and shows a title and a content label. Each
 * constructor calls initLayoutInflater, which keeps the context and binds both labels. setTitle
 * and setContent then write their text.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class TiKuView extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater layoutInflater;
    private TextView title,content;

    private Context context;

    public TiKuView(Context context) {
        super(context);
        initLayoutInflater(context);
    }

    public TiKuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutInflater(context);
    }

    public TiKuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutInflater(context);
    }

    @Override
    public void onClick(View v) {
    }

    public void initLayoutInflater(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, inflate returns this view, so view.findViewById looks through its
        // own children.
        View view = layoutInflater.inflate(R.layout.item_tiku, this);
        // title is bound to textView1 and content to content2 in item_tiku, so renamed layout ids
        // must be changed here too.
        title=(TextView)view.findViewById(R.id.textView1);
        content=(TextView)view.findViewById(R.id.content2);
    }

    public void setTitle(String text) {
        title.setText(text);
    }
    public void setContent(String text) {
        content.setText(text);
    }
}
