/*
 * Shows a four-tab recommendation screen as a fragment: a ViewPager holds four pull-to-refresh
 * pages, and each page is filled by its own list request. Selecting a page, by swiping or by
 * tapping a tab, stores its index in curIndex, restyles the tab strip, empties that page's
 * LinearLayout and calls changePage, which picks one of the add methods. Each add method starts a
 * fresh HttpUtil GET, parses a reply whose status is "0" with GsonUtil, and appends one row view
 * per item; tapping a row opens a detail activity. Page 1 is filtered by the subject text shown in
 * allMingshi. A separate subject-list request builds the ChooseTeacherPopwindow that offers the
 * subjects, and the fragment listens for that popup's confirmation so it can reload page 1.
 */
package com.ixrofen.aisheng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.BookListObj;
import com.ixrofen.aisheng.domain.BookObj;
import com.ixrofen.aisheng.domain.JiaoshuListObj;
import com.ixrofen.aisheng.domain.JiaoshuObj;
import com.ixrofen.aisheng.domain.KechengListObj;
import com.ixrofen.aisheng.domain.KechengObj;
import com.ixrofen.aisheng.domain.MingshiListObj;
import com.ixrofen.aisheng.domain.MingshiObj;
import com.ixrofen.aisheng.domain.Teacoursename;
import com.ixrofen.aisheng.domain.TeacoursenameList;
import com.ixrofen.aisheng.floor.MingShiListView;
import com.ixrofen.aisheng.floor.PullToRefreshLayout;
import com.ixrofen.aisheng.floor.XinWenListView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;
import com.ixrofen.aisheng.untils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three callbacks: clicks on the tabs and the subject button, confirmation from the
 * subject popup, and pull-to-refresh on all four pages.
 */
public class Tuijian extends Fragment implements View.OnClickListener, ChooseTeacherPopwindow.ChooseOKListener, PullToRefreshLayout.OnRefreshListener {

    // 控件
    private TextView allMingshi;
    /**
     * Row containers of pages 0 to 3, in pager order. Each loader appends to one of them, and
     * onPageSelected, onRefresh and ChooseOK empty it first so rows are not stacked twice.
     */
    private LinearLayout tuijian_ziyuan, tuijian_jiazhangxuexiao, tuijian_kecheng, tuijian_mingshi;
    /**
     * Tab labels indexed like the pager pages. Entry i is styled together with views[i], so both
     * arrays must stay as long as listPages.
     */
    private TextView[] textViews = new TextView[4];
    /**
     * Indicator bars under the tabs. A bar is coloured when its tab is active and white otherwise.
     */
    private View[] views = new View[4];
    private Context context;
    private PopupWindow popupWindow;
    private HttpUtil httpUtil;


    private LinearLayout layout;
    private ChooseTeacherPopwindow chooseTeacherPopwindow;
    /**
     * The pager's current item is the source of curIndex through MyOnPageChangeListener.
     */
    private ViewPager mPager;// viewpager
    /**
     * Holds the four inflated pages in tab order. The adapter keeps this same list and adds or
     * removes these view objects, so loaded rows survive while a page is off screen.
     */
    private List<View> listPages;//viewpageradapter的数据源
    private LayoutInflater mInflater;

    static final int btn_b = 101;
    /**
     * Only the value 3 changes anything: it makes the fragment open on page 3 instead of page 0.
     */
    int page;//启动碎片时传递的参数
    /**
     * Static, so the last selected page index is shared by every instance and outlives this
     * fragment. onPageSelected writes it on each page change.
     */
    public static int page_numb = 0;
    LoadingDialog loadingDialog; // 加载对话框

    private XinWenListView xinWenListView;
    /**
     * Each list request asks for the first page with at most 50 rows. onLoadMore never asks for
     * more, so a tab shows at most 50 items.
     */
    private String  haoshu = "http://api.service.example/api.recommend.goodBookList.do?curPageNum=1&rowOfPage=50";
    private String kecheng = "http://api.service.example/api.recommend.goodKeTangList.do?curPageNum=1&rowOfPage=50";
    private String jiaoshu = "http://api.service.example/api.recommend.jiaoShuYuRenList.do?curPageNum=1&rowOfPage=50";
    /**
     * Endpoint of the subject list that feeds the page 1 popup.
     */
    private String teacoursename_url = DataUtil.urlBase + "/api.recommend.teacherCourse.do";
    /**
     * Kept apart from httpUtil, which each loader replaces on every call, so the subject request
     * keeps its own listeners.
     */
    private HttpUtil teacoursename = new HttpUtil();
    /**
     * Subject name used in the teacher query. addMingShi overwrites it from allMingshi's text on
     * every call.
     */
    String kemu;
    /**
     * Index of the selected page. changePage and onRefresh read it to pick a loader, and the row
     * click handlers send it as flag. It starts at 0 to match the pager's first item.
     */
    private int curIndex = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Row views are built with this context. onCreateView takes it again because the fragment
        // may be recreated.
        context = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.activity_tuijian, null);

        Bundle bundle = getArguments();
        // Without arguments, page defaults to 0.
        page = bundle != null ? bundle.getInt("page") : 0;

        mPager = (ViewPager) view.findViewById(R.id.page_tuijian);
        listPages = new ArrayList<View>();
        mInflater = getActivity().getLayoutInflater();
        initView(view);

        // The subject list is requested once per view creation and runs alongside the page loads.
        // Until it answers, chooseTeacherPopwindow stays null and the subject button does nothing.
        loadTeacoursename(); // 获得科目列表


        // The subject button belongs only to page 1, and the fragment starts on page 0.
        allMingshi.setVisibility(View.GONE);

        //第一个页面
        View pager_ziyuan = mInflater.inflate(R.layout.pager_tuijian, null);
        // All four pages are inflated from the same layout: out_lin receives the rows and tuijian
        // is the refresh layout. Every refresh layout reports to this fragment, and onRefresh
        // tells the pages apart by curIndex.
        tuijian_ziyuan = (LinearLayout) pager_ziyuan.findViewById(R.id.out_lin);
        listPages.add(pager_ziyuan);
        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) pager_ziyuan.findViewById(R.id.tuijian);
        refreshLayout.setOnRefreshListener(this);

        //第二个页面
        View pager_jiazhangxuexiao = mInflater.inflate(R.layout.pager_tuijian, null);
        tuijian_jiazhangxuexiao = (LinearLayout) pager_jiazhangxuexiao.findViewById(R.id.out_lin);
        listPages.add(pager_jiazhangxuexiao);
        PullToRefreshLayout refreshLayout1 = (PullToRefreshLayout) pager_jiazhangxuexiao.findViewById(R.id.tuijian);
        refreshLayout1.setOnRefreshListener(this);

        //第三个页面
        View pager_kecheng = mInflater.inflate(R.layout.pager_tuijian, null);
        tuijian_kecheng = (LinearLayout) pager_kecheng.findViewById(R.id.out_lin);
        listPages.add(pager_kecheng);
        PullToRefreshLayout refreshLayout2 = (PullToRefreshLayout) pager_kecheng.findViewById(R.id.tuijian);
        refreshLayout2.setOnRefreshListener(this);

        //第四个页面
        View pager_mingshi = mInflater.inflate(R.layout.pager_tuijian, null);
        tuijian_mingshi = (LinearLayout) pager_mingshi.findViewById(R.id.out_lin);
        listPages.add(pager_mingshi);
        PullToRefreshLayout refreshLayout3 = (PullToRefreshLayout) pager_mingshi.findViewById(R.id.tuijian);
        refreshLayout3.setOnRefreshListener(this);

        // Pages are added in the order 0 to 3, matching the indices of textViews and views.
        mPager.setAdapter(new MyPagerAdapter(listPages));
        mPager.setCurrentItem(0);
        // Page 0 is loaded directly because the change listener is attached only on the next line.
        // Also, selecting item 0 while it is already current reports no page change.
        addHaoShu();
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With page equal to 3, moving from 0 to 3 now that the listener is attached fires
        // onPageSelected(3), which loads page 3. Page 0 keeps the rows requested just before.
        if (page != 3) {
            mPager.setCurrentItem(0);
        } else {
            mPager.setCurrentItem(3);
        }
        return view;
    }

    public void initView(View view) {
        textViews[0] = (TextView) view.findViewById(R.id.tv1);
        textViews[1] = (TextView) view.findViewById(R.id.tv2);
        textViews[2] = (TextView) view.findViewById(R.id.tv3);
        textViews[3] = (TextView) view.findViewById(R.id.tv4);

        views[0] = view.findViewById(R.id.v1);
        views[1] = view.findViewById(R.id.v2);
        views[2] = view.findViewById(R.id.v3);
        views[3] = view.findViewById(R.id.v4);

        allMingshi = (TextView) view.findViewById(R.id.all_mingshi);


        allMingshi.setOnClickListener(this);

        // All four tabs share one handler, and onClick tells them apart by view id.
        for (int i = 0; i < 4; i++) {
            textViews[i].setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        // Every tab is reset first, so only the tapped tab ends up highlighted.
        initTextViewAndBottom();

        switch (view.getId()) {
            case R.id.tv1:
                kemu = "全部";
                views[0].setBackgroundColor(Color.parseColor("#26D3F0"));
                textViews[0].setTextColor(Color.parseColor("#26D3F0"));
                allMingshi.setVisibility(View.GONE);
                // Loading is left to onPageSelected. The ViewPager reports a selection only when
                // the item actually changes, so tapping the tab already shown does not reload it.
                mPager.setCurrentItem(0);
                break;
            case R.id.tv2:
                views[1].setBackgroundColor(Color.parseColor("#26D3F0"));
                textViews[1].setTextColor(Color.parseColor("#26D3F0"));
                allMingshi.setVisibility(View.VISIBLE);
                mPager.setCurrentItem(1);
                break;
            case R.id.tv3:
                // Without a login (DataUtil.pd null) the tab still switches to page 2;
                // changePage then starts the login screen instead of loading courses.
                if (DataUtil.pd == null) {
                    views[2].setBackgroundColor(Color.parseColor("#26D3F0"));
                    textViews[2].setTextColor(Color.parseColor("#26D3F0"));
                    mPager.setCurrentItem(2);
                } else {
                    views[2].setBackgroundColor(Color.parseColor("#26D3F0"));
                    textViews[2].setTextColor(Color.parseColor("#26D3F0"));
                    allMingshi.setVisibility(View.GONE);
                    mPager.setCurrentItem(2);
                }
                break;
            case R.id.tv4:
                views[3].setBackgroundColor(Color.parseColor("#26D3F0"));
                textViews[3].setTextColor(Color.parseColor("#26D3F0"));
                allMingshi.setVisibility(View.GONE);
                mPager.setCurrentItem(3);
                break;
            case R.id.all_mingshi:
                // Tab 1 is highlighted again because the reset above cleared it. The button is
                // visible only on page 1, and the page is not changed.
                views[1].setBackgroundColor(Color.parseColor("#26D3F0"));
                textViews[1].setTextColor(Color.parseColor("#26D3F0"));
                // 科目列表加载完成后才有弹窗
                if (chooseTeacherPopwindow != null) {
                    chooseTeacherPopwindow.show(view, allMingshi);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        // Empties the container of the current page, then starts a fresh request for it. Example:
        // pulling on page 3 clears tuijian_mingshi and calls addJiaoShu.
        switch (curIndex) {
            case 0:
                tuijian_ziyuan.removeAllViews();
                addHaoShu();
                break;
            case 1:
                tuijian_jiazhangxuexiao.removeAllViews();
                addMingShi();
                break;
            case 2:
                tuijian_kecheng.removeAllViews();
                addKeCheng();
                break;
            case 3:
                tuijian_mingshi.removeAllViews();
                addJiaoShu();
                break;
            default:
                break;
        }

        // Called as soon as the request has been started, so the refresh indicator closes before
        // the new rows arrive.
        pullToRefreshLayout.refreshFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Finished at once: no further pages are requested.
        pullToRefreshLayout.loadmoreFinish(0);
    }


    /**
     * 重置标签文字颜色和下方指示条
     */
    private void initTextViewAndBottom() {
        // Default look of every tab: grey text over a white bar.
        for (int i = 0; i < 4; i++) {
            textViews[i].setTextColor(Color.parseColor("#787373"));
            views[i].setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Drives all data loading for page changes, whether they come from swipes or from tab taps.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // Stored first, because the restyling below and changePage both read curIndex.
            curIndex = arg0;
            initTextViewAndBottom();
            textViews[curIndex].setTextColor(Color.parseColor("#26D3F0"));
            views[curIndex].setBackgroundColor(Color.parseColor("#26D3F0"));
            // Each case empties its page before changePage appends fresh rows, so a page that is
            // shown again is reloaded rather than duplicated. Only page 1 shows the subject
            // button.
            switch (arg0) {
                case 0:
                    allMingshi.setVisibility(View.GONE);
                    page_numb = 0;
                    tuijian_ziyuan.removeAllViews();
                    mPager.setCurrentItem(0);
                    changePage();

                    break;
                case 1:
                    tuijian_jiazhangxuexiao.removeAllViews();
                    allMingshi.setVisibility(View.VISIBLE);
                    page_numb = 1;
                    mPager.setCurrentItem(1);
                    changePage();
                    break;
                case 2:
                    tuijian_kecheng.removeAllViews();
                    allMingshi.setVisibility(View.GONE);
                    page_numb = 2;
                    mPager.setCurrentItem(2);
                    changePage();

                    break;
                case 3:
                    allMingshi.setVisibility(View.GONE);
                    tuijian_mingshi.removeAllViews();
                    page_numb = 3;
                    mPager.setCurrentItem(3);
                    changePage();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            System.out.println("change" + arg0);
        }
    }

    /**
     * Keeps all pages alive in mListViews. instantiateItem adds the stored view at index 0 and
     * returns that same object, which is why isViewFromObject compares identity. destroyItem
     * removes the view from the pager without discarding it.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);
            return mListViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved for the pages: their contents are rebuilt through the page change
            // listener.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * 按当前页面加载对应的数据
     */
    private void changePage() {

        // Any exception thrown while starting a load is caught here and not rethrown.
        try {

            // Dispatches on curIndex. Page 2 needs a login, meaning DataUtil.pd must not be null;
            // otherwise LoginActivity is started and the page stays empty.
            switch (curIndex) {
                case 0:
                    addHaoShu();
                    break;
                case 1:
                    addMingShi();
                    break;
                case 2:
                    if (DataUtil.pd == null){
                        startActivity(new Intent(getActivity(),LoginActivity.class));
                    } else {
                        addKeCheng();
                    }
                    break;
                case 3:
                    addJiaoShu();
                    break;
                default:
                    break;
            }

        } catch (Exception ex) {
            if (!(ex instanceof Exception))
                Log.e("error", ex.getCause() + "");
        }
    }

    /**
     * Registers both listeners before sendByGet. Only a reply with status "0" creates the popup
     * and sets the button text.
     */
    private void loadTeacoursename() {
        teacoursename.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                // The reply can arrive after the fragment has left its activity. Without an
                // activity there is no context for the Toast.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
        teacoursename.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String results) {
                if (getActivity() == null) return;

                // A synthetic "全部" entry is put at index 0 so the first choice in the popup means
                // all subjects. Example: a reply listing 数学 and 语文 gives the popup 全部, 数学, 语文.
                Teacoursename name = new Teacoursename();
                name.setTeacoursename("全部");

                teacoursename_url = UrlUtils.getUrl(teacoursename_url);

                if (GsonUtil.getString(results, "status").equals("0")) {
                    TeacoursenameList list = GsonUtil.getInstance().fromJson(results, TeacoursenameList.class);
                    list.getList().add(0, name);
                    // The fragment registers as the popup's listener, so a confirmed choice comes
                    // back through ChooseOK.
                    chooseTeacherPopwindow = new ChooseTeacherPopwindow(getActivity(), list.getList());
                    chooseTeacherPopwindow.setChooseOKListener(Tuijian.this);

                    if (list == null) {
                        return;
                    }
                    if (list.getList() == null) {
                        return;
                    }
                    if (list.getList().get(0) == null) {
                        return;
                    }

                    // From here on addMingShi sends 全部 as courseName. Before this reply arrives,
                    // it sends whatever text the layout gave allMingshi.
                    allMingshi.setText("全部");
                    allMingshi.setTextColor(context.getResources().getColor(R.color.top_background));
                    allMingshi.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);


                }

            }
        });
        teacoursename.sendByGet(teacoursename_url);

    }

    /**
     * Called when the popup confirms a choice. Page 1 is emptied and reloaded; addMingShi reads
     * the subject from allMingshi, the same view the popup's show receives.
     */
    @Override
    public void ChooseOK() {
        tuijian_jiazhangxuexiao.removeAllViews();
        addMingShi();
    }


    /**
     * Fills page 3. A loading dialog stays up until either listener dismisses it.
     */
    private void addJiaoShu() {

        loadingDialog = new LoadingDialog(getActivity(), "加载中...");
        loadingDialog.show();
        // A new HttpUtil replaces the field on every call, and its listeners are attached before
        // sendByGet.
        httpUtil = new HttpUtil();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String results) {
                loadingDialog.dismiss();
                // Rows are built only for status "0". Any other status leaves the page empty
                // without a message.
                if (GsonUtil.getString(results, "status").equals("0")) {
                    JiaoshuListObj list = GsonUtil.getInstance().fromJson(results, JiaoshuListObj.class);
                    for (final JiaoshuObj obj: list.getList()){
                        // The row class has the same simple name as this fragment, so it has to be
                        // written with its full package.
                        com.ixrofen.aisheng.floor.Tuijian jiaoShuListView = new com.ixrofen.aisheng.floor.Tuijian(context);
                        jiaoShuListView.setImages(obj.getJpicture());
                        jiaoShuListView.setTitle(obj.getJheader());
                        jiaoShuListView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("SendID", obj.getIdcode());
                                // flag carries curIndex at tap time, and the detail screen
                                // receives it next to the item id.
                                data.put("flag", curIndex + "");
                                ActivityUtil.exchangeActivityWithData(getActivity(), TuiJianDetailActivity.class, data, false);
                            }
                        });
                        tuijian_mingshi.addView(jiaoShuListView);
                    }
                }
            }
        });
        httpUtil.sendByGet(jiaoshu);
    }

    /**
     * Fills page 0. Unlike the other loaders it shows no loading dialog, and it is also the load
     * started directly from onCreateView.
     */
    private void addHaoShu() {
        httpUtil = new HttpUtil();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String results) {
                if (GsonUtil.getString(results, "status").equals("0")) {
                    BookListObj list = GsonUtil.getInstance().fromJson(results, BookListObj.class);
                    for (final BookObj obj : list.getList()) {
                        final com.ixrofen.aisheng.floor.Tuijian haoShuView = new com.ixrofen.aisheng.floor.Tuijian(context);
                        haoShuView.setImages(obj.getBpicture());
                        haoShuView.setTitle(obj.getBname());
                        haoShuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("SendID", obj.getIdcode());
                                data.put("flag", curIndex + "");
                                ActivityUtil.exchangeActivityWithData(getActivity(), TuiJianDetailActivity.class, data, false);
                            }
                        });
                        tuijian_ziyuan.addView(haoShuView);
                    }
                }
            }
        });
        httpUtil.sendByGet(haoshu);
    }
    /**
     * Fills page 2. Each course row shows its picture, name, lecturer, address and time. When
     * reached through changePage, the login check has already been done.
     */
    private void addKeCheng() {
        httpUtil = new HttpUtil();

        loadingDialog = new LoadingDialog(getActivity(), "加载中...");
        loadingDialog.show();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String results) {
                loadingDialog.dismiss();
                if (GsonUtil.getString(results, "status").equals("0")) {
                    KechengListObj list = GsonUtil.getInstance().fromJson(results, KechengListObj.class);
                    for (final KechengObj obj : list.getList()) {
                        final XinWenListView keChengView = new XinWenListView(context);
                        keChengView.setImages(obj.getKpicture());
                        keChengView.setTitle(obj.getKname());
                        keChengView.setContent(obj.getJiangname());
                        keChengView.setBottom(obj.getKaddress());
                        keChengView.setTime(obj.getAddtime());
                        keChengView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("SendID", obj.getIdcode());
                                data.put("flag", curIndex + "");
                                ActivityUtil.exchangeActivityWithData(getActivity(), TuiJianDetailActivity.class, data, false);
                            }
                        });
                        tuijian_kecheng.addView(keChengView);
                    }
                }

            }
        });
        httpUtil.sendByGet(kecheng);
    }

    /**
     * Fills page 1 with teachers of one subject. Example: if allMingshi shows 数学, the query
     * carries courseName=数学, and UrlUtils.getUrl is applied to the whole URL before sending.
     */
    private void addMingShi() {
        httpUtil = new HttpUtil();
        kemu = allMingshi.getText().toString();
        String jiaoshi = "http://api.service.example/api.recommend.goodTeachersList.do?curPageNum=1&courseName="+kemu + "&rowOfPage=50";
        jiaoshi = UrlUtils.getUrl(jiaoshi);
        loadingDialog = new LoadingDialog(getActivity(), "加载中...");
        loadingDialog.show();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String results) {
                loadingDialog.dismiss();
                if (GsonUtil.getString(results, "status").equals("0")) {
                    MingshiListObj list = GsonUtil.getInstance().fromJson(results, MingshiListObj.class);
                    for (final MingshiObj obj : list.getList()) {
                        MingShiListView mingShiListView = new MingShiListView(context);
                        mingShiListView.setImages(obj.getGtpicture());
                        mingShiListView.setTitle(obj.getTeaname());
                        mingShiListView.setContent1("教学科目:" + obj.getTeacoursename());
                        mingShiListView.setContent2("教学科目:" + obj.getTeacoursename());
                        mingShiListView.setContent3("所在学校:" + obj.getFromschoolname());
                        mingShiListView.setContent4("教学理念:" + obj.getJlinian());
                        mingShiListView.setBottom(obj.getTdianzan());
                        mingShiListView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Teacher rows open MinShiDetailActivity with tid and photo,
                                // instead of the SendID and flag used by the other pages.
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("tid", obj.getIdcode());
                                data.put("photo", obj.getGtpicture());
                                ActivityUtil.exchangeActivityWithData(getActivity(), MinShiDetailActivity.class, data, false);
                            }
                        });
                        tuijian_jiazhangxuexiao.addView(mingShiListView);
                    }
                }


            }
        });
        httpUtil.sendByGet(jiaoshi);
        Log.d("caonima gechou x", "" + jiaoshi);
    }

    /**
     * Nothing is reloaded when the user returns from another activity. A page fills again only
     * when it is selected or pulled to refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
