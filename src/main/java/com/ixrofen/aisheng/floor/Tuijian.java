/*
 * Row view that inflates tuijianview directly into itself and keeps the image, title and time
 * children found there. Callers fill it after construction through the setters: text goes straight
 * into the TextViews, and the image comes either from a drawable resource or from a URL loaded
 * through Picasso.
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
import com.squareup.picasso.Picasso;

public class Tuijian extends LinearLayout implements View.OnClickListener {
	private int state = 0;
	private ImageView img;
	private TextView title, content, bottom, time;
	private LayoutInflater layoutInflater;
	/**
	 * Kept so that setImages can give Picasso a context and load the placeholder drawable after
	 * construction.
	 */
	private Context context;
	private String page;

	public Tuijian(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public Tuijian(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);

	}

	public Tuijian(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);

	}

	public int getState() {
		return state;
	}

	@Override
	public void onClick(View v) {

	}

	public void initView(Context context) {

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this view as root, the layout's children attach here, so the findViewById calls
		// below must come after this inflate.
		layoutInflater.inflate(R.layout.tuijianview, Tuijian.this);
		img = (ImageView) findViewById(R.id.img11);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);

		
		img.setOnClickListener(this);
	}

	public void setImages(String url) {
		// Loads asynchronously, scaled to 200 by 200 pixels with center crop, and shows
		// empty_photo until the image arrives.
		Picasso.with(context)
				.load(url)
				.resize(200, 200)
				.placeholder(
						context.getResources().getDrawable(
								R.drawable.empty_photo)).centerCrop()
				.into(img);
	}
	public void setImg(int ID) {
		img.setImageResource(ID);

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
	
	public void setPage(String page){
		this.page=page;
	}
}
