/*
 * Lists the news of one category "sid" (default "1") as XinWenListView rows in a LinearLayout,
 * asking for num rows per page. loadData appends a page and moves page on only after a full page
 * comes back. refresh clears the list and asks for the current page again. Tapping a row opens
 * NewsDetailActivity with the item's idcode under "SendID". The JPush pause and resume hooks
 * follow the activity lifecycle.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.NewsList;
import com.ixrofen.aisheng.domain.NewsObj;
import com.ixrofen.aisheng.floor.XinWenListView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class MoreNewsActivity extends Activity implements AdapterView.OnItemClickListener {

    private LinearLayout content;

    private String url = DataUtil.urlBase + "/api.news.getMoreByStyle.do?curPageNum=";

    /**
     * page starts at 1 and goes up only after a full page: with num 10, ten items move it to 2,
     * but seven leave it at 1 so the same page is asked for again.
     */
    private int page = 1;
    private int num = 10;
    private HttpUtil httpUtil = new HttpUtil();
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_news);
        sid = getIntent().getStringExtra("sid");
        if (sid == null) {
            sid = "1";
        }
        initView();
    }

    public void initView() {
        content = (LinearLayout) findViewById(R.id.content);
        loadData();
    }

    private void loadData() {
        // For page 1, num 10 and sid "1" this adds "1&rowOfPage=10&sid=1" to url.
        String url2 = url + page + "&rowOfPage=" + num + "&sid=" + sid;
        // Each request uses a new HttpUtil, which replaces the field along with its listeners.
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(MoreNewsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (GsonUtil.getString(result, "status").equals("0")) {
                    NewsList list = GsonUtil.getInstance().fromJson(result, NewsList.class);
                    // The response is parsed here only to count items; addNews parses it again to
                    // build the rows.
                    if (list != null && list.getList() != null && list.getList().size() == num)
                        page++;
                    addNews(result);
                }

            }
        });
        httpUtil.sendByGet(url2);
    }

    private void refresh() {
        String url2 = url + page + "&rowOfPage=" + num + "&sid=" + sid;
        httpUtil = new HttpUtil();
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(MoreNewsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {

                // The rows are removed before the status is checked, so a response other than "0"
                // leaves the list empty.
                content.removeAllViews();
                if (GsonUtil.getString(result, "status").equals("0")) {

                    addNews(result);

                }
            }
        });
        httpUtil.sendByGet(url2);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        // JPush is told before super.onResume, and in onPause only after super.onPause.
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    private void addNews(String result) {
        NewsList list = GsonUtil.getInstance().fromJson(result, NewsList.class);
        // Returns with no change to the layout when parsing gives nothing or no list.
        if (list == null || list.getList() == null)
            return;
        // All rows added in one call share this one LayoutParams object, with a 10px top margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;

        // n is final so each row's click listener keeps its own item.
        for (final NewsObj n : list.getList()) {
            XinWenListView newsView = new XinWenListView(this);
            if (n.getNewspicture() != null && !n.getNewspicture().equals("") && n.getNewspicture().length() > 0) {
                newsView.setImages(n.getNewspicture());
            }
            newsView.setTitle(n.getHeadtitle());
            newsView
                    .setContent(n.getDescription());


            newsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Map<String, String> data = new HashMap<String, String>();
                    // NewsDetailActivity reads this "SendID" value as the article id.
                    data.put("SendID", n.getIdcode());

                    ActivityUtil.exchangeActivityWithData(
                            MoreNewsActivity.this, NewsDetailActivity.class,
                            data, false);
                }
            });
            newsView.setLayoutParams(lp);
            content.addView(newsView);
        }
    }


}
