/*
 * Builds a list row from item_jisiguangyi with a title, a marker image and a trailing arrow image.
 * By default a click opens JiSiGuangYiActivity. Callers adjust the row through setText, setImageX,
 * setState and setGoImgInGone.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.JiSiGuangYiActivity;
import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.untils.ActivityUtil;

public class JiSiListView extends LinearLayout implements View.OnClickListener {

	private TextView title;
	private ImageView img_v,goImg;
	private LinearLayout back;
	private LayoutInflater layoutInflater;
	private Context context;
	private boolean isHot=false;

	public JiSiListView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public JiSiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public JiSiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}

	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.item_jisiguangyi, this);
		// inflate with a root returns the root, so this listener is set on the row itself. A later
		// setOnClickListener on the row, such as the one DayWorkView.setYan makes, replaces it.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.exchangeActivity(context,JiSiGuangYiActivity.class);
			}
		});
		title = (TextView) view.findViewById(R.id.title);
		img_v = (ImageView) view.findViewById(R.id.img);
		goImg = (ImageView) view.findViewById(R.id.goImg);

	}


	public void setImageX(int id) {
		if (img_v != null) {
			img_v.setImageResource(id);
		}
	}

	/**
	 * GONE takes the arrow out of layout, so the row's other children can use its space.
	 */
	public void setGoImgInGone(){
		goImg.setVisibility(View.GONE);
	}
	/**
	 * true shows the marker image. false makes it INVISIBLE rather than GONE, so its space in the
	 * row is kept and the title does not shift.
	 */
	public void setState(boolean state){
		isHot=state;
		if (isHot==true) {
			img_v.setVisibility(View.VISIBLE);
		}else {
			img_v.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();

	}

	public void setText(String t) {
		title.setText(t);
	}

}
