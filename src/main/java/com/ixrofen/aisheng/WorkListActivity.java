/*
 * Shows one student's homework records as a vertical stack of DayWorkView rows, one row per item
 * in a paged server response. The teacher id comes from the first entry of DataUtil.pd and the
 * student id from the "stuid" intent extra. loadData fetches page curPageNum and appends its rows,
 * while refeshData fetches page 1 sized rowOfPage*curPageNum, so it reloads everything shown so
 * far and rebuilds the stack. Both methods reuse one HttpUtil, setting new listeners before each
 * send. JPush is told about pause and resume.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.PageInfoObj;
import com.ixrofen.aisheng.domain.ZuoYeObj;
import com.ixrofen.aisheng.floor.DayWorkView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业表现
 *
 */
public class WorkListActivity extends BaseActivity{
	
	
	private PageInfoObj homeworklist;
	private LinearLayout workerlist;
	private HttpUtil httpUtil;
	private String url=DataUtil.urlBase+"/api.homework.teacherHomeWork.do?userId=";
	private String userid="1";
	private String stuid="1";
	private  int curPageNum=1;
	private int rowOfPage=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_list);
		httpUtil=new HttpUtil();
		// Overwrites the default "1"; a missing extra gives null, which string concatenation puts
		// into the URL as "studentId=null".
		stuid=getIntent().getStringExtra("stuid");
		initView();
		loadData();
	}
	public void loadData(){
		// Needs DataUtil.pd to be non-null with at least one entry in getObj(), otherwise this
		// line throws.
		String url_temp=url+DataUtil.pd.getObj().get(0).getIdcode()+"&studentId="+stuid+"&curPageNum="+curPageNum+"&rowOfPage="+rowOfPage;
		httpUtil.setFailListener(new HttpUtil.FailListener() {
			
			@Override
			public void Fail() {
				Toast.makeText(WorkListActivity.this, "获取失败,请检查网络", Toast.LENGTH_SHORT).show();
				
			}
		});
		
		httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
			
			@Override
			public void Success(String result) {
				if(GsonUtil.getString(result,"status").equals("0")){
					// One list is reused: it is cleared and refilled per item, so each DayWorkView
					// receives a single-element list.
					List<ZuoYeObj> list_temp=new ArrayList<ZuoYeObj>();
					 homeworklist=GsonUtil.getInstance().fromJson(result, PageInfoObj.class);
					for(ZuoYeObj s:homeworklist.getList()){
						DayWorkView dayWorkView =new DayWorkView(WorkListActivity.this);
						dayWorkView.setTitle(s.getAddtime());
						list_temp.clear();
						list_temp.add(s);
						dayWorkView.setHomeWorkList(list_temp,stuid);
						// Nothing is removed first, so repeated loadData calls add rows below the
						// existing ones.
						workerlist.addView(dayWorkView);
					}
				}else{
					Toast.makeText(WorkListActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
				}
			}
		});
		httpUtil.sendByGet(url_temp);
	}
	
	public void refeshData(){
		// Example: curPageNum 3 and rowOfPage 10 request page 1 with 30 rows, covering all three
		// pages at once.
		String url_temp=url+DataUtil.pd.getObj().get(0).getIdcode()+"&studentId="+stuid+"&curPageNum=1&rowOfPage="+rowOfPage*curPageNum;
		httpUtil.setFailListener(new HttpUtil.FailListener() {
			
			@Override
			public void Fail() {
				Toast.makeText(WorkListActivity.this, "获取失败,请检查网络", Toast.LENGTH_SHORT).show();
				
			}
		});
		
		httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
			
			@Override
			public void Success(String result) {
				if(GsonUtil.getString(result,"status").equals("0")){
					// Cleared only after a successful response, so a failed refresh leaves the old
					// rows on screen.
					workerlist.removeAllViews();
					List<ZuoYeObj> list_temp=new ArrayList<ZuoYeObj>();
					 homeworklist=GsonUtil.getInstance().fromJson(result, PageInfoObj.class);
					for(ZuoYeObj s:homeworklist.getList()){
						DayWorkView dayWorkView =new DayWorkView(WorkListActivity.this);
						dayWorkView.setTitle(s.getAddtime());
						list_temp.clear();
						list_temp.add(s);
						dayWorkView.setHomeWorkList(list_temp,stuid);
						workerlist.addView(dayWorkView);
					}
				}else{
					Toast.makeText(WorkListActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
				}
			}
		});
		httpUtil.sendByGet(url_temp);
	}

	public void initView(){
		workerlist=(LinearLayout)this.findViewById(R.id.worklist);
		workerlist.removeAllViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}


}
