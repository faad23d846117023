/*
 * Shows the details of one teacher, picked by the "tid" extra, and lets the user add a like by
 * tapping the zan image. onCreate first adds tid to both request URLs and the Wi-Fi address to
 * url2, then binds the views, loads the photo and asks for the summary. setData and onClick each
 * set success and fail listeners on the same httpUtil right before sending their GET. A successful
 * like calls setData again, which sets the summary listeners back and fetches the new count.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.MingshiDetail;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.squareup.picasso.Picasso;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class MinShiDetailActivity extends Activity implements View.OnClickListener {

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private ImageView img;
	/**
	 * Overwritten in onCreate by the "photo" extra, which can be null; setImage passes a null
	 * value through unchanged.
	 */
	private String photo = "";
	private String tid;
	private ImageView zan;

	private TextView chengguo;
	private TextView tese;
	private TextView rongyu;

	/**
	 * Both URLs end in "goodTeacherId="; onCreate appends tid once, and url2 also gets "&ip=" and
	 * the raw int address.
	 */
	private String url = DataUtil.urlBase + "/api.recommend.goodTeacherSummary.do?goodTeacherId=";
	private String url2 = DataUtil.urlBase + "/api.recommend.goodTeacherClick.do?goodTeacherId=";
	private HttpUtil httpUtil = new HttpUtil();

	/**
	 * Only ipAddress reaches the server; ip may hold a dotted string or the labelled text from
	 * getLocalHostIp.
	 */
	int ipAddress;
	String ip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_min_shi_detail);
		photo = getIntent().getStringExtra("photo");
		tid = getIntent().getStringExtra("tid");
		// With Wi-Fi off it is switched on and the address is read at once. Otherwise the address
		// sent is that of the current Wi-Fi connection, and ip that of the network interfaces.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// wifi未开启
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			ipAddress = wifiInfo.getIpAddress();
			ip = int2ip(ipAddress);
		} else {
			// wifi已开启
			ip =getLocalHostIp(); //获取ip
			ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		}

		// String concatenation turns a missing (null) tid into the text "null" in the query.
		url = url + tid;
		url2 = url2 + tid + "&ip=" + ipAddress;
		// initView must run before setData and setImage, because their callbacks write to the
		// views it looks up.
		initView();
		setImage();
		setData();
	}

	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * Returns the first non-loopback IPv4 address with a fixed Chinese label in front of it. It
	 * returns "" when no interface has one or when listing the interfaces throws SocketException.
	 */
	public String getLocalHostIp() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 得到每一个网络接口绑定的所有ip
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					// isIPv4Address checks the text form, so IPv6 addresses on the same interface
					// are skipped.
					if (!ip.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip
							.getHostAddress())) {
						ipaddress = "本机的ip是：" + ip.getHostAddress();
						return ipaddress;
					}
				}
			}
		} catch (SocketException e) {
			Log.e("xiaolin", "获取本地ip地址失败");
			e.printStackTrace();
		}
		return ipaddress;

	}


	public void initView() {
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		img = (ImageView) findViewById(R.id.photo);
		chengguo = (TextView) findViewById(R.id.chengguo);
		tese = (TextView) findViewById(R.id.tese);
		rongyu = (TextView) findViewById(R.id.rongyu);
		zan = (ImageView) findViewById(R.id.zan);
		// zan is the only view with this activity as its listener, so onClick only ever sees
		// R.id.zan.
		zan.setOnClickListener(this);
	}

	public void setData() {
		httpUtil.setFailListener(new HttpUtil.FailListener() {
			@Override
			public void Fail() {
				Toast.makeText(MinShiDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT)
						.show();
			}
		});
		httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
			@Override
			public void Success(String result) {
				// Any status other than "0" shows the server's "msg" text instead of filling the
				// views.
				if (GsonUtil.getString(result, "status").equals("0")) {
					MingshiDetail obj = GsonUtil.getInstance().fromJson(result,
							MingshiDetail.class);
					if (obj != null) {
						tv1.setText(obj.getObj().getTeaname());
						// tv2 is cleared and hidden; the other fields are shown with Chinese
						// labels in front.
						tv2.setText("");
						tv2.setVisibility(View.GONE);
						tv3.setText("学科：" + obj.getObj().getTeacoursename());
						tv4.setText("学校：" + obj.getObj().getFromschoolname());
						tv5.setText("理念：" + obj.getObj().getJlinian());
						tv6.setText("点赞："+obj.getObj().getTdianzan());

						chengguo.setText(obj.getObj().getJchengguo());
						tese.setText(obj.getObj().getJtedian());
						rongyu.setText(obj.getObj().getTrongyu());

					}

				} else {
					Toast.makeText(MinShiDetailActivity.this,
							GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		httpUtil.sendByGet(url);
	}

	public void setImage() {
		String url_temp = photo;
		// A value with no "http" in it is taken as a relative path, so "a/b.jpg" becomes
		// DataUtil.imgBase + "a/b.jpg".
		if (photo != null && photo.indexOf("http") == -1) {
			url_temp = DataUtil.imgBase + photo;
		}

		Log.e("img:", "--" + url_temp);
		// Picasso shows the empty_photo drawable until the image arrives, then scales it to
		// 200x200 with a centre crop.
		Picasso.with(MinShiDetailActivity.this)
				.load(url_temp)
				.resize(200, 200)
				.placeholder(getResources().getDrawable(R.drawable.empty_photo))
				.centerCrop().into(img);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zan:
				// These listeners replace the ones setData set on the shared httpUtil.
				httpUtil.setFailListener(new HttpUtil.FailListener() {
					@Override
					public void Fail() {
						Toast.makeText(MinShiDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT)
								.show();
					}
				});
				httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
					@Override
					public void Success(String result) {
						if (GsonUtil.getString(result, "status").equals("0")) {
							Toast.makeText(MinShiDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
							// Fetches the summary again so the like count on tv6 is current.
							setData();
						} else {
							Toast.makeText(MinShiDetailActivity.this,
									GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

				httpUtil.sendByGet(url2);
				Log.d("URLLLLLLLLLLLL",""+url2);
				break;
			default:
				break;

		}
	}
}
