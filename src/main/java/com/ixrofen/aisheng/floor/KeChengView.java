/*
 * Row that only inflates the item_kengchenglist layout into itself. It has no setters, so its
 * content is whatever that layout declares. DayWorkView.setKeChengList adds one of these per list
 * entry.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrofen.aisheng.R;

public class KeChengView extends LinearLayout implements View.OnClickListener {

	private LayoutInflater layoutInflater;
	private Context context;
	private LinearLayout back;

	public KeChengView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public KeChengView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public KeChengView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}

	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, the layout's views become children of this view. The returned
		// view is not used further.
		View view = layoutInflater.inflate(R.layout.item_kengchenglist, this);

	}

	@Override
	public void onClick(View v) {

	}
}
