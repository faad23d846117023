/*
 * Shows the detail page of a recommended item as HTML in a WebView. The "flag" extra chooses one
 * of four endpoints, and "SendID", or a fixed fallback id, is appended to it. The page is fetched
 * on a background thread, a style block is inserted before its closing tag, and the result is
 * passed through a Handler to the main thread. There it is loaded into the WebView, whose progress
 * drives a horizontal bar.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.NewDetail;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;

public class TuiJianDetailActivity extends BaseActivity {

	private NewDetail nd;

	/**
	 * Indexed by flag, in the order filled in onCreate: 0 goodBook, 1 goodTeacher, 2 goodKeTang, 3
	 * jiaoShuYuRen.
	 */
	private String [] url=new String[4];
	private HttpUtil httpUtil=new HttpUtil();
	private LoadingDialog loadingDialog;
	/**
	 * Must be a decimal string from 0 to 3. It is parsed both in the fetch thread and on the main
	 * thread in initView.
	 */
	private String flag;
	private String nid="201511261306";
	private String net="";
	private ProgressBar progress_horizontal;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tui_jian_detail);
		flag=getIntent().getStringExtra("flag");
		nid=getIntent().getStringExtra("SendID");
		progress_horizontal=(ProgressBar)findViewById(R.id.progress_horizontal);
		// Fallback id, used when the intent carries no "SendID".
		if(nid==null)
			nid="201511261306";
		url[0]=DataUtil.urlBase+"/api.recommend.goodBookSummary.do?goodBookId=";
		url[1]=DataUtil.urlBase+"/api.recommend.goodTeacherSummary.do?goodTeacherId=";
		url[2]=DataUtil.urlBase+"/api.recommend.goodKeTangSummary.do?keTangId=";
		url[3]=DataUtil.urlBase+"/api.recommend.jiaoShuYuRenSummary.do?jiaoShuId=";
		initView();
	}

	public void initView() {
		webView=(WebView)findViewById(R.id.wb);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);// 设置支持javascript脚本
		ws.setAllowFileAccess(false); // 不允许访问文件
		// 设置是否显示缩放按钮
		ws.setBuiltInZoomControls(false);
		ws.setSupportZoom(false);
		// Together with overview mode, the page is zoomed out to fit the view's width.
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);

		ws.setTextSize(TextSize.NORMAL);
		webView.setWebChromeClient(new WebChromeClient(){            // 用WebChromeClient显示加载进度
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 拦截WebChromeClient的onProgressChanged回调
				progress_horizontal.setProgress(newProgress); // 设置进度条
				// The bar is hidden only once progress reaches 100; it is never shown again.
				if(newProgress==100){
					progress_horizontal.setVisibility(View.GONE);// 加载完成后隐藏进度条
				}
				Log.e("pro", newProgress+"");
				super.onProgressChanged(view, newProgress);
			}
		});
		// SINGLE_COLUMN：内容适配webview大小
		ws.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		ws.setDefaultTextEncodingName("utf-8"); // 设置文本编码
		ws.setAppCacheEnabled(true); // 启用h5缓存机制
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		// The fetch runs off the main thread. Its result goes back through handler because the
		// WebView must be used on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					String data=DataUtil.getHtml(url[Integer.parseInt(flag)]+nid);
					// Every "</html>" is replaced with the style block followed by "</html>". The
					// style stretches images to full width and centres them, and pads paragraphs
					// by 10px. A page without "</html>" gets no style.
					data=data.replace("</html>", "<style type=\"text/css\">\n" + 
							"\t\timg{\n" + 
							"\t\t\twidth: 100%;\n" + 
							"\t\t\t\n" + 
							"\t\t\tmargin: 5px auto;\n" + 
							"\t\t\tdisplay: block;\n" + 
							"\t\t\t\n" + 
							"\t\t}\n" + 
							"\t\tp{\n" + 
							"\t\t\t\n" + 
							"\t\t\tpadding:10px;\n" + 
							"\t\t\tmargin: 0 auto;\n" + 
							"\t\t}\n" + 
							"\t\t\n" + 
							"\t</style></html>");
				// The HTML travels in the message's Bundle under the key "data", which
				// handleMessage reads back.
				Message msg = new Message();  
                Bundle bundle = new Bundle();//处理需要传递的信息  
                bundle.putString("data", data);  
                msg.setData(bundle);  
                handler.sendMessage(msg);  
				}catch(Exception e){
					Log.e("html_error", ""+e.getMessage());
				}
			}
		}).start();
		Log.e("url__",url[Integer.parseInt(flag)]+nid);

	}

	/**
	 * Built during construction on the main thread, so with the no-argument constructor it handles
	 * messages on that thread's looper.
	 */
	Handler handler = new Handler() {  
		  
        @Override
        public void handleMessage(Message msg) {  
            Bundle bundle = msg.getData();//得到传过来的数据  
            // The base URL is null, so relative links and images in the page are not resolved
            // against the server.
            webView.loadDataWithBaseURL(null, bundle.getString("data"), "text/html", "UTF-8", null);
            super.handleMessage(msg);  
        }  
    };  
	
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
