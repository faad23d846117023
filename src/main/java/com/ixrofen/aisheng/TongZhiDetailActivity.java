/*
 * Shows one notice in detail, using the id passed as "SendID" or a fixed fallback id, appended to
 * the messageSummary URL. A loading dialog covers the GET request. On status "0" the title, send
 * time and body are filled in, and a non-empty picList is split on commas into an image grid.
 * Tapping an image opens ImagePagerActivity with the whole list and the tapped position.
 */
package com.ixrofen.aisheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.TongZhiDetail;
import com.ixrofen.aisheng.showimage.ImagePagerActivity;
import com.ixrofen.aisheng.showimage.NoScrollGridAdapter;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.HttpUtil.FailListener;
import com.ixrofen.aisheng.untils.HttpUtil.SuccessListener;
import com.ixrofen.aisheng.untils.LoadingDialog;
import com.ixrofen.aisheng.untils.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class TongZhiDetailActivity extends BaseActivity {

	private TongZhiDetail td;
	private Context context;
	private LoadingDialog loadingDialog;
	private NoScrollGridView gv_tongzhitupian;
	/**
	 * The notice id is appended once in onCreate, which runs once per instance.
	 */
	private String url=DataUtil.urlBase+"/api.message.messageSummary.do?messageId=";
	private HttpUtil httpUtil=new HttpUtil();
	private TextView header,sendTime,content;//通知标题;
	private ImageView holder;
	/**
	 * Fallback id, used when the intent carries no "SendID".
	 */
	private String tid="201511259945";
	private List<String> pic=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tong_zhi_detail);
		tid=getIntent().getStringExtra("SendID");
		if(tid==null)
			tid = "201511259945";
		url+=tid;
		Log.e("URL:", url);
		initView(context);
	}

	public void initView(Context context){
		this.context=context;
		// Shown before the request; the success and failure callbacks both dismiss it.
		loadingDialog=new LoadingDialog(this, "加载中。。。");
		loadingDialog.show();
		header=(TextView) findViewById(R.id.header);
		sendTime=(TextView) findViewById(R.id.sendTime);
		content=(TextView) findViewById(R.id.content_d);
		gv_tongzhitupian=(NoScrollGridView)findViewById(R.id.gv_tongzhitupian);
		httpUtil.setSuccessListener(new SuccessListener() {

			@Override
			public void Success(String result) {
				loadingDialog.dismiss();
				// Any status other than "0" leaves the dialog dismissed and the fields empty.
				if(GsonUtil.getString(result, "status").equals("0")){
					td= GsonUtil.getInstance().fromJson(result, TongZhiDetail.class);
					header.setText(td.getObj().getTheader());
					sendTime.setText("发布时间："+td.getObj().getAddtime());
					content.setText(td.getObj().getTcontent());
					Log.v("图片", ""+td.getObj().getPicList());
					// picList is a comma-separated string. For example, "a.jpg,b.jpg" splits into
					// two entries, giving two grid cells. An empty or null list leaves the grid
					// without an adapter.
					if(td!=null&&td.getObj()!=null&&td.getObj().getPicList()!=null&&td.getObj().getPicList().length()>0){
						String[] pic=td.getObj().getPicList().split(",");
						// Final so the item-click listener can capture it. The adapter gets the
						// same list, so a grid position is also an index into pics.
						final ArrayList<String> pics=new ArrayList<String>();
						for(int i=0;i<pic.length;i++){
							pics.add(pic[i]);
						}
						gv_tongzhitupian.setAdapter(new NoScrollGridAdapter(TongZhiDetailActivity.this, pics));
						gv_tongzhitupian.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								imageBrower(position, pics);
							}
						});
					}
					
				}
			}
		});
		httpUtil.setFailListener(new FailListener() {
			
			@Override
			public void Fail() {
				loadingDialog.dismiss();
				Toast.makeText(TongZhiDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
		httpUtil.sendByGet(url);
	}
	/**
	 * Sends the full list as the "image_urls" extra and the tapped index as "image_index" to the
	 * image pager.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		  Intent intent = new Intent(this, ImagePagerActivity.class);
		  intent.putExtra("image_urls", urls2);
		  intent.putExtra("image_index", position);
		  startActivity(intent);		 

		}
}
