/*
 * News row on a RelativeLayout that inflates item_new into itself, keeps the img, title, content
 * and bottom children, and lets callers fill them through setters. The row listener and onClick
 * for the image both start NewsDetailActivity with the same asset URL built from page. setImg
 * decodes and rescales a drawable before showing it.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.NewsDetailActivity;
import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.untils.Bimp;
import com.ixrofen.aisheng.untils.DataUtil;
import com.squareup.picasso.Picasso;

/**
 * RelativeLayout row from item_new. A row tap or an image tap opens NewsDetailActivity with the
 * asset page named by setPage.
 */
public class XinwenView extends RelativeLayout implements
		View.OnClickListener {
	private int state = 0;
	private ImageView img;
	private TextView title, content, bottom;
	private LayoutInflater layoutInflater;
	private Context context;
	private String page;
	public XinwenView(Context context) {
		super(context);
		this.context=context;
		initView(context);
	}

	public XinwenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView(context);

	}

	public XinwenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initView(context);

	}

	public int getState() {
		return state;
	}

	@Override
	public void onClick(View v) {

		// Only the view with id img is handled, and any other sender falls through to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.img:
			Intent intent=new Intent(context,NewsDetailActivity.class);
			intent.putExtra("net", "file:///android_asset/"+page+".html");
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void initView(Context context) {
		
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.item_new, XinwenView.this);
		img= (ImageView) findViewById(R.id.img);
		title= (TextView) findViewById(R.id.title);
		content= (TextView) findViewById(R.id.content);
		bottom= (TextView) findViewById(R.id.bottom);
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,NewsDetailActivity.class);
				intent.putExtra("net", "file:///android_asset/"+page+".html");
				context.startActivity(intent);
			}
		});

		
		
		img.setOnClickListener(this);
	}
	/**
	 * Decodes the resource at full size, passes it to Bimp.zoomImage with DataUtil.size for both
	 * width and height, then recycles the decoded original. The returned bitmap is the one now
	 * shown, so the caller must not recycle it while the row displays it.
	 */
	public Bitmap setImg(Resources res, int ID) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, ID);
		Bitmap newBitmap = Bimp.zoomImage(bitmap,DataUtil.size,DataUtil.size);
		bitmap.recycle();
		img.setImageBitmap(newBitmap);
		return newBitmap;
		
	}
	/**
	 * Inside this RelativeLayout subclass, LayoutParams resolves to the inherited
	 * RelativeLayout.LayoutParams.
	 */
	public void setImgLP(LayoutParams lp) {
		img.setLayoutParams(lp);
		
	}
	public void setTitle(String titleS) {
		title.setText(titleS);
		
	}
	public void setImages(String url) {
		Picasso.with(context).load(url).resize(200, 200).placeholder(context.getResources().getDrawable(R.drawable.empty_photo)).centerCrop().into(img);
	}
	public void setContent(String titleS) {
		content.setText(titleS);
		
	}
	
	public void setPage(String page){
		this.page=page;
	}

	public void setBottom(String titleS) {
		bottom.setText(titleS);
		
	}
	
}
