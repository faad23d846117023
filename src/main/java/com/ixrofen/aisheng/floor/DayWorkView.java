/*
 * Hosts a titled container whose inner list area (worklist in item_zuoye) is refilled by one of
 * several set methods, and each of them first removes all existing children, so only the latest
 * call's rows remain. Homework rows open ZuoYeDetailActivity with the item's idcode under the key
 * SendID. The question row opens OneQuestionActivity. The two option builders put a fresh
 * RadioGroup into rg, and getResult later reads the checked button of that group, so its result
 * depends on which builder ran last.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixrofen.aisheng.OneQuestionActivity;
import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.ZuoYeDetailActivity;
import com.ixrofen.aisheng.domain.Answer;
import com.ixrofen.aisheng.domain.XuanXiang;
import com.ixrofen.aisheng.domain.ZuoYeObj;
import com.ixrofen.aisheng.untils.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DayWorkView extends LinearLayout implements View.OnClickListener {

	private List<RadioGroup> radioGroups2 = new ArrayList<>();
	private List<RadioGroup> radioGroups = new ArrayList<RadioGroup>();
	private LayoutInflater layoutInflater;
	private Context context;
	private LinearLayout worklist_lin;

	private TextView title_tv;

	/**
	 * Holds the group most recently built by setXuanXiang or setChoose. It is null until one of
	 * them runs, and getResult reads only this group.
	 */
	RadioGroup rg;
	String id;

	public DayWorkView(Context context) {
		super(context);
		initLayoutInflater(context);
	}

	public DayWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayoutInflater(context);
	}

	public DayWorkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayoutInflater(context);
	}

	/**
	 * Inflating with this as the root attaches item_zuoye's views to this view and returns this,
	 * so the lookups below search this view's own children. worklist_lin or title_tv stays null if
	 * the layout lacks that id, and the setters check for this before using them.
	 */
	public void initLayoutInflater(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.item_zuoye, this);
		worklist_lin = (LinearLayout) view.findViewById(R.id.worklist);
		title_tv = (TextView) view.findViewById(R.id.shijian);

	}


	

	public void setWorkList(List<ZuoYeObj> timework) {
		if (worklist_lin != null) {
			worklist_lin.removeAllViews();
			// obj is final so the click listener can capture it, and each row keeps its own item's
			// idcode.
			for (final ZuoYeObj obj : timework) {
				OneWokerView oneWokerView = new OneWokerView(context);
				oneWokerView.setText(obj.getName());
				oneWokerView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String id=obj.getIdcode();
						HashMap<String,String> map=new HashMap<>();
						map.put("SendID",id);
						ActivityUtil.exchangeActivityWithData(context, ZuoYeDetailActivity.class,map,false);

					}
				});
				worklist_lin.addView(oneWokerView);
			}
		}
	}

	public void setHomeWorkList(List<ZuoYeObj> worklist,String stuid){
		if (worklist_lin != null) {
			worklist_lin.removeAllViews();
			int i=0;
			for (final ZuoYeObj s : worklist) {
				HomeworkView homeworkView = new HomeworkView(context);
				homeworkView.setTitle(s.getName());
				homeworkView.setTimes(s.getAddtime());
				// Both branches pass the item's idcode as SendID and the stuid argument as stuid
				// to ZuoYeDetailActivity.
				if (i%2==0) {
					homeworkView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String id=s.getIdcode();
							HashMap<String,String> map=new HashMap<>();
							map.put("SendID",id);
							map.put("stuid",stuid);
							ActivityUtil.exchangeActivityWithData(context, ZuoYeDetailActivity.class,map,false);

						}
					});
				}else{
					homeworkView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String id=s.getIdcode();
							HashMap<String,String> map=new HashMap<>();
							map.put("SendID",id);
							map.put("stuid",stuid);

							ActivityUtil.exchangeActivityWithData(context, ZuoYeDetailActivity.class,map,false);

						}
					});
				}
				worklist_lin.addView(homeworkView);
				i++;
			}
		}
	}
	/**
	 * Adds one KeChengView per list entry. An empty list leaves the area cleared.
	 */
	public void setKeChengList(List<String> KeChengList) {
		if (worklist_lin != null) {
			worklist_lin.removeAllViews();
			for (String s : KeChengList) {
				KeChengView keChengView = new KeChengView(context);
				worklist_lin.addView(keChengView);
			}
		}
	}

	public void setXuanXiang(List<XuanXiang> xs) {
		if (worklist_lin != null) {
			worklist_lin.removeAllViews();
			rg = new RadioGroup(context);
			rg.setOrientation(RadioGroup.VERTICAL);
			radioGroups2.add(rg);
			rg.setBackgroundResource(R.color.white);
			for (XuanXiang x : xs) {
				RadioButton rb = new RadioButton(context);
				rb.setText(x.getScontent());
				// The tag packs three fields as sheader,idcode,zhengce, which getResult splits by
				// comma. For example, header A, id 12 and zhengce 7 give "A,12,7".
				rb.setTag(x.getSheader()+","+x.getIdcode()+","+x.getZhengce());
				rg.addView(rb);

			}
			worklist_lin.addView(rg);

		}
	}

	/**
	 * Adds a fixed-text row whose listener opens OneQuestionActivity. This listener replaces the
	 * one JiSiListView installs on itself.
	 */
	public void setYan(List<String> Yinan) {
		if (worklist_lin != null) {
			worklist_lin.removeAllViews();
			for (int i = 0; i < 1; i++) {
				JiSiListView jiSiListView = new JiSiListView(context);
				jiSiListView.setText("如何理解大雁的情怀");
				jiSiListView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
				           ActivityUtil.exchangeActivity(context, OneQuestionActivity.class);						
					}
				});
				worklist_lin.addView(jiSiListView);
			}
		}
	}

	/**
	 * The teacher reply and time are applied only when isTeacher is true.
	 */
	public void setDescript(String descript,boolean isTeacher,String teacher,String time){
		if(worklist_lin!=null){
			worklist_lin.removeAllViews();
			WenTiDescriptView wenTiDescriptView=new WenTiDescriptView(context);
			wenTiDescriptView.setText(descript);
			if(isTeacher){
				wenTiDescriptView.setTeacherReply(teacher);
				wenTiDescriptView.setTime(time);
			}
			worklist_lin.addView(wenTiDescriptView);
		}
	}
	/**
	 * Builds a fixed two-option group that uses the xuanxiang_checker drawable as each button's
	 * indicator, and stores it in rg, replacing any group from setXuanXiang.
	 */
	public void setChoose() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		if (worklist_lin != null) {
			worklist_lin.removeAllViews();
			rg = new RadioGroup(context);
			rg.setPadding(10, 10, 10, 10);
			rg.setOrientation(RadioGroup.VERTICAL);
			radioGroups.add(rg);
			RadioButton rb = new RadioButton(context);
			rb.setPadding(10, 10, 10, 10);
			rb.setText("选项一");
			rb.setButtonDrawable(R.drawable.xuanxiang_checker);
			rb.setTag("选项一tag");
			rg.addView(rb);
			RadioButton rb2 = new RadioButton(context);
			rb2.setText("选项二");
			rb2.setPadding(10, 10, 10, 10);
			rb2.setButtonDrawable(R.drawable.xuanxiang_checker);
			rb2.setTag("选项二tag");
			rg.addView(rb2);
			worklist_lin.addView(rg);
		}
	}

	/**
	 * ID goes straight to TextView.setGravity, so it takes Gravity flags such as Gravity.CENTER.
	 */
	public void setTextGravity(int ID) {
		if (title_tv != null) {
			title_tv.setGravity(ID);
		}

	}

	public void setTitle(String title) {
		if (title_tv != null) {
			title_tv.setText(title);
		}

	}
	@Override
	public void onClick(View v) {
	}

	/**
	 * Call only after setXuanXiang has filled rg and a button is checked: with nothing checked the
	 * id is -1, findViewById returns null and reading the tag fails. Tags from setChoose have no
	 * commas, and a comma inside any field shifts the indexes. With tag "A,12,7" the answer is
	 * "12" and the question is "7".
	 */
	public Answer getResult(){
		RadioButton radioButton=(RadioButton) findViewById(rg.getCheckedRadioButtonId());
		String tag=radioButton.getTag().toString();
		Answer answer=new Answer();
		answer.setAnswer(tag.split(",")[1]);
		answer.setQuestion(tag.split(",")[2]);
		return answer;
	}
}
