/*
 * A fragment that shows four tabbed news pages in a ViewPager, each with an image banner carousel
 * above a list of news rows. Each page's content comes from HTTP GET requests sent through
 * HttpUtil: replies whose "status" is "0" are passed through repalceAll, parsed with Gson, and
 * turned into a banner (ViewFlow with CircleFlowIndicator) or into OtherView rows appended to that
 * page's LinearLayout. The shared field flag is the category id put into every request URL, so it
 * must be set before a load method runs; the tab click handler and onPageSelected both set it from
 * the page position. curIndex holds the selected page, and onRefresh and changePage use it to pick
 * which list and banner to reload. onCreate sets up the global ImageLoader before onCreateView
 * builds the pages and loads page 0.
 */
package com.ixrofen.aisheng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrofen.aisheng.adapter.ImagePagerAdapter;
import com.ixrofen.aisheng.domain.LunboListObj;
import com.ixrofen.aisheng.domain.LunboObj;
import com.ixrofen.aisheng.domain.NewsList;
import com.ixrofen.aisheng.domain.NewsObj;
import com.ixrofen.aisheng.floor.NewsViewPager;
import com.ixrofen.aisheng.floor.OtherView;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.XinWenListView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.CircleFlowIndicator;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.TryRefreshableView;
import com.ixrofen.aisheng.untils.ViewFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the tab labels and two header icons, and as the single refresh
 * listener for all four pages' pull-to-refresh layouts, so refresh events are routed by curIndex
 * rather than by which layout fired.
 */
public class News extends Fragment implements View.OnClickListener , PullToRefreshLayout.OnRefreshListener{

    /**
     * Index i of textViews (label) and views (underline bar) belongs to tab i, which is also pager
     * position i; the highlight code relies on this matching.
     */
    private TextView [] textViews=new TextView[4];
    private View [] views=new View[4];
    private ScrollView scrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private XinWenListView xinWenListView,xinWenListView2,xinWenListView3,xinWenListView4;
    private ViewFlow viewFlow,viewFlow2,viewFlow3,viewFlow4;
    /**
     * Row containers, one per page; the add methods only append, so each is cleared with
     * removeAllViews before a fresh load.
     */
    private LinearLayout news_content,jiaoyu_content,zhaokao_content,xiaoyuan_content;
    private CircleFlowIndicator circleFlowIndicator,circleFlowIndicator2,circleFlowIndicator3,circleFlowIndicator4;
    private ImageView ownBtnView,tongzhi;
    /**
     * imageList and id are parallel: entry k of each comes from the same banner item, and both are
     * filled in the same branch, so they stay the same length. The same holds for the 2, 3 and 4
     * pairs.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private ArrayList<String> id = new ArrayList<String>();
    private ArrayList<String> imageList2 = new ArrayList<String>();
    private ArrayList<String> id2 = new ArrayList<String>();
    private ArrayList<String> imageList3 = new ArrayList<String>();
    private ArrayList<String> id3 = new ArrayList<String>();
    private ArrayList<String> imageList4 = new ArrayList<String>();
    private ArrayList<String> id4 = new ArrayList<String>();
    /**
     * Bitmap lists touched only by clearAll, which recycles and then empties them.
     */
    List<Bitmap> newsBit = new ArrayList<>();
    List<Bitmap> jiaoyuBit = new ArrayList<>();
    List<Bitmap> xiayuanBit = new ArrayList<>();
    List<Bitmap> zhaokaoBit = new ArrayList<>();
    //获取图片的路径前缀
    private String url_imgs = DataUtil.urlBase + "/api.news.getIndexPic.do?count=3&styleid=";

    private LayoutInflater mInflater;

    private List<View> listPages;
    public NewsViewPager mPager;
    /**
     * One HttpUtil per banner, each given its own success listener in the matching setImagesN
     * method.
     */
    private HttpUtil img1_httpUtil = new HttpUtil();
    private HttpUtil img2_httpUtil = new HttpUtil();
    private HttpUtil img3_httpUtil = new HttpUtil();
    private HttpUtil img4_httpUtil = new HttpUtil();
    private ImageLoader loader;
    private TryRefreshableView refreshView;
    /**
     * Written only in onPageSelected; onRefresh and changePage branch on it.
     */
    private int curIndex = 0;   // 当前页的编号，0，1，2，3
    /**
     * Category id read when a URL is built, as styleid for banners and sid for lists; set to 1 to
     * 4 for the four pages, and to 5 by guoWai.
     */
    private int flag = 1;
    /**
     * news_hu is shared by loadNews and refreshNews, and each call replaces its listeners before
     * sending. news_page and news_num become curPageNum and rowOfPage.
     */
    private HttpUtil news_hu = new HttpUtil();
    private int news_page = 1;
    private int news_num = 5;
    /**
     * Same scheme for the second page, with 10 rows per request.
     */
    private HttpUtil jiaoyu_hu = new HttpUtil();
    private int jiaoyu_page = 1;
    private int jiaoyu_num = 10;
    /**
     * Same scheme for the fourth page (zhaokao), 10 rows per request.
     */
    private HttpUtil zhaokao_hu = new HttpUtil();
    private int zhaokao_page = 1;
    private int zhaokao_num = 10;
    /**
     * Same scheme for the third page (xiaoyuan), 10 rows per request.
     */
    private HttpUtil xiaoyuan_hu = new HttpUtil();
    private int xiaoyuan_page = 1;
    private int xiaoyuan_num = 10;
    private String nets;
    TextView guonei,guowai;
    private LinearLayout guoneiwai;
    /**
     * inflater_all keeps the inflater from onCreateView so later refreshes can pass it to
     * setImagesN, which uses only its context.
     */
    private LayoutInflater inflater,inflater_all;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Default display options cache loaded images both in memory and on disc.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

        // The config uses the application context, runs image threads below normal priority, keeps
        // a single size per image in memory, and processes queued tasks LIFO so the most recently
        // requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()
                .getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()

                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // ImageLoader is a shared singleton; it is initialized here, before onCreateView creates
        // any view that displays images.
        loader = ImageLoader.getInstance();
        loader.init(config);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        View view=inflater.inflate(R.layout.activity_news,null);
        inflater_all = inflater;
        // Tab labels must be bound before the pager exists, because initView resets and highlights
        // them.
        initView(view);
        mPager = (NewsViewPager) view.findViewById(R.id.page);
        listPages = new ArrayList<>();
        mInflater = getActivity().getLayoutInflater();
        // Pages are built in pager order: news (0), jiaoyu (1), xiaoyuan (2), zhaokao (3).
        // onRefresh, changePage and onPageSelected assume this order.
        View pager_news = mInflater.inflate(R.layout.page_news, null);
        news_content = (LinearLayout) pager_news.findViewById(R.id.layout);
        // Every page's PullToRefreshLayout reports to this fragment; only curIndex tells the pages
        // apart.
        PullToRefreshLayout ptrl = ((PullToRefreshLayout) pager_news.findViewById(R.id.news));
        ptrl.setOnRefreshListener(this);
        initLunView1(pager_news);
        listPages.add(pager_news);

        // The other three pages inflate the same layout; each lookup runs on its own inflated
        // tree, so the shared ids resolve to that page's own views.
        View pager_jiaoyu = mInflater.inflate(R.layout.page_news_other,null);
        jiaoyu_content = (LinearLayout) pager_jiaoyu.findViewById(R.id.layout);
        PullToRefreshLayout ptrl2 = ((PullToRefreshLayout) pager_jiaoyu.findViewById(R.id.news));
        ptrl2.setOnRefreshListener(this);
        listPages.add(pager_jiaoyu);
        initLunView2(pager_jiaoyu);
        View pager_xiaoyuan = mInflater.inflate(R.layout.page_news_other,null);
        xiaoyuan_content = (LinearLayout) pager_xiaoyuan.findViewById(R.id.layout);
        PullToRefreshLayout ptrl3 = ((PullToRefreshLayout) pager_xiaoyuan.findViewById(R.id.news));
        ptrl3.setOnRefreshListener(this);
        listPages.add(pager_xiaoyuan);
        initLunView3(pager_xiaoyuan);

        View pager_zhaokao = mInflater.inflate(R.layout.page_news_other,null);
        zhaokao_content = (LinearLayout) pager_zhaokao.findViewById(R.id.layout);
        PullToRefreshLayout ptrl4 = ((PullToRefreshLayout) pager_zhaokao.findViewById(R.id.news));
        ptrl4.setOnRefreshListener(this);
        listPages.add(pager_zhaokao);
        initLunView4(pager_zhaokao);
        // The adapter takes the list as built above; its order fixes the page positions.
        mPager.setAdapter(new MyPagerAdapter(listPages));
        mPager.setCurrentItem(0);
        // The page listener is attached after item 0 is selected, and the first page's banner and
        // list are then loaded directly below.
        mPager.setOnPageChangeListener(new News.MyOnPageChangeListener());
        // 刚开始加载图片
        setImages1(inflater);
        // Cleared because loadNews appends its rows.
        news_content.removeAllViews();
        loadNews();
        return view;
    }

    //第一栏的轮播图片
    public void setImages1(final LayoutInflater inflater){
        // URL built from flag at call time; with flag 1 it ends in "styleid=1".
        String temp = url_imgs + flag;
        // Status is read from the trimmed raw reply, while Gson parses the repalceAll output. On
        // status "0" the lists are rebuilt, skipping items with a null picture, and the banner is
        // rebuilt; any other status changes nothing, and parse errors are only logged.
        img1_httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result.trim(),"status");
                String s=repalceAll(result);
                if(status.equals("0")) {
                    try {
                        // Cleared first so a refresh replaces the old entries instead of adding to
                        // them.
                        imageList.clear();
                        id.clear();
                        Gson gson = new Gson();
                        LunboListObj ilist = gson.fromJson(s.trim(),
                                LunboListObj.class);
                        for (LunboObj i : ilist.getObj()) {
                            if (i.getNewspicture() != null) {
                                imageList.add(i.getNewspicture());
                                id.add(i.getIdcode());
                            }
                        }
                        // Uses the inflater's context for the adapter, so the inflater passed in
                        // must be non-null.
                        initBanner1(imageList, inflater.getContext(), id);
                    }catch(Exception e){
                        Log.e("error1,",""+e.getCause());
                    }
                }
            }
        });
        // The listener is set before sending so it is in place when the reply is handled.
        img1_httpUtil.sendByGet(temp);
    }

    //第二栏的轮播图片
    public void setImages2(final LayoutInflater inflater){
        // Same flow as setImages1, for the second page's banner, with the status check inside the
        // try.
        String temp = url_imgs + flag;
        img2_httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result.trim(),"status");
                String s=repalceAll(result);
                try {
                    if (status.equals("0")) {
                        imageList2.clear();
                        id2.clear();
                        Gson gson = new Gson();
                        LunboListObj ilist = gson.fromJson(s.trim(),
                                LunboListObj.class);
                        for (LunboObj i : ilist.getObj()) {
                            if (i.getNewspicture() != null) {
                                imageList2.add(i.getNewspicture());
                                id2.add(i.getIdcode());
                            }
                        }
                        // Builds the second page's banner from the refreshed parallel lists.
                        initBanner2(imageList2, inflater.getContext(), id2);
                    }
                }catch (Exception e){
                    Log.e("e2:",""+e.getCause());
                }
            }
        });
        img2_httpUtil.sendByGet(temp);
    }

    //第三栏的轮播图片
    public void setImages3(final LayoutInflater inflater){
        // Same flow as setImages1, for the third page's banner.
        String temp = url_imgs + flag;
        img3_httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result.trim(),"status");
                String s=repalceAll(result);
                if (status.equals("0")) {
                    // Cleared before parsing, outside the try, so a failed parse leaves these
                    // lists empty while the banner keeps its previous adapter.
                    imageList3.clear();
                    id3.clear();
                    try {
                        // Parsing uses the Gson instance from GsonUtil.getInstance() rather than a
                        // new Gson.
                        LunboListObj ilist = GsonUtil.getInstance().fromJson(s.trim(),
                                LunboListObj.class);
                        for (LunboObj i : ilist.getObj()) {
                            if (i.getNewspicture() != null) {
                                imageList3.add(i.getNewspicture());
                                id3.add(i.getIdcode());

                            }
                        }
                        initBanner3(imageList3, inflater.getContext(), id3);
                    }catch (Exception e){
                        Log.e("e3:",""+e.getCause());
                    }
                }
            }
        });
        img3_httpUtil.sendByGet(temp);
    }

    //第四栏的轮播图片
    public void setImages4(final LayoutInflater inflater){
        // Same flow as setImages3, for the fourth page's banner; here the clearing is inside the
        // try.
        String temp = url_imgs + flag;
        img4_httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result.trim(),"status");
                String s=repalceAll(result);
                if (status.equals("0")) {
                    try {
                        imageList4.clear();
                        id4.clear();
                        LunboListObj ilist = GsonUtil.getInstance().fromJson(s.trim(),
                                LunboListObj.class);
                        for (LunboObj i : ilist.getObj()) {
                            if (i.getNewspicture() != null) {
                                imageList4.add(i.getNewspicture());
                                id4.add(i.getIdcode());

                            }
                        }
                        initBanner4(imageList4, inflater.getContext(), id4);
                    }catch (Exception e){
                        Log.e("e4:",""+e.getCause());
                    }
                }
            }
        });
        img4_httpUtil.sendByGet(temp);
    }

    /**
     * Binds the four tab labels and underline bars, resets all to inactive, highlights tab 0 to
     * match the pager's first page, and registers click handlers on the two icons and the four
     * labels.
     */
    public void initView(View view){
        textViews[0]=(TextView)view.findViewById(R.id.tv1);
        textViews[1]=(TextView)view.findViewById(R.id.tv2);
        textViews[2]=(TextView)view.findViewById(R.id.tv3);
        textViews[3]=(TextView)view.findViewById(R.id.tv4);
        views[0]=view.findViewById(R.id.v1);
        views[1]=view.findViewById(R.id.v2);
        views[2]=view.findViewById(R.id.v3);
        views[3]=view.findViewById(R.id.v4);
        initTextViewAndBottom();
        textViews[0].setTextColor(Color.parseColor("#26D3F0"));
        views[0].setBackgroundColor(Color.parseColor("#26D3F0"));
         ownBtnView = (ImageView) view.findViewById(R.id.iv_geren);
        ownBtnView.setOnClickListener(this);
         tongzhi = (ImageView) view.findViewById(R.id.iv_tongzhi);
        tongzhi.setOnClickListener(this);
        // All four labels go to onClick, which tells them apart by view id.
        for(int i=0;i<4;i++){
            textViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // A label tap sets flag to the page's id (1 to 4) and moves the pager; only the underline
        // is coloured here, and the label colour and data load follow in onPageSelected.
        switch (view.getId()){
            case R.id.tv1:
                flag = 1;
                initTextViewAndBottom();
                views[0].setBackgroundColor(Color.parseColor("#26D3F0"));
                mPager.setCurrentItem(0);
                break;
            case R.id.tv2:
                flag = 2;
                initTextViewAndBottom();
                mPager.setCurrentItem(1);
                views[1].setBackgroundColor(Color.parseColor("#26D3F0"));
                break;
            case R.id.tv3:
                flag = 3;
                initTextViewAndBottom();
                mPager.setCurrentItem(2);
                views[2].setBackgroundColor(Color.parseColor("#26D3F0"));
                break;
            case R.id.tv4:
                flag = 4;
                initTextViewAndBottom();
                mPager.setCurrentItem(3);
                views[3].setBackgroundColor(Color.parseColor("#26D3F0"));
                break;
            // When DataUtil.pd is null the notification icon opens LoginActivity instead of
            // TongZhi.
            case R.id.iv_tongzhi:
                if(DataUtil.pd != null){
                    ActivityUtil.exchangeActivity(getActivity(), TongZhi.class);
                }else{
                    ActivityUtil.exchangeActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.iv_geren:
                //未登录时启动登陆界面
                if(DataUtil.pd==null){
                    ActivityUtil.exchangeActivity(getActivity(),LoginActivity.class);
                }else{
                    // Opened with startActivity directly, unlike the other branches, which go
                    // through ActivityUtil.
                    startActivity(new Intent(getActivity(),LogActivity.class));
                }
                break;
        }
    }


    /**
     * Sets every label to grey text and every bar to white; callers then colour only the selected
     * index.
     */
    private void initTextViewAndBottom(){
        for(int i=0;i<4;i++){
            textViews[i].setTextColor(Color.parseColor("#787373"));
            views[i].setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Looks up the banner and indicator inside the given page view, so each page gets its own pair
     * even though the ids are the same.
     */
    private void initLunView1(View view) {
            viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
            circleFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.circleflowindic);
    }

    /**
     * Builds a new looping adapter on each call and replaces the old one. Side buffer equals the
     * image count, and the start selection is count times 1000, always a multiple of the count;
     * with 3 images it starts at 3000. An empty list gives 0 for both. The auto flow timer starts
     * last, after the adapter and indicator are in place.
     */
    private void initBanner1(ArrayList<String> imageList,Context context,ArrayList<String> id) {
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(context, imageList,id).setInfiniteLoop(true);
        viewFlow.setAdapter(imageAdapter);
        viewFlow.setmSideBuffer(imageList.size());
        viewFlow.setFlowIndicator(circleFlowIndicator);
        viewFlow.setTimeSpan(10000);
        viewFlow.setSelection(imageList.size() * 1000);
        viewFlow.startAutoFlowTimer();
    }

    /**
     * Binds the second page's banner and indicator.
     */
    private void initLunView2(View view) {
            viewFlow2 = (ViewFlow) view.findViewById(R.id.viewflow);
            circleFlowIndicator2 = (CircleFlowIndicator) view.findViewById(R.id.circleflowindic);
    }

    /**
     * Same setup as initBanner1 on the second page's banner and indicator.
     */
    private void initBanner2(ArrayList<String> imageList,Context context,ArrayList<String> id) {
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(context, imageList, id).setInfiniteLoop(true);
        viewFlow2.setAdapter(imageAdapter);
        viewFlow2.setmSideBuffer(imageList.size());
        viewFlow2.setFlowIndicator(circleFlowIndicator2);
        viewFlow2.setTimeSpan(10000);
        viewFlow2.setSelection(imageList.size() * 1000);
        viewFlow2.startAutoFlowTimer();
    }

    /**
     * Binds the third page's banner and indicator.
     */
    private void initLunView3(View view) {
            viewFlow3 = (ViewFlow) view.findViewById(R.id.viewflow);
            circleFlowIndicator3 = (CircleFlowIndicator) view.findViewById(R.id.circleflowindic);
    }

    /**
     * Same setup as initBanner1 on the third page's banner and indicator.
     */
    private void initBanner3(ArrayList<String> imageList,Context context,ArrayList<String> id) {
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(context, imageList, id).setInfiniteLoop(true);
        viewFlow3.setAdapter(imageAdapter);
        viewFlow3.setmSideBuffer(imageList.size());
        viewFlow3.setFlowIndicator(circleFlowIndicator3);
        viewFlow3.setTimeSpan(10000);
        viewFlow3.setSelection(imageList.size() * 1000);
        viewFlow3.startAutoFlowTimer();
    }

    /**
     * Binds the fourth page's banner and indicator.
     */
    private void initLunView4(View view) {
            viewFlow4 = (ViewFlow) view.findViewById(R.id.viewflow);
            circleFlowIndicator4 = (CircleFlowIndicator) view.findViewById(R.id.circleflowindic);

    }

    /**
     * Same setup as initBanner1 on the fourth page's banner and indicator.
     */
    private void initBanner4(ArrayList<String> imageList,Context context,ArrayList<String> id) {
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(context, imageList, id).setInfiniteLoop(true);
        viewFlow4.setAdapter(imageAdapter);
        viewFlow4.setmSideBuffer(imageList.size());
        viewFlow4.setFlowIndicator(circleFlowIndicator4);
        viewFlow4.setTimeSpan(10000);
        viewFlow4.setSelection(imageList.size() * 1000);
        viewFlow4.startAutoFlowTimer();
    }

    /*
    * 加载新闻
    * */

    private void addNews(List<NewsObj> news)
    {
        // One LayoutParams instance is shared by every row, full width with a 10 px top margin. An
        // empty list adds nothing, and rows are only appended, so callers clear the container
        // first to avoid duplicates.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        // The item is final so the click listener below can capture it.
        for (final NewsObj newsObj:news) {
            OtherView newsView = new OtherView(getActivity());
            newsView.setImages(newsObj.getNewspicture());
            newsView.setTitle(newsObj.getHeadtitle());
            newsView.setLayoutParams(lp);
            newsView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Map<String,String> data = new HashMap<String, String>();
                    // The detail screen receives the item's idcode under the "SendID" key.
                    data.put("SendID",newsObj.getIdcode());
                    ActivityUtil.exchangeActivityWithData(getActivity(),NewsDetailActivity.class,data,false);
                }
            });
            // Appended to the first page's container.
            news_content.addView(newsView);
        }
    }

    //教育新闻的加载
    private void addJiaoYuXinXi(List<NewsObj> news){
        // Same row building as addNews, appending to the second page's container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        for (final NewsObj newsObj:news) {
            OtherView newsView = new OtherView(getActivity());
            newsView.setImages(newsObj.getNewspicture());
            newsView.setTitle(newsObj.getHeadtitle());
            newsView.setLayoutParams(lp);
            newsView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Map<String,String> data = new HashMap<String, String>();
                    data.put("SendID",newsObj.getIdcode());
                    ActivityUtil.exchangeActivityWithData(getActivity(),NewsDetailActivity.class,data,false);
                }
            });
            // Appended to the second page's container.
            jiaoyu_content.addView(newsView);
        }
    }

    //校园动态的加载
    private void addXiaoYuanDongTai(List<NewsObj> news){
        // Same row building as addNews, appending to the third page's container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        for (final NewsObj newsObj:news) {
            OtherView newsView = new OtherView(getActivity());
            newsView.setImages(newsObj.getNewspicture());
            newsView.setTitle(newsObj.getHeadtitle());
            newsView.setLayoutParams(lp);
            newsView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Map<String,String> data = new HashMap<String, String>();
                    data.put("SendID",newsObj.getIdcode());
                    ActivityUtil.exchangeActivityWithData(getActivity(),NewsDetailActivity.class,data,false);
                }
            });
            // Appended to the third page's container.
            xiaoyuan_content.addView(newsView);
        }
    }

    //招考信息的加载
    private void addZhaoKaoXinXi(List<NewsObj> news){
        // Same row building as addNews, appending to the fourth page's container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 10;
        for (final NewsObj newsObj:news) {
            OtherView newsView = new OtherView(getActivity());
            newsView.setImages(newsObj.getNewspicture());
            newsView.setTitle(newsObj.getHeadtitle());
            newsView.setLayoutParams(lp);
            newsView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Map<String,String> data = new HashMap<String, String>();
                    data.put("SendID",newsObj.getIdcode());
                    ActivityUtil.exchangeActivityWithData(getActivity(),NewsDetailActivity.class,data,false);
                }
            });
            // Appended to the fourth page's container.
            zhaokao_content.addView(newsView);
        }
    }

    /**
     * Recycles each bitmap before the lists are emptied, since clearing drops the only references
     * held here; empty lists do nothing.
     */
    private void clearAll() {
        for (Bitmap b : newsBit)
            b.recycle();
        for (Bitmap b : jiaoyuBit)
            b.recycle();
        for (Bitmap b : xiayuanBit)
            b.recycle();
        for (Bitmap b : zhaokaoBit)
            b.recycle();
        newsBit.clear();
        jiaoyuBit.clear();
        xiayuanBit.clear();
        zhaokaoBit.clear();
    }


    /**
     * Selects category id 1, swaps the colours of the guonei and guowai labels so guonei is
     * highlighted, and reloads the first page's list.
     */
    private void guoNei(){
        flag = 1;
        guonei.setBackgroundResource(R.color.top_background);
        guonei.setTextColor(getResources().getColor(R.color.white));
        guowai.setBackgroundResource(R.color.white);
        guowai.setTextColor(getResources().getColor(R.color.top_background));
        refreshNews();
    }

    /**
     * Selects category id 5, highlights guowai, and reloads the first page's list with that id.
     */
    private void guoWai(){
        flag = 5;
        guowai.setBackgroundResource(R.color.top_background);
        guowai.setTextColor(getResources().getColor(R.color.white));
        guonei.setBackgroundResource(R.color.white);
        guonei.setTextColor(getResources().getColor(R.color.top_background));
        refreshNews();
    }

    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clears the current page's rows, then requests its list and banner again with the current
        // flag. refreshFinish(0) is called right after the requests are issued, not from their
        // callbacks.
        if (curIndex == 0) {
            news_content.removeAllViews();
            loadNews();
            setImages1(inflater_all);
        } else if (curIndex == 3) {
            zhaokao_content.removeAllViews();
            loadZhaoKao();
            setImages4(inflater_all);
        } else if (curIndex == 2) {
            xiaoyuan_content.removeAllViews();
            loadXiaoYuan();
            setImages3(inflater_all);
        } else if (curIndex == 1) {
            jiaoyu_content.removeAllViews();
            loadJiaoYu();
            setImages2(inflater_all);
        }
        pullToRefreshLayout.refreshFinish(0);
    }

    //上拉加载
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Ends the load-more gesture at once; no data is fetched and no page counter changes.
        pullToRefreshLayout.loadmoreFinish(0);

    }

    /**
     * Same dispatch as onRefresh but without clearing; onPageSelected clears the page's container
     * before calling this.
     */
    private void changePage() {
        try {
            if (curIndex == 0) {
                loadNews();
                setImages1(inflater_all);
            } else if (curIndex == 3) {
                loadZhaoKao();
                setImages4(inflater_all);
            } else if (curIndex == 2) {
                loadXiaoYuan();
                setImages3(inflater_all);
            } else if (curIndex == 1) {
                loadJiaoYu();
                setImages2(inflater_all);
            }
        } catch (Exception e) {
            if(!(e instanceof Exception))
                Log.e("error", "" + e.getCause());
        }
    }


    public void refreshNews() {
        // Clears first, then asks for news_page times news_num rows; with page 1 and 5 per page
        // that gives rowOfPage=5, the same value loadNews sends.
        news_content.removeAllViews();
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + news_page + "&rowOfPage=" + news_page * news_num;
        news_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                // The reply can arrive after the fragment is detached, when getActivity() is null
                // and a toast cannot be shown.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        news_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // Status is read from the untrimmed reply here, unlike the banner handlers, which
                // trim it first.
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_news", s);
                if(status.equals("0")){
                    try{
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        addNews(newsList.getList());
                    }catch (Exception e1){
                        Log.e(" error,","-"+e1.getCause());
                    }
                }
            }
        });
        news_hu.sendByGet(url);
    }


    public void loadNews() {
        // Does not clear news_content; callers do that first. rowOfPage is news_num alone.
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + news_page + "&rowOfPage=" + news_num;
        news_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        news_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                // On status "0" the parsed list becomes rows on the first page; other statuses add
                // nothing.
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);

                Log.e("result_news", s);
                if(status.equals("0")) {
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        if (newsList.getList().size() > 0) {

                        }
                        addNews(newsList.getList());
                        refreshView.finishRefresh();
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        news_hu.sendByGet(url);
    }

    public void refreshJiaoYu(){
        // Clears the second page, then requests jiaoyu_page times jiaoyu_num rows; page 1 and 10
        // per page give rowOfPage=10.
        jiaoyu_content.removeAllViews();
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + jiaoyu_page + "&rowOfPage=" + jiaoyu_page * jiaoyu_num;
        jiaoyu_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        jiaoyu_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_jiaoyu", s);
                if(status.equals("0")){
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        addJiaoYuXinXi(newsList.getList());
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        jiaoyu_hu.sendByGet(url);
    }

    //加载教育信息的内容
    public void loadJiaoYu(){
        // Same URL as refreshJiaoYu but without clearing; onRefresh and onPageSelected clear
        // before it runs.
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + jiaoyu_page + "&rowOfPage=" +jiaoyu_num*jiaoyu_page;
        jiaoyu_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        jiaoyu_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_jiaoyu", s);
                if(status.equals("0")) {
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        if (newsList.getList().size() > 0) {
                        }
                        addJiaoYuXinXi(newsList.getList());
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        jiaoyu_hu.sendByGet(url);
    }

    public void refreshZhaoKao(){
        // Clears the fourth page and requests zhaokao_page times zhaokao_num rows.
        zhaokao_content.removeAllViews();
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + zhaokao_page + "&rowOfPage=" + zhaokao_page * zhaokao_num;
        zhaokao_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        zhaokao_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_zhaokao", s);
                if(status.equals("0")){
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        addZhaoKaoXinXi(newsList.getList());
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        zhaokao_hu.sendByGet(url);
    }

    //加载招考信息的内容
    public void  loadZhaoKao(){
        // Same request as refreshZhaoKao without clearing; callers clear first.
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + zhaokao_page + "&rowOfPage=" + zhaokao_page * zhaokao_num;
        zhaokao_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        zhaokao_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_zhaokao", s);
                if(status.equals("0")) {
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        if (newsList.getList().size() > 0) {
                        }
                        addZhaoKaoXinXi(newsList.getList());
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        zhaokao_hu.sendByGet(url);
    }

    //刷新校园动态的内容
    public void refreshXiaoYuan(){
        // Clears the third page and requests xiaoyuan_page times xiaoyuan_num rows.
        xiaoyuan_content.removeAllViews();
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + xiaoyuan_page + "&rowOfPage=" + xiaoyuan_page * xiaoyuan_num;
        xiaoyuan_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        xiaoyuan_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_ xiaoyuan", s);
                if(status.equals("0")){
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        addXiaoYuanDongTai(newsList.getList());
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        xiaoyuan_hu.sendByGet(url);
    }

    //加载校园动态的内容
    public void loadXiaoYuan(){
        // Unlike the other load methods, this one clears its own container, so the rows are
        // cleared twice when called from onRefresh or onPageSelected.
        xiaoyuan_content.removeAllViews();
        String url = DataUtil.urlBase+"/api.news.getMoreByStyle.do?sid="+flag+"&curPageNum=" + xiaoyuan_page + "&rowOfPage=" + xiaoyuan_num;
        xiaoyuan_hu.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });
        xiaoyuan_hu.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String status = GsonUtil.getString(result,"status");
                String s=repalceAll(result);
                Log.e("result_ xiaoyuan", s);
                if(status.equals("0")){
                    try {
                        NewsList newsList = GsonUtil.getInstance().fromJson(s, NewsList.class);
                        if (newsList.getList().size() > 0) {

                        }
                        addXiaoYuanDongTai(newsList.getList());
                    } catch (Exception e1) {
                        Log.e(" error,", "-" + e1.getCause());
                    }
                }
            }
        });
        xiaoyuan_hu.sendByGet(url);
    }
    //去掉空格，并转义斜杠和控制字符
    private String repalceAll(String s){
        // Copies the text one character at a time. Every space is dropped, even inside values, so
        // "a b" becomes "ab". A slash becomes backslash plus slash, which JSON reads back as a
        // plain slash. Raw newline, tab, form feed, return and backspace become two-character
        // escapes, because raw control characters are not allowed inside JSON strings. Empty input
        // returns an empty string.
        StringBuffer sb = new StringBuffer();
        char c;
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            switch (c) {
                case '/':
                    sb.append("\\/");
                    break;
                case ' ':
                    sb.append("");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Page selection is where a page's content is loaded: it updates curIndex and flag, clears
     * that page's rows and reloads its list and banner.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only prints the scroll state to standard output.
            System.out.println("change" + state);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // curIndex must be set before changePage, which branches on it.
            curIndex = position;
            initTextViewAndBottom();
            textViews[curIndex].setTextColor(Color.parseColor("#26D3F0"));
            views[curIndex].setBackgroundColor(Color.parseColor("#26D3F0"));
            // Positions map to category ids 0→1, 1→2, 2→3, 3→4, the same as the label taps in
            // onClick. flag is set before changePage because the URLs read it.
            switch (position){
                case 0:
                    flag = 1;
                    news_content.removeAllViews();
                    views[0].setBackgroundColor(Color.parseColor("#26D3F0"));
                    mPager.setCurrentItem(0);
                    changePage();
                    break;
                case 1:
                    flag = 2;
                    mPager.setCurrentItem(1);
                    jiaoyu_content.removeAllViews();
                    views[1].setBackgroundColor(Color.parseColor("#26D3F0"));
                    changePage();
                    break;
                case 2:
                    flag = 3;
                    mPager.setCurrentItem(2);
                    xiaoyuan_content.removeAllViews();
                    views[2].setBackgroundColor(Color.parseColor("#26D3F0"));
                    changePage();
                    break;
                case 3:
                    flag = 4;
                    mPager.setCurrentItem(3);
                    zhaokao_content.removeAllViews();
                    views[3].setBackgroundColor(Color.parseColor("#26D3F0"));
                    changePage();
                    break;
            }
        }
    }

    /**
     * Serves the four prebuilt page views; each view is its own page key, and the views are kept
     * in the list so they keep their content when the pager removes and re-adds them.
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * 界面列表
         */
        public List<View> mListViews;

        /**
         * Stores the given list itself, not a copy, so later changes to it are seen by the
         * adapter.
         */
        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // Four pages, as built in onCreateView.
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            // The view is returned as the key, which isViewFromObject matches by identity.
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // Identity match, valid because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }
}
