/*
 * Shows a teacher's homework list and opens the flow for setting new homework. onCreate first
 * checks for a session, then wires the pull-to-refresh layout and the publish icon, and fires two
 * independent GET requests. The course request builds the subject popup. The homework request adds
 * one DayWorkView per returned item to ll_work. Tapping the publish icon shows the popup, and
 * confirming in it starts PaiZhaoChuTiActivity with the chosen subject. Both request URLs are
 * fixed when the activity object is created, from the first entry of DataUtil.pd.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.KemuList;
import com.ixrofen.aisheng.domain.PageInfoObj;
import com.ixrofen.aisheng.domain.ZuoYeObj;
import com.ixrofen.aisheng.floor.DayWorkView;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the listener for the publish icon, the subject popup and the
 * refresh layout, so all of those callbacks land in the methods below.
 */
public class ZuoyeActivity extends Activity implements View.OnClickListener,ChooseTeacherPopwindow.ChooseOKListener, ChooseKemuPopwindow.ChooseOKListener, PullToRefreshLayout.OnRefreshListener {
	private ListView listview;
	private LinearLayout ll_zuoye_list;
	private ImageView iv_fabu;
	private LinearLayout ll_work;
	private HttpUtil httpUtil;
	/**
	 * Stays null until the course request returns status "0". onClick checks for null, so a tap
	 * before then does nothing.
	 */
	private ChooseKemuPopwindow chooseKemuPopwindow;
	private int kemu;
	/**
	 * Built when the activity object is created, from the parent entry at index 0 of DataUtil.pd
	 * (with no session onCreate opens the login instead). Only page 1 with 50 rows is ever requested.
	 */
	private String url = "http://homework.example/api.homework.teacherHomeWork.do?" + "userId="
			+ (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode()) + "&curPageNum=1&" + "rowOfPage=50";
	/**
	 * Passed unchanged to every DayWorkView that loadData builds.
	 */
	private String uid = "1";
	/**
	 * Handed to the popup when it is shown. ChooseOK later reads its R.id.tag_1 tag as the subject
	 * to forward.
	 */
	private TextView xueke;
	/**
	 * Cleared by the homework success callback on any response, before the status is checked.
	 */
	private boolean isFirst = true;
	/**
	 * Unlike url, this one is prefixed with DataUtil.urlBase. It also takes its userId at
	 * construction.
	 */
	private String teacoursename_url = DataUtil.urlBase + "/api.homework.teachCourse.do?userId="
			+ (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode());
	/**
	 * The course request has its own HttpUtil, so its listeners are set apart from those set on
	 * httpUtil in loadData.
	 */
	private HttpUtil teacoursename = new HttpUtil();
	/**
	 * Rows shown by MAdapter. Any entry also found in aList is drawn as a disabled group header.
	 */
	private List<String> lists = new ArrayList<String>();
	private List<String> groupkey = new ArrayList<String>();
	private List<String> aList = new ArrayList<String>();
	private List<String> bList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning here skips setContentView, so no view, listener or request below is set up.
		if (ActivityUtil.loginInstead(this)) return;
		setContentView(R.layout.activity_zuoye);
		PullToRefreshLayout ptrl = ((PullToRefreshLayout) findViewById(R.id.refresh_zuoye));
		// 设置下拉刷新监听
		ptrl.setOnRefreshListener(this);
		iv_fabu = (ImageView) findViewById(R.id.tv_fabu2);
		iv_fabu.setOnClickListener(this);
		xueke = (TextView) findViewById(R.id.tv_xueke);
		ll_work = (LinearLayout) findViewById(R.id.caonima);
		httpUtil = new HttpUtil();
		// The two requests are sent back to back and may answer in either order. Neither callback
		// uses the other's result.
		loadTeacoursename();
		loadData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fabu2:
			if (chooseKemuPopwindow != null)
				chooseKemuPopwindow.show(v, xueke);
			break;
		}
	}

	private void loadTeacoursename() {
		teacoursename.setFailListener(new HttpUtil.FailListener() {
			@Override
			public void Fail() {
				Toast.makeText(ZuoyeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}
		});
		teacoursename.setSuccessListener(new HttpUtil.SuccessListener() {
			@Override
			public void Success(String result) {
				// Only status "0" is handled. Any other status, or no course list, leaves
				// chooseKemuPopwindow null and shows nothing.
				if(GsonUtil.getString(result, "status").equals("0")){
				KemuList data = GsonUtil.getInstance().fromJson(result, KemuList.class);
				// The popup is built even for an empty list, so the icon still opens it. The toast
				// below is the only warning.
				chooseKemuPopwindow = new ChooseKemuPopwindow(ZuoyeActivity.this, data.getList());
				chooseKemuPopwindow.setChooseOKListener(ZuoyeActivity.this);
				Log.d("URLLLL", teacoursename_url);
				if(data.getList().size() == 0){
					Toast.makeText(ZuoyeActivity.this, "该老师没有科目，不能布置作业", Toast.LENGTH_SHORT).show();
				}
				}
			}
			
		});
		// Runs once, from onCreate. A pull-to-refresh does not reload the courses.
		teacoursename.sendByGet(teacoursename_url);
	}
	private void loadData() {
		httpUtil.setFailListener(new HttpUtil.FailListener() {
			@Override
			public void Fail() {
				Toast.makeText(ZuoyeActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
			@Override
			public void Success(String result) throws ParseException {
				isFirst = false;
				if (GsonUtil.getString(result, "status").equals("0")) {
					List<ZuoYeObj> list_temp = new ArrayList<ZuoYeObj>();
					PageInfoObj o = GsonUtil.getInstance().fromJson(result, PageInfoObj.class);

					// Each returned item gets its own DayWorkView, titled with that item's
					// addtime. The same list_temp object is cleared and refilled with just that
					// one item before each setHomeWorkList call.
					for (ZuoYeObj s : o.getList()) {
						DayWorkView almv = new DayWorkView(ZuoyeActivity.this);
						almv.setTitle(s.getAddtime());
						list_temp.clear();
						list_temp.add(s);
						almv.setHomeWorkList(list_temp, uid);
						// Views are appended in the order the server lists the items, which is why
						// onRefresh must empty ll_work first.
						ll_work.addView(almv);
					}

				}
			}
		});

		// Always asks for page 1 with 50 rows. Items past the first 50 are never requested.
		httpUtil.sendByGet(this.url);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// JPush pause and resume are paired with the activity lifecycle in onPause and onResume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public void ChooseOK() {
		Intent i = new Intent(this, PaiZhaoChuTiActivity.class);
		Log.d("KEMU!@#!#!@#!@#", xueke.getTag(R.id.tag_1) + "");

		// Adding "" turns the tag into text, so a tag of 3 becomes "3" and a missing tag becomes
		// "null".
		i.putExtra("kemu", xueke.getTag(R.id.tag_1) + "");
		startActivity(i);
	}

//科目item
	public class MAdapter extends BaseAdapter {

		/**
		 * Binds lists to rows and looks up aList on each call to tell headers from ordinary rows.
		 */
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int index) {
			// Header rows, meaning those whose text is in aList, cannot be clicked. All other rows
			// keep the BaseAdapter default.
			return aList.contains(getItem(index)) ? false : super.isEnabled(index);// 返回是否禁止子项点击事件,false为禁止
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// A new view is inflated on every call. Both layouts must contain a TextView with id
			// tv_fabu2, or the lookup below returns null.
			if (aList.contains(getItem(position))) {
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.design_navigation_menu, null);// 加载自定义的分组头布局
			} else {
				view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.design_navigation_item_subheader, null);// 加载自定义的子项布局
			}
			TextView tv = (TextView) view.findViewById(R.id.tv_fabu2);// 初始化自定义布局中的资源
			// The cast holds because lists only holds Strings.
			tv.setText((CharSequence) getItem(position));
			return view;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Without clearing, the success callback would append a second copy of every item.
		ll_work.removeAllViews();
		loadData();
		// The refresh is marked finished as soon as the request is sent, not when its answer
		// arrives.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// There is no further page to fetch, so load-more ends at once.
		pullToRefreshLayout.loadmoreFinish(0);
	}

}
