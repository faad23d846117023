package com.ixrofen.aisheng;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.NewDetail;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

/**
 * Shows a news page in a WebView. The page address comes from the "net" extra.
 */
public class NewDetailActivity extends BaseActivity {

    private WebView webView;
    private NewDetail nd;
    private LoadingDialog loadingDialog;
    private String url = DataUtil.urlBase + "/api.news.getNewsDetail.do?nid=";
    private HttpUtil httpUtil = new HttpUtil();
    private String nid = "201511261306";
    private String net = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        net = getIntent().getStringExtra("net");
        nid = getIntent().getStringExtra("SendID");
        // Falls back to a fixed news id when no "SendID" is passed.
        if(nid == null){
            nid = "201511261306";
        }
        url += nid;
        initView();
    }

    public void initView(){
        webView = (WebView) findViewById(R.id.wb);

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // JavaScript is on but access to local files stays off.
        ws.setAllowFileAccess(false);

        ws.setBuiltInZoomControls(false);

        // 设置可以支持缩放

        ws.setSupportZoom(true);

        // The initial scale is 5 percent. Zoom is allowed, and the later
        // setBuiltInZoomControls(true) overrides the earlier false.
        webView.setInitialScale(5);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);

        ws.setTextSize(WebSettings.TextSize.NORMAL);

        // SINGLE_COLUMN lays the content out to fit the screen width.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ws.setDefaultTextEncodingName("utf-8");

        ws.setAppCacheEnabled(true);

        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl(net);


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
