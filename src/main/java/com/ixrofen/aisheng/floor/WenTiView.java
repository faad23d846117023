/*
 * Single quiz question. setTitle prefixes the question number, and setQuestion turns a list of
 * options into a horizontal RadioGroup appended to the xuanxiang container. getResult reads the
 * checked option back as an Answer, with each option's three values carried in its button tag as
 * comma-joined text.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.domain.Answer;
import com.ixrofen.aisheng.domain.XuanXiang;

import java.util.ArrayList;
import java.util.List;

public class WenTiView extends LinearLayout {
	private TextView title;
	private LinearLayout xuanxiang;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Points to the group built by the latest setQuestion call, and getResult reads only this
	 * group.
	 */
	RadioGroup rg;
	private List<RadioGroup> radioGroups = new ArrayList<RadioGroup>();

	 public WenTiView(Context context) {
	 super(context);
	 initLayoutInflater(context);
	 }

	public WenTiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public WenTiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}

	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater
				.inflate(R.layout.item_question, WenTiView.this);

		title = (TextView) view.findViewById(R.id.question);
		xuanxiang = (LinearLayout) view.findViewById(R.id.xuanxiang);
	}

	public void setTitle(int flag, String content) {
		// For example, flag 3 and content "Color?" give "3.Color?".
		String s = flag + "." + content;
		if (title != null) {
			title.setText(s);
		}

	}

	
	public void setQuestion(List<XuanXiang> xs) {
		rg = new RadioGroup(context);
		rg.setOrientation(RadioGroup.HORIZONTAL);
		radioGroups.add(rg);
		for (XuanXiang x : xs) {
			RadioButton rb = new RadioButton(context);
			rb.setText(x.getScontent());
			// The tag layout is sheader,idcode,zhengce, and a comma inside any value would shift
			// the indices that getResult splits on.
			rb.setTag(x.getSheader() + "," +  x.getIdcode() + "," + x.getZhengce());
			rg.addView(rb);
		}
		xuanxiang.addView(rg);
	}

	public Answer getResult() {
		// Throws NullPointerException if setQuestion was never called or no button is checked,
		// because the checked id is then -1 and the lookup returns null.
		String tag = ((RadioButton) findViewById(rg.getCheckedRadioButtonId())).getTag().toString();
		Answer answer=new Answer();
		// A tag of "A,17,5" yields answer "17" and question "5", and the first field is dropped.
		answer.setAnswer(tag.split(",")[1]);
		answer.setQuestion(tag.split(",")[2]);
		return answer;
	}
}
