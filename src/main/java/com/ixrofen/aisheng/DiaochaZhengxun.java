/*
 * Fragment with entry points to the survey screen, the checking screen and the JiSiGuangYi screen.
 * It also has two previews, each showing up to three rows fetched over HTTP. onCreateView binds
 * the views, then starts both requests. The survey list URL depends on whether DataUtil.pd holds a
 * logged-in user. Each response with status "0" replaces the rows in its container. Tapping a row
 * opens its detail screen with the row's idcode under "SendID", or the login screen when no one is
 * logged in.
 */
package com.ixrofen.aisheng;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.JiSiGuangYiListObj;
import com.ixrofen.aisheng.domain.JiSiGuangYiObj;
import com.ixrofen.aisheng.domain.WenJuanList;
import com.ixrofen.aisheng.domain.WenJuanObj;
import com.ixrofen.aisheng.floor.ListTopView;
import com.ixrofen.aisheng.floor.TiaoMuView;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class DiaochaZhengxun extends Fragment implements View.OnClickListener {


  /**
   * 存放 调查 正讯 布局
   */

    private LinearLayout ll_jisiguangyi;

    private LinearLayout ll_zhengcediaocha;

    private LinearLayout ll_jianyanxiance;

    private LinearLayout ll_zhengce;

    private LinearLayout ll_jisi;

  /**
   * One client per list, created in the constructor and reused. Each setData call replaces that
   * client's listeners before sending.
   */
  private HttpUtil httpUtil1,httpUtil2;

  /**
   * For logged-in users the user id and paging parameters are appended to this at runtime.
   */
  private String url1 = DataUtil.urlBase + "/api.zhengcediaocha.teacherdianchalist.do?userId=";
  /**
   * Used instead of url1 when no one is logged in; asks for the first page of ten rows.
   */
  private String url3 = DataUtil.urlBase + "/api.zhengcediaocha.notLogindianchalist.do"
      + "?curPageNum=1&rowOfPage=10";

  /**
   * Asks for the first page of ten rows, of which only three are shown.
   */
  private String url2 = DataUtil.urlBase + "/api.jsgy.jsgylist.do?curPageNum=1&rowOfPage=10";

  private ListTopView zhengce;
  private ListTopView jisi;

  public DiaochaZhengxun() {
    httpUtil1 = new HttpUtil();
    httpUtil2 = new HttpUtil();
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the container.
        View view =  inflater.inflate(R.layout.activity_diaocha_zhengxun, null);

        ll_jisiguangyi = (LinearLayout) view.findViewById(R.id.ll_jisiguangyi);
      ll_jisiguangyi.setOnClickListener(this);

        ll_zhengcediaocha = (LinearLayout) view.findViewById(R.id.ll_zhengcediaocha);
      ll_zhengcediaocha.setOnClickListener(this);

        // The view with id lin2 is the entry that the click switch sends either to login or to the
        // checking screen.
        ll_jianyanxiance = (LinearLayout) view.findViewById(R.id.lin2);
      ll_jianyanxiance.setOnClickListener(this);

        zhengce = (ListTopView) view.findViewById(R.id.ltv_zhengce);
        zhengce.setImage(R.drawable.zhengce);
      zhengce.setOnClickListener(this);

        jisi = (ListTopView) view.findViewById(R.id.ltv_jisi);
        jisi.setImage(R.drawable.jiazhang);
      jisi.setOnClickListener(this);

        ll_zhengce = (LinearLayout) view.findViewById(R.id.ll_zhengce);
        ll_jisi = (LinearLayout) view.findViewById(R.id.ll_jisi);

    // When logged in, this fetches the teacher list for the first ParentObj in DataUtil.pd, e.g.
    // userId=abc&curPageNum=1&rowOfPage=3. pd's obj list must be non-empty. When logged out, it
    // fetches the public list of ten rows.
    if (DataUtil.pd != null){
      String url = url1+ DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=3";
      // Logs the full request URL, user id included.
      Log.d("*&^^%$%BBH", ""+url);
      setData1(url);
    }
    if (DataUtil.pd == null){
      setData1(url3);
    }
    // The second list is fetched the same way whether or not anyone is logged in.
    setData2();
    return view;
  }

  @Override
  public void onClick(View v) {
    // The header views and the row layouts for the same list lead to the same activity.
    switch (v.getId()){
      case R.id.ll_zhengcediaocha:
        startActivity(new Intent(getActivity(), ZhengCeDiaoChaActivity.class));
        break;
      case R.id.lin2:
        // This entry needs a logged-in user; without one the login screen opens instead.
        if (DataUtil.pd == null){
          startActivity(new Intent(getActivity(), LoginActivity.class));
        }else {
          startActivity(new Intent(getActivity(), JianYanXianceActivity.class));
        }
        break;
      case R.id.ll_jisiguangyi:
        startActivity(new Intent(getActivity(), JiSiGuangYiActivity.class));
        break;
      case R.id.ltv_zhengce:
        startActivity(new Intent(getActivity(), ZhengCeDiaoChaActivity.class));
        break;
      case R.id.ltv_jisi:
        startActivity(new Intent(getActivity(), JiSiGuangYiActivity.class));
        break;

    }
  }

  private void  setData1(String url){
    // Listeners are set before sendByGet so the response finds them. A failure only shows a toast
    // and leaves the container as it was.
    httpUtil1.setFailListener(new HttpUtil.FailListener() {
      @Override
      public void Fail() {
        if (getActivity() == null) {
          return;
        }
        Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
      }
    });
    httpUtil1.setSuccessListener(new HttpUtil.SuccessListener() {
      @Override
      public void Success(String result) {
        // After the fragment has left its activity there is no context to build rows with.
        if (getActivity() == null) {
          return;
        }

        // Only status "0" fills the list; any other status leaves the previous rows in place.
        String status = GsonUtil.getString(result,"status");
        int i = 0;
        if (status.equals("0")){

          // Clearing first makes the container hold only the rows of this response.
          ll_zhengce.removeAllViews();

          WenJuanList wenJuanList = GsonUtil.getInstance().fromJson(result,WenJuanList.class);

          // The counter runs over every item, but only items 0 to 2 get rows. With ten items,
          // seven are parsed and skipped.
          for (final WenJuanObj wenJuanObj : wenJuanList.getList() ){
            if (i < 3) {
              //实例化一个子项
              TiaoMuView tiaoMuView = new TiaoMuView(getActivity());
              tiaoMuView.setText(wenJuanObj.getSheader());
              // A fresh map per row, so each click handler carries its own idcode.
              final Map<String,String> data = new HashMap<String, String>();
              data.put("SendID",wenJuanObj.getIdcode());
              //监听事件
              tiaoMuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Login is checked when the row is tapped, not when it is built. Rows built
                  // while logged out therefore open the detail screen after a later login.
                  if (DataUtil.pd!=null) {

                    ActivityUtil.exchangeActivityWithData(getActivity(), com.ixrofen.aisheng.ZhengCeDetailActivity.class, data, false);
                  }else {
                    startActivity(new Intent(getActivity(),LoginActivity.class));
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
    httpUtil1.sendByGet(url);
  }

  /**
   * Same flow as setData1, but for the fixed url2, filling ll_jisi with item titles instead of
   * headers.
   */
  private void setData2(){
    httpUtil2.setFailListener(new HttpUtil.FailListener() {
      @Override
      public void Fail() {
        if (getActivity() == null) {
          return;
        }
        Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
      }
    });
    httpUtil2.setSuccessListener(new HttpUtil.SuccessListener() {
      @Override
      public void Success(String result) {
        if (getActivity() == null) {
          return;
        }
        String status = GsonUtil.getString(result,"status");
        JiSiGuangYiListObj list;
        if (status.equals("0")){

          list = GsonUtil.getInstance().fromJson(result,JiSiGuangYiListObj.class);

          // The container is checked for null before it is cleared and filled.
          if (ll_jisi != null) {

            ll_jisi.removeAllViews();

            int i = 0;

            for (final JiSiGuangYiObj jiSi : list.getList() ){
              // As in setData1, only the first three items become rows, however many the page
              // returns.
              if (i < 3) {
                //实例化一个子项
                TiaoMuView jiSiListView = new TiaoMuView(getActivity());
                jiSiListView.setText(jiSi.getTitle());

                final Map<String,String> data = new HashMap<String, String>();
                data.put("SendID",jiSi.getIdcode());
                //监听事件
                jiSiListView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if (DataUtil.pd != null){
                      // Opens the details screen with this item's idcode under "SendID".
                      ActivityUtil.exchangeActivityWithData(getActivity(), JiSiGuangYiDetailsActivity.class, data, false);
                    }else {
                      startActivity(new Intent(getActivity(),LoginActivity.class));
                    }
                  }
                });
                ll_jisi.addView(jiSiListView);
              }
              i++;
            }
          }
        }
      }
    });
    httpUtil2.sendByGet(url2);
  }
}
