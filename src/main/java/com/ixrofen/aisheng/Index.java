/*
 * Builds the home tab as a support Fragment. The fragment fills a looping image banner, a news
 * floor, a policy survey list and a recommended list, each from its own HTTP GET. onCreateView
 * binds the views first and then fires the requests, so every success callback can write into
 * layouts that already exist. The banner request also triggers the news floor request. The survey
 * URL and the click targets depend on whether the static DataUtil.pd holds a logged-in user, and
 * that value is read again at each click rather than cached.
 */
package com.ixrofen.aisheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrofen.aisheng.adapter.ImagePagerAdapter;
import com.ixrofen.aisheng.domain.Img;
import com.ixrofen.aisheng.domain.ImgList;
import com.ixrofen.aisheng.domain.JiaoshuListObj;
import com.ixrofen.aisheng.domain.JiaoshuObj;
import com.ixrofen.aisheng.domain.LunboListObj;
import com.ixrofen.aisheng.domain.LunboObj;
import com.ixrofen.aisheng.domain.WenJuanList;
import com.ixrofen.aisheng.domain.WenJuanObj;
import com.ixrofen.aisheng.floor.BannerView;
import com.ixrofen.aisheng.floor.ListTopView;
import com.ixrofen.aisheng.floor.LouCengView;
import com.ixrofen.aisheng.floor.TiaoMuView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.CircleFlowIndicator;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.ViewFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Index extends Fragment implements View.OnClickListener {


    private static final int newss = 1;
    private static final int tuijian = 2;

   public static int page_numbs;
    private Context context;
    /**
     * Banner picture URLs, kept parallel to id, so index i of both lists describes the same slide.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    /**
     * Banner item idcodes, one per entry in imageList, passed together to ImagePagerAdapter.
     */
    private ArrayList<String> id = new ArrayList<String>();
    private LinearLayout layout;
    private ImageView iv_tuijian1 ,iv_tuijian2 ,iv_tuijian3, ownBtnView,iv_tz;
    private ListTopView zhengce,jiazhang;
    /**
     * httpUtil1 and httpUtil2 are separate instances, so the survey request and the recommended
     * request each keep their own success and fail listeners.
     */
    private HttpUtil httpUtil1= new HttpUtil();
    private HttpUtil httpUtil2 = new HttpUtil();

    HttpUtil httpUtil=new HttpUtil();

    private LinearLayout ll_zhengce,ll_jiazhang;
    private String url_imgs = DataUtil.urlBase+"/api.news.getBigNewsPicOnIndex.do?count=3";
    /**
     * Incomplete until a style id is appended; setGuoNeiData appends "1".
     */
    private String url_recomend = DataUtil.urlBase+"/api.news.getRecommendNews.do?count=3&styleid=";
    /**
     * Needs the user's idcode plus paging parameters appended; onCreateView builds the full URL
     * with a page size of 3.
     */
    private String url1 = DataUtil.urlBase+"/api.zhengcediaocha.teacherdianchalist.do?userId=";
    /**
     * Used when nobody is logged in; it asks for 10 rows, but setData1 displays at most the first
     * three.
     */
    private String url2 = DataUtil.urlBase+"/api.zhengcediaocha.notLogindianchalist.do?curPageNum=1&rowOfPage=10";
    private String url_jiazhang="http://api.aisheng.example/api.recommend.jiaoShuYuRenList.do?curPageNum=1&rowOfPage=3";
    private ViewFlow viewFlow;
    private CircleFlowIndicator circleFlowIndicator;

    private BannerView bannerView;
    private HttpUtil httpUtil_img = new HttpUtil();
    private String url = DataUtil.urlBase+"/api.news.getNewsList.do?curPageNum=1&rowOfPage=10";
    private HttpUtil httpUtil_guonei = new HttpUtil();

    private LayoutInflater inflater;
    private LouCengView louCengView, louCengView1;
    private int curIndex;
    private LinearLayout content;

    private ImageLoader loader ;

    /**
     * Configures the shared ImageLoader singleton with memory and disk caching and
     * last-in-first-out task order, so the newest requested images load first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        loader = ImageLoader.getInstance();
        loader.init(config);
    }

    /**
     * Views must be bound by initAdsViews and initNewsView before any request starts, because the
     * asynchronous callbacks write into viewFlow, content, ll_zhengce and ll_jiazhang.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_index, null);

        initAdsViews(view);
        initNewsView(view);
        setImages(inflater);
        // Logged in: the survey list is fetched for the first user object's idcode, three rows of
        // page 1.
        if (DataUtil.pd != null) {
            String url3 =url1+ DataUtil.pd.getObj().get(0).getIdcode()+
                    "&curPageNum=1&rowOfPage=3";
            Log.d("*&*^&UYEW",""+url1);
            setData1(url3);
        }
        // Not logged in: the public survey list URL is used instead; the two checks exclude each
        // other, so exactly one request is sent.
        if (DataUtil.pd ==null){
            setData1(url2);
        }
        setData2();
        return view;
    }
    /**
     * Requests the banner pictures; the news floor is only requested from inside these callbacks.
     */
    public void setImages(final LayoutInflater inflater){
        httpUtil_img.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                // A failed banner request still loads the news floor, so the page is not left
                // empty.
                setGuoNeiData();
            }
        });
        httpUtil_img.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result, "status");
                // Any status other than "0" loads neither the banner nor the news floor.
                if (status.equals("0")) {
                    setGuoNeiData();
                    try
                    {
                        // Both lists are cleared before refilling, which keeps them the same
                        // length and free of stale entries from an earlier response.
                        imageList.clear();
                        id.clear();
                        Gson gson = new Gson();
                        LunboListObj ilist = gson.fromJson(result.trim(), LunboListObj.class);
                        for (LunboObj lunbo : ilist.getObj()) {
                            // Entries whose picture is null or contains the text "null" are
                            // dropped from both lists together, so the URL/id pairing is
                            // preserved.
                            if (lunbo.getNewspicture() != null && !lunbo.getNewspicture().contains("null")) {
                                imageList.add(lunbo.getNewspicture());
                                id.add(lunbo.getIdcode());

                            }
                        }
                        initBanner(imageList, inflater.getContext(), id);
                    }
                    catch(Exception e){
                        setGuoNeiData();
                        Log.e("error,",""+e.getMessage());

                    }
                }
            }
        });
        httpUtil_img.sendByGet(url_imgs);

    }
    /**
     * Fills ll_zhengce with up to three survey titles taken from requestUrl's response.
     */
    private void setData1(String requestUrl) {
        httpUtil1.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                // The response can arrive after the fragment is detached; getActivity() is then
                // null and the callback stops before using it.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil1.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (getActivity() == null) return;
                String status = GsonUtil.getString(result, "status");
                if (status.equals("0")) {
                    // Old rows are removed first, so a repeated response replaces the list instead
                    // of appending to it.
                    ll_zhengce.removeAllViews();
                    WenJuanList wenJuanList = GsonUtil.getInstance().fromJson(result, WenJuanList.class);
                    int i=0;
                    for (WenJuanObj obj : wenJuanList.getList()) {
                        // i counts every entry, but only entries 0 to 2 become rows; with 10
                        // results, 7 are skipped.
                        if(i<3){
                        final TiaoMuView tiaoMuView = new TiaoMuView(getActivity());
                        tiaoMuView.setText(obj.getSheader());
                        final Map<String, String> data = new HashMap<String, String>();
                        data.put("SendID", obj.getIdcode());
                        tiaoMuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Login is checked when the row is tapped, not when it was built,
                                // so logging in later makes existing rows open the detail page.
                                if (DataUtil.pd != null) {
                                    ActivityUtil.exchangeActivityWithData(getActivity(),
                                            ZhengCeDetailActivity.class, data, false);

                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            }
                        });
                            ll_zhengce.addView(tiaoMuView);
                    }
                        i++;

                    }

                }

            }
        });
        httpUtil1.sendByGet(requestUrl);
    }
    /**
     * Fills ll_jiazhang with up to three recommended items from url_jiazhang; these rows open
     * their detail page without a login check.
     */
    private void setData2() {
        curIndex=0;
        httpUtil2.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil2.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (getActivity() == null) return;
                String status = GsonUtil.getString(result, "status");
                if (status.equals("0")) {
                    ll_jiazhang.removeAllViews();
                    JiaoshuListObj jiaoshuList = GsonUtil.getInstance().fromJson(result, JiaoshuListObj.class);
                    int i=0;
                    for (JiaoshuObj obj : jiaoshuList.getList()) {
                        if(i<3){
                            TiaoMuView tiaoMuView = new TiaoMuView(getActivity());
                            tiaoMuView.setText(obj.getJheader());
                            final Map<String, String> data = new HashMap<String, String>();
                            data.put("SendID", obj.getIdcode());
                            // flag "3" travels with SendID to TuiJianDetailActivity along with the
                            // item id.
                            data.put("flag","3");
                            tiaoMuView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.exchangeActivityWithData(getActivity(),
                                            TuiJianDetailActivity.class, data, false);
                                }
                            });
                            ll_jiazhang.addView(tiaoMuView);
                        }
                        i++;

                    }

                }

            }
        });
        httpUtil2.sendByGet(url_jiazhang);
    }


    private void initAdsViews(View view) {

        viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        circleFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.circleflowindic);

    }

    public void initNewsView(View view) {
        context = getActivity();
        content = (LinearLayout) view.findViewById(R.id.content_new);
        iv_tz = (ImageView)view.findViewById(R.id.iv_tz);
        iv_tz.setOnClickListener(this);
        ownBtnView = (ImageView) view.findViewById(R.id.ownBtn);
        ownBtnView.setOnClickListener(this);
        zhengce = (ListTopView)view.findViewById(R.id.ltv_zhengce);
        zhengce.setImage(R.drawable.zhengce);
        zhengce.setOnClickListener(this);
        jiazhang = (ListTopView)view.findViewById(R.id.ltv_jiazhang);
        jiazhang.setImage(R.drawable.jiazhang);
        jiazhang.setOnClickListener(this);
        ll_zhengce = (LinearLayout) view.findViewById(R.id.ll_zhengce);
        ll_jiazhang = (LinearLayout) view.findViewById(R.id.ll_jiazhang);

    }
    /**
     * Sets up the auto-scrolling banner; the side buffer equals the image count, and the start
     * position is a multiple of it, e.g. 3 images give 3000.
     */
    private void initBanner(ArrayList<String> imageList,Context context,ArrayList<String> id) {
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(context, imageList,id)
                .setInfiniteLoop(true);
        viewFlow.setAdapter(imagePagerAdapter);
        viewFlow.setmSideBuffer(imageList.size());
        viewFlow.setFlowIndicator(circleFlowIndicator);
        viewFlow.setTimeSpan(8000);
        // start far into the infinite loop so the banner can scroll both ways
        viewFlow.setSelection(imageList.size() * 1000);
        viewFlow.startAutoFlowTimer();
    }

    /**
     * Requests style 1 recommended news and appends one news floor to content for each successful
     * response; failures are ignored silently.
     */
    public void setGuoNeiData(){
        final String temp = url_recomend+"1";
        Log.d("TEMPURL",""+temp);
        httpUtil_guonei.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {

            }
        });
        httpUtil_guonei.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (getActivity() == null) return;
                String status = GsonUtil.getString(result, "status");
                if (status.equals("0")) {
                    ImgList ilist = GsonUtil.getInstance().fromJson(result.trim(), ImgList.class);
                    LouCengView louCengView = new LouCengView(getActivity());
                    louCengView.setName("新闻");
                    // "More" switches the tab host to tab 1 and adds a News fragment over
                    // realtabcontent on the back stack, so Back returns here.
                    louCengView.getMore().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            News news = new News();
                            MainActivity.getTabHost().setCurrentTab(1);
                            FragmentManager fm = getFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.add(R.id.realtabcontent, news);
                            ft.addToBackStack(null);
                            ft.commit();

                        }
                    });
                    // The loop index is passed as the slot, so skipping an entry with a null
                    // picture leaves that slot unset instead of shifting later images down.
                    for (int i = 0; i < ilist.getObj().size(); i++) {
                        Img img = ilist.getObj().get(i);
                        if (img.getNewspicture() != null) {
                            louCengView.setImages(i, img.getNewspicture(), img.getIdcode());
                        }

                    }
                    content.addView(louCengView);
                }
            }
        });
        httpUtil_guonei.sendByGet(temp);

    }

    /**
     * Dispatches taps from the header button, the notice icon and the two list headers; the button
     * and the notice icon send users who are not logged in to LoginActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ownBtn:
                if (DataUtil.pd ==null){
                    ActivityUtil.exchangeActivity(getActivity(),LoginActivity.class);
                }else {
                    startActivity(new Intent(getActivity(), LogActivity.class));
                }
                break;
            case R.id.ltv_zhengce:
                startActivity(new Intent(getActivity(),ZhengCeDiaoChaActivity.class));
                break;
            case R.id.iv_tz:
                if (DataUtil.pd != null) {
                ActivityUtil.exchangeActivity(getActivity(),TongZhi.class);
                }else {
                    ActivityUtil.exchangeActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.ltv_jiazhang:
                // The target page 3 is given to Tuijian twice, as the "page" argument and through
                // the static page_numb, before switching to tab 2 and adding the fragment on the
                // back stack.
                Tuijian t = new Tuijian();
                Bundle data = new Bundle();
                data.putInt("page",3);
                t.setArguments(data);
                Tuijian.page_numb=3;
                MainActivity.getTabHost().setCurrentTab(2);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.realtabcontent, t);
                ft.addToBackStack(null);
                ft.commit();
                break;
            case R.id.iv_tuijian1:
                startActivity(new Intent(getActivity(), NewsDetailActivity.class));
                break;
            case R.id.iv_tuijian2:
                startActivity(new Intent(getActivity(), NewsDetailActivity.class));
                break;
            case R.id.iv_tuijian3:
                startActivity(new Intent(getActivity(), NewsDetailActivity.class));
                break;

        }
    }

}
