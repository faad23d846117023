/*
 * Shows the classes a teacher has for one course as a checkable list and returns the ticked ones
 * to the screen that opened it. onCreate reads the course code from the "kemu" extra, appends it
 * to the request URL and calls initPersonData. That method sends a GET request; on a status of "0"
 * it fills MyListAdapter and only then wires the confirm button. The adapter keeps a per-row
 * checked flag that the confirm handler reads by index, joins the chosen codes and names into
 * strings, and finishes with a result.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.aisheng.domain.BanObj;
import com.ixrofen.aisheng.domain.BanlistObj;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Selectbanji extends Activity {
    public static final int RESULT = 2;
    ListView lv;
    protected Button show;
    protected TextView tag;
    String kemu;
    MyListAdapter adapter;
    Context mContext;
    /**
     * Replaced by the parsed list when the request succeeds; empty until then.
     */
    List<BanObj> persons = new ArrayList<>();
    /**
     * The URL is built when the activity object is created, from the ParentObj at index 0 of
     * DataUtil.pd (with no session onCreate opens the login instead); the courseId value is
     * appended in onCreate.
     */
    private String url = "http://service.example/api.teacher.classroom.do?teacherId=" + (DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode()) + "&courseId=";
    String url2;
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * Kept in step with listBanming: the same index in both lists belongs to the same ticked
     * class.
     */
    List<String> listItemID=new ArrayList<String>();
    List<String> listBanming=new ArrayList<String>();
/**
 * Comma-joined class codes sent back as the "list" extra; banming holds the matching names.
 */
String list="";
    String banming="";
    String i;
    String zuming;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no session the login screen opens instead and onCreate stops here, before any
        // layout or request.
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_select_qunzu);
        mContext = getApplicationContext();
        //获取从上一个页面传来的课程代码;
        Intent kem = getIntent();
        // If the extra is absent, kemu is null and string concatenation appends the text "null" to
        // the URL.
        kemu = kem.getStringExtra("kemu");
        //设置网络链接;
        Log.d("!$!$$#@$SDADQWW", "" + kemu);
        url2 = url + kemu;
        show = (Button) findViewById(R.id.queren);
        lv = (ListView) findViewById(R.id.lv_listview);
        // Must run after the views are found, because the success callback uses lv and show.
        initPersonData();
    }
//===================================ListItem数据动态设置
    private void initPersonData()

    {
        // Both listeners are registered before sendByGet so the handlers are in place before the
        // request goes out.
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                Log.v("44", "" + state);
                // Any other status leaves the list empty and the confirm button with no listener.
                if (state.equals("0")) {
                    final BanlistObj qz = GsonUtil.getInstance().fromJson(result, BanlistObj.class);
                    persons = qz.getList();
                    adapter = new MyListAdapter(persons);
                    lv.setAdapter(adapter);
                    // The button only gets its handler once data has loaded; tapping it earlier
                    // does nothing.
                    show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listItemID.clear();
                            listBanming.clear();
                            // Index i in mChecked matches index i in qz.getList(), because the
                            // adapter was built from that same list.
                            for (int i = 0; i < adapter.mChecked.size(); i++) {
                                if (adapter.mChecked.get(i).booleanValue() ){
                                    listItemID.add(qz.getList().get(i).getClasscode());
                                    listBanming.add(qz.getList().get(i).getClassname());
                                }
                            }
                            list="";
                            banming="";
                            for (int i = 0; i < listItemID.size(); i++) {
                            // For example, selected codes 12 and 15 give list "12,15," with a
                            // trailing comma, and names A and B give banming "A,B".
                            list=list+listItemID.get(i)+",";
                            banming=banming+(i==0?"":",")+listBanming.get(i);
                        }
                        // Extras are added to the intent that started this screen, so the caller
                        // also gets back its own extras such as "kemu".
                        Intent intent = getIntent();
                            Bundle bundle=new Bundle();
                            bundle.putString("list", list);
                            bundle.putString("banming", banming);
                            intent.putExtras(bundle);
                            Log.d("LISTLISTLIST=-0=-", list);
                            // The result code is RESULT + 1 = 3, so callers must compare against
                            // 3, not RESULT.
                            setResult(RESULT+1, intent);
                        finish();
                        }
                    });
                }
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(Selectbanji.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(url2);
        Log.d("(*@&(#Y@HKHK", "" + url2);
    }
    /**
     * Shows one BanObj per row with a checkbox; mChecked holds one flag per row, all false at the
     * start.
     */
    class MyListAdapter extends BaseAdapter {

        /**
         * One inflated row view per position; views are never recycled between positions.
         */
        HashMap<Integer, View> map = new HashMap<Integer, View>();
        List<BanObj> listPerson = new ArrayList();
        List<Boolean> mChecked;

        // 记录每个条目的选中状态，初始均为未选中
        public MyListAdapter(List<BanObj> list) {
            this.listPerson = list;
            mChecked = new ArrayList<Boolean>();
            for (int i = 0; i < list.size(); i++) {
                mChecked.add(false);
            }
        }

        @Override
        public int getCount() {
            return listPerson.size();
        }

        @Override
        public Object getItem(int position) {
            return listPerson.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;

        }


        @Override
        public View getView(final int p, View convertView, ViewGroup parent) {
            ViewHolder holder;
            int position = p;
            // The first call for a position inflates and caches the row; later calls return the
            // cached view and ignore convertView.
            if (map.get(position) == null) {                                                                                   // 第一次初始化视图执行条目布局
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.item_banqun1, null);
                holder = new ViewHolder();
                holder.selected = (CheckBox) convertView.findViewById(R.id.cb_);

                holder.name = (TextView) convertView.findViewById(R.id.tv_banji1);
                holder.school = (TextView) convertView.findViewById(R.id.tv_banqun1);
                holder.banhao = (TextView) convertView.findViewById(R.id.tv_renshu);

                position = p;
                map.put(position, convertView);

                holder.selected.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        CheckBox cb = (CheckBox) view;
                        // Saves the new state under the captured position p, which is where
                        // confirm and later redraws read it.
                        mChecked.set(p, cb.isChecked());
                    }
                });
                convertView.setTag(holder); // 保存各个控件的引用
            } else { // 从Hashmap<Integer, View>中获取各个条目的数据
                Log.e("MainActivity", "position2 = " + position);
                convertView = map.get(position);
                holder = (ViewHolder) convertView.getTag();
            }
            // Restores the stored flag each time, so the box matches mChecked when the row is
            // shown again.
            holder.selected.setChecked(mChecked.get(position));// 更新CheckBox的状态
            holder.name.setText(listPerson.get(position).getSchoolname());
            holder.school.setText(listPerson.get(position).getTeaname());
            holder.banhao.setText(listPerson.get(position).getClassname());
            holder.name.setTag(R.id.tag_2, listPerson.get(position).getClasscode());

            return convertView;
        }
    }

    static class ViewHolder {
        CheckBox selected; //是否选中
        TextView name; //学校名称
        TextView school; //老师姓名
        TextView banhao;//班级名称

    }

}
