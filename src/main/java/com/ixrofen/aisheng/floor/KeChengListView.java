/*
 * Row with an image, a title, a content line and a bottom line, inflated from item_kecheng. A
 * click builds an android_asset file URL from the page name and starts NewsDetailActivity with it
 * in the extra net. The text and image setters only fill the inflated views and do not affect the
 * click.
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

/**
 * Same behaviour as JiaoShuListView but with the item_kecheng layout. A click opens a bundled HTML
 * page named by setPage.
 */
public class KeChengListView extends LinearLayout implements View.OnClickListener {

	private TextView title, content, bottom;
	private ImageView img;
	private LayoutInflater layoutInflater;
	private int state = 0;
	private String page;
	private Context context;

	public KeChengListView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public KeChengListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public KeChengListView(Context context, AttributeSet attrs, int defStyle) {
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

		layoutInflater.inflate(R.layout.item_kecheng, this);

		img = (ImageView) findViewById(R.id.img);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		bottom = (TextView) findViewById(R.id.bottom);
		// page is read at click time, so a setPage call made after construction still takes
		// effect. The context stored by the constructor is used to start the activity.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("net", "file:///android_asset/" + page + ".html");
				context.startActivity(intent);
			}
		});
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

	public void setPage(String page) {
		this.page = page;
	}
}
