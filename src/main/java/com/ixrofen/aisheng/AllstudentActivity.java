/*
 * Lets the teacher pick students from a ListView and creates a group from them under the name
 * passed as "qunname". initPersonData requests up to 100 students; on a "0" status it builds
 * MyListAdapter over the returned list and only then attaches the confirm button's listener, so
 * the button does nothing before the list has loaded. MyListAdapter keeps one checked flag per row
 * in mChecked, indexed like the list, and the confirm handler turns the checked positions into a
 * comma-separated schoolcensus string for the add-group request. The one httpUtil carries both
 * requests, the confirm handler replacing the listeners set for the load.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Context;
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

import com.ixrofen.aisheng.domain.FenYeList;
import com.ixrofen.aisheng.domain.QunzuObj;
import com.ixrofen.aisheng.untils.CircleImageView;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;
import com.ixrofen.aisheng.untils.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllstudentActivity  extends Activity {
    List<QunzuObj> persons = new ArrayList<QunzuObj>();
    ListView lv;
    TextView tag;
    Context mContext;
    MyListAdapter adapter;
    Button show;
    /**
     * Rebuilt on every confirm click from the checked positions.
     */
    List<String> listItemID = new ArrayList<>();
    String url2;
    String zuming;
    String list="";
    private HttpUtil httpUtil=new HttpUtil();
    /**
     * Both URLs read DataUtil.pd.getObj().get(0) during construction, so pd must already hold an
     * entry.
     */
    private String allstudents= "http://api.example/api.group.teacherStudent.action?userId="+ DataUtil.pd.getObj().get(0).getIdcode()+"&curPageNum=1&rowOfPage=100";
    private String url= DataUtil.urlBase+"/api.group.addGroup.action?userId="+ DataUtil.pd.getObj().get(0).getIdcode()+"&studentId=";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allstudent);
        // The application context is used only to obtain the LayoutInflater in getView.
        mContext = getApplicationContext();
        show = (Button) findViewById(R.id.queren);

        tag = (TextView) findViewById(R.id.tag);
        lv = (ListView) findViewById(R.id.lv_listview);
        zuming=getIntent().getStringExtra("qunname");
        initPersonData();
    }

    private void initPersonData() {

        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                Log.v("44", "" + state);
                if (state.equals("0")) {
                    final FenYeList qz = GsonUtil.getInstance().fromJson(result, FenYeList.class);
                    // persons and qz.getList() are the same list, so index i in mChecked names the
                    // same student when the confirm handler reads qz.getList().get(i).
                    persons = qz.getList();
                    Log.d("PERSONN!@#32!#12", "" + persons);
                    adapter = new MyListAdapter(persons);
                    lv.setAdapter(adapter);
                    show.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listItemID.clear();
                            for (int i = 0; i < adapter.mChecked.size(); i++) {
                                if (adapter.mChecked.get(i)) {
                                    listItemID.add(qz.getList().get(i).getSchoolcensus());


                                }
                            }
                            // With rows 0 and 2 checked and schoolcensus values "a" and "c", list
                            // becomes "a,c," with a trailing comma; with nothing checked it stays
                            // "".
                            list = "";
                            for (int j = 0; j < listItemID.size(); j++) {
                                list = list + listItemID.get(j) + ",";
                            }
                            url2 = url + list+"&szType=1&zuName="+zuming+"&desc=123adad";
                           url2= UrlUtils.getUrl(url2);
                            httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
                                @Override
                                public void Success(String result) {

                                    // Status "0" means the group was created, and finish then
                                    // returns to the previous screen.
                                    if (GsonUtil.getString(result,"status").equals("0")){
                                        Toast.makeText(AllstudentActivity.this,"新建成功！",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else {
                                        Toast.makeText(AllstudentActivity.this,"新建失败！",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            httpUtil.setFailListener(new HttpUtil.FailListener() {
                                @Override
                                public void Fail() {
                                    Toast.makeText(AllstudentActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });
                            httpUtil.sendByGet(url2);




                        }
                    });
                }


            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(AllstudentActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(allstudents);
    }

    /**
     * Caches a row's child views so a redisplayed row needs no further findViewById calls; it is
     * stored as the row view's tag.
     */
    static class ViewHolder {
        CircleImageView image;
        TextView name;
        TextView id;
        CheckBox selected;

    }

    class MyListAdapter extends BaseAdapter {
        /**
         * Keeps the view inflated for each position, so every row is inflated once and held for
         * the adapter's lifetime; convertView is ignored.
         */
        HashMap<Integer, View> map = new HashMap<Integer, View>();
        List<QunzuObj> listPerson = new ArrayList<QunzuObj>();
        /**
         * One flag per list entry, all false at the start; a row's checkbox writes its own flag
         * and getView reads it back, so a redisplayed row shows its stored state.
         */
        List<Boolean> mChecked;

        public MyListAdapter(List<QunzuObj> list) {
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
        // 每次在getView()中都会因为convertView == null而重新加载布局，因此使用缓存的办法
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            final int p = position;
            if (map.get(position) == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item_student2, null);
                holder = new ViewHolder();
                holder.selected = (CheckBox) view.findViewById(R.id.cb_);
                holder.name = (TextView) view.findViewById(R.id.tv_namestu);
                holder.image = (CircleImageView) view.findViewById(R.id.iv_student);
                map.put(position, view);
                holder.selected
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheckBox cb = (CheckBox) v;
                                // set一下变化
                                mChecked.set(p, cb.isChecked());
                            }
                        });
                view.setTag(holder);
            } else {
                Log.e("MainActivity", "position2 = " + position);
                view = map.get(position);
                holder = (ViewHolder) view.getTag();
            }
            holder.selected.setChecked(mChecked.get(position));

            holder.name.setText(listPerson.get(position).getStuname().toString());
            Log.d("@！#！@#@##@！群组",""+holder.name.getText());
            // Picasso loads the photo into the circular image, resized to 200 by 200 and
            // center-cropped, showing empty_photo until it arrives.
            Picasso.with(AllstudentActivity.this).load(listPerson.get(position).getStudentphoto()).resize(200, 200).centerCrop().placeholder(R.drawable.empty_photo).into(holder.image);
            // The schoolcensus is also kept as a keyed tag on the name view, while the selection
            // itself is read from mChecked.
            holder.name.setTag(R.id.tag_2, listPerson.get(position).getSchoolcensus());
            return view;
        }
    }
}
