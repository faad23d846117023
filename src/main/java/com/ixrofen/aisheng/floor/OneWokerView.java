/*
 * LinearLayout that inflates item_oneworker into itself and shows a single title label. Each
 * constructor calls initLayoutInflater, which keeps the context and binds title and work from the
 * inflated tree. setText then writes the label.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class OneWokerView extends LinearLayout {
	private LayoutInflater layoutInflater;
	private RelativeLayout work;
    private TextView title;
    private Context context;
	public OneWokerView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public OneWokerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public OneWokerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}

	public void initLayoutInflater(Context context) {
		this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, inflate returns this view itself, so view.findViewById searches
        // this view's children.
        View view = layoutInflater.inflate(R.layout.item_oneworker, this);
        title=(TextView)view.findViewById(R.id.title);
        work=(RelativeLayout)view.findViewById(R.id.work);
	}

    public void setText(String msg){
       // Because of the null check, setText does nothing instead of throwing when the layout has
       // no view with the id title.
       if(title!=null){
       title.setText(msg);
       }
	}
}
