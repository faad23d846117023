/*
 * Shows one homework item fetched by a single GET: five text views filled from the response's obj,
 * plus a grid of pictures. onCreate stops if ActivityUtil.loginInstead returns true. Otherwise it
 * appends the SendID extra as the work id and calls initView, which binds the views, installs the
 * response handlers and sends the request. Tapping a picture opens ImagePagerActivity at that
 * picture.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.ZuoYeDetail;
import com.ixrofen.aisheng.showimage.ImagePagerActivity;
import com.ixrofen.aisheng.showimage.NoScrollGridAdapter;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ZuoYeDetailActivity extends Activity{

    private TextView tv_zuoye_title,tv_jieshou_qunzu,tv_jieshou_time,tv_zuoye_content,tv_nandian_content;
    private NoScrollGridView gv_zuoye;
    private ZuoYeDetail zuoYeDetail;
    private String uid = "1";
    private String zid = "1";
    /**
     * The user id is read when the activity object is created. onCreate appends the work id, and
     * with no SendID extra the URL ends at workId=.
     */
    private String url = "http://api.example/api.homework.homeWorkSummary.do?userId="+ (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode())+"&workId=";
    private HttpUtil httpUtil = new HttpUtil();
    private List<String> pic = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_zuo_ye_detail);
        zid = getIntent().getStringExtra("SendID");
        if (zid!=null){
            url+=zid;
        }
        Log.e("URL:",url);
        initView();
    }

    private void initView() {
        tv_zuoye_title = (TextView) findViewById(R.id.tv_zuoye_titles);
        tv_jieshou_qunzu = (TextView)findViewById(R.id.iv_jieshouduixiang);
        tv_jieshou_time = (TextView) findViewById(R.id.tv_jieshou_time);
        tv_zuoye_content = (TextView) findViewById(R.id.tv_zuoye_content);
        tv_nandian_content = (TextView)findViewById(R.id.tv_nandian_content);
        gv_zuoye = (NoScrollGridView)findViewById(R.id.gv_zuoye);
        // Handlers are set on httpUtil before the request is sent at the end of initView.
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // Only status "0" fills the screen; any other status leaves the layout's defaults
                // and shows no message.
                if (GsonUtil.getString(result,"status").equals("0")){
                    zuoYeDetail = GsonUtil.getInstance().fromJson(result,ZuoYeDetail.class);
                    tv_zuoye_title.setText(zuoYeDetail.getObj().getName());
                    tv_jieshou_qunzu.setText(zuoYeDetail.getObj().getStcont());
                    tv_jieshou_time.setText(zuoYeDetail.getObj().getAddtime());
                    tv_zuoye_content.setText(zuoYeDetail.getObj().getMiaoshu());
                    tv_nandian_content.setText(zuoYeDetail.getObj().getZongdian());
                    // Pictures are optional: the grid stays empty when picList is null or empty.
                    if (zuoYeDetail!=null&&zuoYeDetail.getObj()!=null&&zuoYeDetail.getObj().getPicList()!=null&& zuoYeDetail.getObj().getPicList().length()>0){
                        // picList is a comma-separated list. "a.jpg,b.jpg" gives two entries, and
                        // String.split drops trailing empty pieces, but "a.jpg,,b.jpg" keeps an
                        // empty middle entry.
                        String[] picArray = zuoYeDetail.getObj().getPicList().split(",");
                        // Declared final so the click listener below can pass this same list to
                        // the viewer.
                        final ArrayList<String> pics = new ArrayList<String>();
                        for (int i=0;i<picArray.length;i++){
                            pics.add(picArray[i]);
                        }
                        Log.d("SHUZULIST",picArray.toString()+pics.toString());
                        gv_zuoye.setAdapter(new NoScrollGridAdapter(ZuoYeDetailActivity.this, pics));
                        gv_zuoye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The grid position is passed straight through as the index of the
                                // picture to open first.
                                imageBrower(position, pics);
                            }
                        });
                    }
                }
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(ZuoYeDetailActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(url);
    }

    /**
     * Passes the whole picture list and the tapped index as the image_urls and image_index extras,
     * so the viewer receives every picture and the starting position.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
