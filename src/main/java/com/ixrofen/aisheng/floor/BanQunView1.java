/*
 * Variant of BanQunView that inflates R.layout.item_banqun1, which adds a second image view found
 * by id cb_; initView sets that view to R.drawable.banqun_selector. The name, class and count
 * setters write directly into views cached by initView, so a constructor must have run first.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.aisheng.R;

public class BanQunView1 extends RelativeLayout implements View.OnClickListener {
	private ImageView img,iv_select;
	private TextView tv_banqun_name,tv_banjiname,tv_renshu;
	private LayoutInflater layoutInflater;
	private Context context;
	public BanQunView1(Context context) {
		super(context);
		initView(context);
	}

	public BanQunView1(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		initView(context);
	}

	public BanQunView1(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		this.context=context;
		initView(context);
	}
	@Override
	public void onClick(View view) {
		
		
	}
	public void initView(Context context) {
		layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.item_banqun1, this);
		img=(ImageView)findViewById(R.id.iv_banqun);
		tv_banqun_name=(TextView)findViewById(R.id.tv_banqun1);
		tv_banjiname=(TextView)findViewById(R.id.tv_banji1);
		tv_renshu=(TextView)findViewById(R.id.tv_renshu);
		iv_select=(ImageView)findViewById(R.id.cb_);
		// A selector drawable picks its image from the view's state, such as selected or pressed,
		// so this one view can show more than one look.
		iv_select.setImageResource(R.drawable.banqun_selector);
	}
	public void setImage(int ID)
	{
		img.setImageResource(ID);
	}
	public void setBanQunName(String n)
	{
		tv_banqun_name.setText(n);
	}
	public void setBanJiName(String n)
	{
		tv_banjiname.setText(n);
	}
	/**
	 * String.valueOf turns the int into text, so 35 becomes "35"; passing the int itself to
	 * setText would be read as a string resource id.
	 */
	public void setRenShu(int n)
	{
		tv_renshu.setText(String.valueOf(n));
	}
	public void setImages(final int i, final String url, final String guid) {
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
}
