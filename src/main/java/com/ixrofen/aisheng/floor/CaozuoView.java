/*
 * RelativeLayout that inflates R.layout.item_caozuo into itself and caches an image view and a
 * name text view for setImage and setName. It also carries a code string and an int state, which
 * are stored and returned but not displayed.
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

public class CaozuoView extends RelativeLayout implements View.OnClickListener {
	private ImageView caozuo, more;
	private TextView name;
	private String code;
	private LayoutInflater layoutInflater;
	private int state = 0;
	private Context context;

	public CaozuoView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public CaozuoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public CaozuoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	@Override
	public void onClick(View view) {

	}

	public int getState() {
		return state;
	}

	/**
	 * All three constructors store the Context and then call this, so setImage and setName can
	 * rely on the cached views.
	 */
	public void initView(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.item_caozuo, this);
		caozuo = (ImageView) findViewById(R.id.iv_tongzhi);
		name = (TextView) findViewById(R.id.tv_tongzhi);
	}

	public void setImage(int ID) {
		caozuo.setImageResource(ID);
	}

	public String getCode() {
		return code;
	}

	public void setName(String n) {
		name.setText(n);
	}

	public void setCode(String code) {
		this.code = code;
	}

}
