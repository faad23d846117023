/*
 * News row view that inflates item_xinwen into itself and keeps the children with ids img11,
 * title, tv_teachername_, tv_schoolname_ and time as fields for the setters to fill. The row click
 * listener reads page only at tap time, so setPage can run at any point before the tap.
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
 * News row from item_xinwen. Tapping the row opens NewsDetailActivity on the local asset page named
 * by setPage.
 */
public class XinWenListView extends LinearLayout implements View.OnClickListener {
	private int state = 0;
	private ImageView img;
	private TextView title, content, bottom, time;
	private LayoutInflater layoutInflater;
	/**
	 * Used by setImages for Picasso and for loading the placeholder drawable.
	 */
	private Context context;
	private String page;

	public XinWenListView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public XinWenListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);

	}

	public XinWenListView(Context context, AttributeSet attrs, int defStyle) {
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
		layoutInflater.inflate(R.layout.item_xinwen, XinWenListView.this);
		img = (ImageView) findViewById(R.id.img11);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.tv_teachername_);
		bottom = (TextView) findViewById(R.id.tv_schoolname_);
		time = (TextView) findViewById(R.id.time);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("net", "file:///android_asset/" + page + ".html");
				context.startActivity(intent);
			}
		});

		// The image has its own listener, so taps on it go to this view's onClick rather than to
		// the row listener above.
		img.setOnClickListener(this);
	}

	/**
	 * Loads asynchronously, resized to 200 by 200 with center crop, and shows empty_photo until
	 * the image arrives.
	 */
	public void setImages(String url) {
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
