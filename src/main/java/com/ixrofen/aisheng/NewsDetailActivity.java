/*
 * Either loads the "net" address straight into the WebView or fetches article JSON by nid and
 * renders its newcont HTML. The fetch shows a loading dialog, and both the success and fail
 * listeners close it. JPush pause and resume hooks follow the lifecycle.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.NewDetail;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

/**
 * Shows a news page in a WebView: the address of the "net" extra, else the article "SendID".
 */
public class NewsDetailActivity extends BaseActivity {

    private WebView webView;
    private NewDetail nd;
    private LoadingDialog loadingDialog;
    private String url = DataUtil.urlBase + "/api.news.getNewsDetail.do?nid=";
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Fallback article id, used when the intent has no "SendID"; onCreate overwrites the field and
     * then sets it back if the extra was null.
     */
    private String nid = "201511261306";
    private String net = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        net = getIntent().getStringExtra("net");
        nid = getIntent().getStringExtra("SendID");
        if(nid == null){
            nid = "201511261306";
        }
        // nid is appended even when "net" is given and the URL is never requested.
        url += nid;
        initView();
    }

    public void initView(){
        webView = (WebView) findViewById(R.id.wb);

        WebSettings ws = webView.getSettings();
        // JavaScript is on for loaded pages, and file access is turned off.
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(false);

        // Later calls win here: zoom support and the built-in zoom controls both end up enabled.
        ws.setBuiltInZoomControls(false);

        // 设置可以支持缩放

        ws.setSupportZoom(true);

        // setInitialScale takes a percentage, so pages start at 5 percent.
        webView.setInitialScale(5);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);

        ws.setTextSize(WebSettings.TextSize.NORMAL);

        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        ws.setDefaultTextEncodingName("utf-8");

        ws.setAppCacheEnabled(true);

        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A "net" extra skips the dialog and the request; without it the extra is null and the
        // article is fetched.
        if (net != null) {
            webView.loadUrl(net);
            return;
        }
        loadingDialog = new LoadingDialog(this, "加载中...");
        loadingDialog.show();
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                loadingDialog.dismiss();
                // A status other than "0" shows the server's "msg" and leaves the WebView empty.
                if (!GsonUtil.getString(result, "status").equals("0")) {
                    Toast.makeText(NewsDetailActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                nd = GsonUtil.getInstance().fromJson(result, NewDetail.class);
                // The HTML loads with a null base URL and is read as utf-8.
                webView.loadDataWithBaseURL(null, nd.getObj().getNewcont(), "text/html", "utf-8", null);
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(NewsDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(url);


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
