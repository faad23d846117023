/*
 * Shows a teacher's notices in two tabs, received and sent, each filled from its own GET request
 * for the first page of at most 50 rows. The selected tab is kept as the tag on rl_fabu: 1 means
 * received and 0 means sent. onClick and onRefresh set or read that tag and pass the matching URL
 * to loadData. loadData's success callback checks the tag again, then rebuilds the list container
 * with one row per notice, and each row opens TongZhiDetailActivity with the notice's id as
 * "SendID". The list size is shown in tongNum for the received tab or in fabuNum for the sent tab.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.TongZhiList;
import com.ixrofen.aisheng.domain.TongZhiObj;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.PullToRefreshLayout.OnRefreshListener;
import com.ixrofen.aisheng.floor.TiaoMuView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.HttpUtil.FailListener;
import com.ixrofen.aisheng.untils.HttpUtil.SuccessListener;
import com.ixrofen.aisheng.untils.TryRefreshableView;

import java.util.HashMap;
import java.util.Map;

public class TongZhi extends Activity implements OnClickListener,OnRefreshListener  {

	private RelativeLayout rl_fabu, rl_jieshou;
    private HttpUtil httpUtil;
    private TextView fabuNum,tongNum;
    private int num;
    String n;
    private ImageView iv1,iv2;
    /**
     * Both URLs are built once, when the instance is constructed, from the idcode of the first
     * entry in DataUtil.pd; if pd is null, userId is left empty. The page number is fixed at 1.
     */
    private String url="http://school-api.example/api.message.teacherReceiveMess.do?userId="+
			(DataUtil.pd==null?"":DataUtil.pd.getObj().get(0).getIdcode().toString())+"&curPageNum=1&rowOfPage=50";//获取老师收到通知
    private String url2="http://school-api.example/api.message.teacherSendedMess.do?userId="+
			(DataUtil.pd==null?"":DataUtil.pd.getObj().get(0).getIdcode().toString())+"&curPageNum=1&rowOfPage=50";//获取老师发布的通知
	private TextView tv_fabu;
	
	private LinearLayout tongzhi;
	private SwipeRefreshLayout swipeRefreshLayout;
	private String uid;

	private ScrollView scrollView;
	private TryRefreshableView refreshView;

	private String panduan = "";
	/**
	 * Cleared by the first successful response; onCreate only starts the first load while it is
	 * still true.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this returns true, onCreate stops before any layout or listener is set up.
		if (ActivityUtil.loginInstead(this)) return;
		setContentView(R.layout.activity_tong_zhi);

	        ((PullToRefreshLayout)findViewById(R.id.tongzhi)).setOnRefreshListener(this);
		tv_fabu=(TextView) findViewById(R.id.tv_fabu1);
		tongNum = (TextView) findViewById(R.id.num_tongzhi);
		fabuNum = (TextView) findViewById(R.id.num_fabu);
		tv_fabu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(TongZhi.this,New_Tongzhi.class);
				startActivity(intent);
			}
		});
		tongzhi = (LinearLayout) findViewById(R.id.tongzhi_info);
		tongzhi.removeAllViews();
		// The request is sent before initView runs. initView assigns rl_fabu and tags it 1, and
		// the success callback reads that tag.
		if (isFirst) {
			loadData(url);
		}
		
		initView();
	}
	
	

	/**
	 * Each call creates a new HttpUtil, so the field holds only the latest one. The listeners
	 * capture this call's url, which lets the callback tell which tab the answer belongs to.
	 * Callers here ignore the returned num.
	 */
	private int loadData(final String url) {
		httpUtil=new HttpUtil();
		httpUtil.setFailListener(new FailListener() {
			
			@Override
			public void Fail() {
				// On failure only a toast is shown, and the list the caller already cleared stays
				// empty.
				Toast.makeText(TongZhi.this, "请检查网络", Toast.LENGTH_SHORT).show();
				
			}
		});
		httpUtil.setSuccessListener(new SuccessListener() {
			
			@Override
			public void Success(String result) {
				// A late answer for the tab left meanwhile (tag 1 = received) is dropped.
				if (!url.equals(rl_fabu.getTag().toString().equals("1") ? TongZhi.this.url : url2)) {
					return;
				}
				isFirst = false;
				// Two requests for the same tab, such as two quick refreshes, both pass the tab
				// check above. Clearing again here keeps only the rows from the answer that
				// arrives last.
				tongzhi.removeAllViews();
				// Only status "0" is parsed; any other status leaves the list empty and both
				// counts unchanged.
				if (GsonUtil.getString(result, "status").equals("0")) {
					TongZhiList list=GsonUtil.getInstance().fromJson(result, TongZhiList.class);
					if (url.equals(url2)) {
						fabuNum.setText(""+list.getList().size());
					} else {
						tongNum.setText(""+list.getList().size());
					}
					for(final TongZhiObj obj:list.getList()){
						final TiaoMuView tiaoMuView = new TiaoMuView(TongZhi.this);
						tiaoMuView.setText(obj.getTheader());
						
						// Every row starts with the yellow marker; opening the row removes it.
						tiaoMuView.setImgV(R.drawable.yellow);

						tiaoMuView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Map<String,String> data=new HashMap<String,String>();
								data.put("SendID", obj.getIdcode());
								ActivityUtil.exchangeActivityWithData(TongZhi.this, TongZhiDetailActivity.class, data, false);
								// The marker is removed only on this view, so the next reload
								// draws it yellow again.
								tiaoMuView.setImgV(0);

							}
						});
						tongzhi.addView(tiaoMuView);
					}
				}
			}
		});
		httpUtil.sendByGet(url);
		return num;
	}

	private void initView() {
		rl_fabu = (RelativeLayout) findViewById(R.id.rl_fabu);
		// The received tab is the default.
		rl_fabu.setTag(1);
		rl_jieshou = (RelativeLayout) findViewById(R.id.rl_jieshou);
		rl_fabu.setOnClickListener(this);
		rl_jieshou.setOnClickListener(this);
		iv1 = (ImageView) findViewById(R.id.imageView1);
		iv2 = (ImageView) findViewById(R.id.imageView2);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jieshou:
			rl_fabu.setBackgroundColor(Color.parseColor("#70bcff"));
			rl_jieshou.setBackgroundColor(Color.parseColor("#52d6f7"));
			// The tag is set before loadData, so an answer still pending from the other tab fails
			// the check in the success callback and is dropped.
			rl_fabu.setTag(1);
			tongzhi.removeAllViews();
			loadData(url);
			iv1.setVisibility(View.VISIBLE);
			tongNum.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.GONE);
			fabuNum.setVisibility(View.GONE);
			break;
		case R.id.rl_fabu:
			rl_jieshou.setBackgroundColor(Color.parseColor("#70bcff"));
			rl_fabu.setBackgroundColor(Color.parseColor("#52d6f7"));
			rl_fabu.setTag(0);
			tongzhi.removeAllViews();
			loadData(url2);
			iv1.setVisibility(View.GONE);
			tongNum.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
			fabuNum.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}
	/**
	 * Reloads whichever tab the tag names. refreshFinish is called as soon as loadData returns,
	 * without waiting for the success callback.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        switch (rl_fabu.getTag().toString()) {
		case "0":
			tongzhi.removeAllViews();
			loadData(url2);
			iv1.setVisibility(View.GONE);
			tongNum.setVisibility(View.GONE);
			iv2.setVisibility(View.VISIBLE);
			fabuNum.setVisibility(View.VISIBLE);
			break;
		case "1":
			tongzhi.removeAllViews();
			loadData(url);
			iv1.setVisibility(View.VISIBLE);
			tongNum.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.GONE);
			fabuNum.setVisibility(View.GONE);
		default:
			break;
		}
        pullToRefreshLayout.refreshFinish(0);
	}
	/**
	 * No further pages are requested; the load-more state is ended at once.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 上拉加载更多操作
        pullToRefreshLayout.loadmoreFinish(0) ;

	}
}
