/*
 * Question-list row built from item_wenti, whose title, img1 marker image, bottom and time text
 * views are looked up once after inflation. setState shows or hides the marker. setTime and
 * setTeacherReply each write their text and force their view visible, and do nothing when the
 * layout lacks that view.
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

public class WenTiDescriptView extends LinearLayout implements
		View.OnClickListener {
	private ImageView img_v;
	private TextView title, time;
	private TextView teacher;
	private LinearLayout back;
	private boolean isHot = false;
	private Context context;
	private LayoutInflater layoutInflater;

	public WenTiDescriptView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public WenTiDescriptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public WenTiDescriptView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}


	public void setTime(String t) {
		if (time != null) {
			time.setVisibility(View.VISIBLE);
			time.setText(t);
		}
	}

	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view passed as root, inflate returns this view itself, so the lookups below
		// search the freshly attached children.
		View view = layoutInflater.inflate(R.layout.item_wenti,
				WenTiDescriptView.this);

		title = (TextView) view.findViewById(R.id.title);
		img_v = (ImageView) view.findViewById(R.id.img1);
		teacher = (TextView) view.findViewById(R.id.bottom);
		time = (TextView) view.findViewById(R.id.time);
	}


	/**
	 * INVISIBLE rather than GONE keeps the marker's space, so the row's text does not shift when
	 * state is false.
	 */
	public void setState(boolean state) {
		isHot = state;
		if (isHot) {
			img_v.setVisibility(View.VISIBLE);
		} else {
			img_v.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void setText(String text) {
		title.setText(text);
	}

	public void setTeacherReply(String text) {
		if (teacher != null) {
			teacher.setVisibility(View.VISIBLE);
			teacher.setText(text);
		}
	}
}
