/*
 * Shows the questions of one questionnaire, one per ViewPager page, and posts the collected
 * answers. onCreate takes the questionnaire id from the SendID extra, builds the request URLs,
 * prepares the pager and buttons, and starts a chain of two GETs on the shared httpUtil: first the
 * survey list, then, from its success callback, the question list, which builds one page and one
 * DayWorkView per question. The page field, all_Page and changePage keep the previous and next
 * buttons in step with the pager, whether it moves by button or by swipe. A tap on next at the
 * last page calls ok, which serializes every DayWorkView result and posts them.
 */
package com.ixrofen.aisheng;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixrofen.aisheng.domain.WenJuanList;
import com.ixrofen.aisheng.domain.WenJuanObj;
import com.ixrofen.aisheng.domain.WenTi;
import com.ixrofen.aisheng.domain.WenTiList;
import com.ixrofen.aisheng.floor.DayWorkView;
import com.ixrofen.aisheng.floor.WenTiView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.LoadingDialog;
import com.ixrofen.aisheng.untils.ZhengCeUtil;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhengCeDetailActivity extends BaseActivity implements View.OnClickListener {

    private Button old;
    /**
     * Question-list endpoint; onCreate appends the questionnaire id and the user's id code to it
     * to form url8.
     */
    private String url = DataUtil.urlBase + "/api.zhengcediaocha.questionList.do?WenJuanId=";//获取问卷题目列表的url
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Questionnaire id sent to both endpoints; onCreate replaces it with the SendID extra and
     * falls back to this default only when the extra is absent.
     */
    private String zid = "2c430e4b0fed44e39c3933c32bf86b62";
    /**
     * Zero-based index of the question on screen, kept equal to the pager's current item by
     * onClick and by MyOnPageChangeListener.
     */
    private int page = 0;
    /**
     * Number of question pages; stays at 100 until getDetail sets it to the size of the returned
     * question list, so before then changePage treats page 0 as the first of many.
     */
    private int all_Page = 100;
    String url8;
    private String ok_url;
    private LoadingDialog loadingDialog;
    private LinearLayout data;
    /**
     * Survey entries from the list request, searched by ZhengCeUtil.findById to title each
     * question page; stays null if that request does not return status "0".
     */
    List<WenJuanObj> wenJuanList;

    private ViewPager mPager;//页卡内容
    private List<View> listPages;// Tab页面列表
    private LayoutInflater mInflater;  // 引入java布局器
    /**
     * Built when the activity object is constructed, before onCreate's login check; with no
     * DataUtil.pd the userId parameter is empty. Requests page 1 with up to 50 survey entries.
     */
    private String list_url = DataUtil.urlBase + "/api.zhengcediaocha.dianchalist.do?userId=" + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode()) + "&curPageNum=1&rowOfPage=50";
    private Button next;
    List<WenTiView> wenTiViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ActivityUtil.loginInstead returns true, onCreate returns before any layout, view
        // lookup or request, so none of the later fields are set up.
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_zheng_ce_detail);
        zid = getIntent().getStringExtra("SendID");
        if (zid == null) {
            zid = "2c430e4b0fed44e39c3933c32bf86b62";
        }
        Log.d("ZIDDDDDDDDDDDDDDDD", zid + "");
        // url8 is the question-list endpoint, then the questionnaire id, then "&userId=" and the
        // user's id code; getDetail sends it.
        url8 = url + zid + "&userId=" + DataUtil.pd.getObj().get(0).getIdcode();
        ok_url = DataUtil.urlBase+"/api.zhengcediaocha.result.do?Userid="+DataUtil.pd.getObj().get(0).getIdcode()+"&DiaochaBiaoId="+zid+"&userType=0&stCont=1234556&resultJson=";
        // initPagerView must run before initView, because initView starts the requests whose
        // callbacks use mPager, listPages and mInflater.
        initPagerView();
        initView();
        // With page still 0 this shows only the next button, labelled for the next question, and
        // hides old; it runs again once getDetail knows all_Page.
        changePage();
    }


    /**
     * Maps page to button state in three cases: the first page hides old, middle pages show both
     * buttons with the next-question label, and the last page relabels next as the submit button.
     * Example with all_Page = 3: page 0 takes the first branch, page 1 the second because 0 < 1 <
     * 2, and page 2 the third.
     */
    public void changePage() {
        if (page == 0) {
            next.setVisibility(View.VISIBLE);
            next.setText("下一题");
            next.setBackgroundResource(R.color.top_background);
            old.setVisibility(View.GONE);

        } else if (page > 0 && page < all_Page - 1) {
            next.setVisibility(View.VISIBLE);
            next.setText("下一题");
            next.setBackgroundResource(R.color.top_background);
            old.setVisibility(View.VISIBLE);
        } else if (page == all_Page - 1) {
            next.setVisibility(View.VISIBLE);
            old.setVisibility(View.VISIBLE);
            next.setText("提交");
            next.setBackgroundResource(R.color.orangeBtn);
        }

    }

    /**
     * listPages is filled later by getDetail, one view per question, and then handed to
     * MyPagerAdapter.
     */
    public void initPagerView() {
        mPager = (ViewPager) findViewById(R.id.vPager_question);
        listPages = new ArrayList<View>();
        mInflater = getLayoutInflater();
    }

    public void initView() {
        old = (Button) findViewById(R.id.old);
        old.setOnClickListener(this);
        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, "加载中。。。");
        // getDetail's callback calls changePage, so the buttons must be bound above before this
        // load chain starts.
        getList();

    }

    /**
     * Requests the survey list, stores its entries in wenJuanList when status is "0", and then
     * calls getDetail from the success callback whatever the status. The question request
     * therefore starts only after this response, with wenJuanList ready for title lookup. On a
     * network failure it shows a toast and getDetail is never called, leaving the pager empty.
     */
    public void getList() {
        // Listeners are installed on the shared httpUtil right before each send, and getDetail and
        // ok replace them with their own, so the handlers in place are always those of the method
        // that sent the latest request.
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                if (GsonUtil.getString(result, "status").equals("0")) {
                    loadingDialog.dismiss();
                    WenJuanList went = GsonUtil.getInstance().fromJson(result, WenJuanList.class);
                    wenJuanList = went.getList();
                }
                getDetail();
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(ZhengCeDetailActivity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
        httpUtil.sendByGet(list_url);
    }

    /**
     * Requests the questions for zid. On status "0" it sets all_Page to the question count and
     * refreshes the buttons. For each question it inflates page_question_item, titles it with the
     * matching survey entry's header, fills a DayWorkView with the question text and options, and
     * keeps that view in dayWorkViews. listPages and dayWorkViews grow in the same loop, so page n
     * shows the DayWorkView whose answer ok() puts at position n of the array. Any other status
     * shows the server's msg field.
     */
    public void getDetail() {
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                Log.e("result:", result);
                int i = 1;
                if (GsonUtil.getString(result, "status").equals("0")) {
                    WenTiList wenTiList = GsonUtil.getInstance().fromJson(result, WenTiList.class);
                    // Example: five questions give all_Page = 5, so index 4 becomes the submit
                    // page.
                    all_Page = wenTiList.getList().size();
                    changePage();
                    if (wenTiList != null) {
                        for (WenTi w : wenTiList.getList()) {
                            Log.e("w_question", w.getScontent());
                            View pager = mInflater.inflate(R.layout.page_question_item, null);
                            LinearLayout content = (LinearLayout) pager.findViewById(R.id.content);
                            TextView title = (TextView) pager.findViewById(R.id.title);
                            TextView des = (TextView) pager.findViewById(R.id.des);
                            // Looks up the survey entry by the question's getWenjuan value; when
                            // none matches, title and des keep whatever the layout supplies.
                            WenJuanObj wenJuanObj = ZhengCeUtil.findById(wenJuanList, w.getWenjuan());
                            if (wenJuanObj != null) {
                                title.setText(wenJuanObj.getSheader());
                                des.setText("您好，这是一条关于" + wenJuanObj.getSheader() + "的调查问卷，希望占用您两分钟的时间来完成这份问卷，非常感谢！");
                            }
                            DayWorkView dayWorkView = new DayWorkView(ZhengCeDetailActivity.this);
                            if (w != null) {
                                dayWorkView.setTitle(w.getScontent());
                                dayWorkView.setXuanXiang(w.getXuanxiang());
                            }
                            content.addView(dayWorkView);
                            // MATCH_PARENT on both axes lets the question view fill the page's
                            // content area.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            dayWorkView.setLayoutParams(layoutParams);
                            dayWorkViews.add(dayWorkView);
                            listPages.add(pager);
                            WenTiView view = new WenTiView(ZhengCeDetailActivity.this);
                            i++;
                        }
                        // The adapter is set only after every page exists, because it reports
                        // listPages.size() as its page count.
                        mPager.setAdapter(new MyPagerAdapter(listPages));
                        mPager.setCurrentItem(0);
                        // Registered after setCurrentItem(0), so the initial selection does not
                        // pass through the listener; later swipes update page.
                        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
                    }
                } else {
                    Toast.makeText(ZhengCeDetailActivity.this, GsonUtil.getString(result, "msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(ZhengCeDetailActivity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
        httpUtil.sendByGet(url8);
    }

    /**
     * next advances while page < all_Page - 1 and otherwise submits. With all_Page = 3, taps from
     * page 0 go to 1, then to 2, and the third tap calls ok(). old steps back and does nothing on
     * page 0. Each move calls setCurrentItem before changePage so the pager and the buttons agree.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                if (page < all_Page - 1) {
                    page++;
                    mPager.setCurrentItem(page);
                    changePage();
                } else {
                    ok();

                }
                break;
            case R.id.old:
                if (page > 0) {
                    page--;
                    mPager.setCurrentItem(page);
                    changePage();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, installs the result handlers, then posts every answer as a JSON
     * array. Status "1" means the user already answered this kind of survey, "0" means the answers
     * were saved and closes the activity, and anything else asks the user to resubmit. The dialog
     * is dismissed on every outcome.
     */
    public void ok() {
        loadingDialog.show();
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                Log.e("success_result:", result);
                loadingDialog.dismiss();
                String status = GsonUtil.getString(result, "status");
                if (status.equals("1")) {
                    Toast.makeText(ZhengCeDetailActivity.this, "您已经填过此类调查问卷了", Toast.LENGTH_SHORT).show();
                } else if (status.equals("0")) {
                    Toast.makeText(ZhengCeDetailActivity.this, "已填写完成", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ZhengCeDetailActivity.this, "提交失败，请重新提交", Toast.LENGTH_SHORT).show();
                }

            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                loadingDialog.dismiss();
                Toast.makeText(ZhengCeDetailActivity.this, "请求失败,请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
        JSONArray jsonArray = new JSONArray();
        new ArrayList<>();

                for (DayWorkView dayWorkView : dayWorkViews){
                    try {
                        // Each result goes through Gson to text and back through org.json so it
                        // can be put in the JSONArray as an object. If that text is not a JSON
                        // object the constructor throws, the stack trace is printed and that
                        // answer is left out, which shifts later answers down.
                        JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(dayWorkView.getResult()));
                        jsonArray.put(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


        String result = jsonArray.toString();
        // The answers and ids travel as form body parameters of a POST, not in the URL.
        RequestParams params = new RequestParams();
        params.addBodyParameter("resultJson",result);
        params.addBodyParameter("Userid",DataUtil.pd.getObj().get(0).getIdcode());
        params.addBodyParameter("DiaochaBiaoId",zid);
        params.addBodyParameter("userType","0");
        params.addBodyParameter("stCont","");
        Log.e("result:",result);
        httpUtil.sendByPost(DataUtil.urlBase+"/api.zhengcediaocha.result.do",params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to the JPush SDK, paired with the call in onResume.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * Last selected page index; onPageSelected only prints it, then updates it.
     */
    private int curIndex = 0;
    /**
     * DayWorkViews in question order, filled by getDetail and read by ok().
     */
    List<DayWorkView> dayWorkViews = new ArrayList<>();

    /**
     * Keeps page equal to the pager's selected item when the user swipes, then refreshes the
     * buttons.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int arg0) {
            page = arg0;
            changePage();
            System.out.println("select" + curIndex);
            curIndex = arg0;
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {
            System.out.println("change" + arg0);
        }
    }

    /**
     * Serves the prebuilt question views in listPages instead of creating a view for each
     * position.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }


        /**
         * Removes the page from the pager but keeps it in the list, so it can be added back when
         * the user returns to it.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));// 删除页卡
        }


        @Override
        public void finishUpdate(View container) {
        }


        @Override
        public int getCount() {
            return mListViews.size();// 返回页卡的数量
        }


        /**
         * Adds the stored view to the pager and returns the view itself as the page key, which
         * isViewFromObject checks by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(mListViews.get(position), 0);// 添加页卡

            return mListViews.get(position);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }


        /**
         * Returns null, so the adapter saves no state of its own.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }


        @Override
        public void startUpdate(View container) {
        }


    }
}
