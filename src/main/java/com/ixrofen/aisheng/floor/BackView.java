/*
 * Custom LinearLayout that inflates R.layout.own_back into itself and turns its back element into
 * a button: a click finishes the hosting Activity when the view's Context is an Activity. A
 * loginExit callback can be registered with setLoginExit and is kept in a field.
 */
package com.ixrofen.aisheng.floor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrofen.aisheng.R;

/**
 * 后退按钮的自定义封装
 */
public class BackView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private loginExit loginExit;
	private LinearLayout back;
	private LayoutInflater layoutInflater;

	public BackView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public BackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public BackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayoutInflater(context);
	}

	// 加载界面
	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.own_back, this);
		back = (LinearLayout) view.findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	// 回调接口，退出登录
	public interface loginExit {
		public void LoginExit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			if (context instanceof Activity)
				((Activity) context).finish();
			break;
		}
	}

	public void setLoginExit(loginExit loginExit) {
		this.loginExit = loginExit;
	}
}
