/*
 * Lets the user pick groups from a checkable list and returns the picks to the caller. onCreate
 * leaves early if ActivityUtil.loginInstead returns true. Otherwise it loads the teacher's groups,
 * builds MyListAdapter over them and only then wires the confirm button. The adapter records each
 * checkbox in mChecked by position. Confirm reads mChecked against the same list to build
 * comma-joined codes and names, puts them in the launching intent, and finishes with that intent
 * as the result.
 */
package com.ixrofen.aisheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import com.ixrofen.aisheng.domain.BanJiListObj;
import com.ixrofen.aisheng.domain.BanJiObj;
import com.ixrofen.aisheng.untils.ActivityUtil;
import com.ixrofen.aisheng.untils.DataUtil;
import com.ixrofen.aisheng.untils.GsonUtil;
import com.ixrofen.aisheng.untils.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Select_qunzu extends AppCompatActivity {
    String zuming;
    List<BanJiObj> persons = new ArrayList<>();
    List<String> listQunming = new ArrayList<>();
    List<String> listItemID = new ArrayList<>();
    String qun = "";
    String list = "";
    /**
     * Never changed, so the caller always receives result code 0.
     */
    private int resultCode = 0;
    private HttpUtil httpUtil = new HttpUtil();
    /**
     * If DataUtil.pd is null, userId is left empty instead of failing when the activity is built.
     */
    private String url = DataUtil.urlBase+"/api.group.groupByTeacher.action?userId="+(DataUtil.pd == null ? "" : DataUtil.pd.getObj().get(0).getIdcode());
    MyListAdapter adapter;
    String i;
    Context mContext;
    Button show;
    TextView tag;
    ListView lv;
    String url2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView, so none of the views below are looked up.
        if (ActivityUtil.loginInstead(this)) return;
        setContentView(R.layout.activity_select_qunzu);
        mContext = getApplicationContext();

        show = (Button) findViewById(R.id.queren);
        lv = (ListView) findViewById(R.id.lv_listview);

        initPersonData();


    }

    /**
     * Holds one row's views; set as the row's tag so a cached row is filled without calling
     * findViewById again.
     */
    static class ViewHolder {
        CheckBox selected;
        TextView name;
        TextView school;
        TextView banhao;
    }

    private void initPersonData() {
        httpUtil.setSuccessListener(new HttpUtil.SuccessListener() {
            @Override
            public void Success(String result) {
                String state = GsonUtil.getString(result, "status");
                Log.d("4!@#@!$!4", "" + url);
                if (state.equals("0")) {
                    final BanJiListObj qz = GsonUtil.getInstance().fromJson(result, BanJiListObj.class);
                    // persons and the adapter both point at qz.getList(), so an index into
                    // mChecked is also an index into that list.
                    persons = qz.getList();
                    adapter = new MyListAdapter(persons);
                    lv.setAdapter(adapter);

                    // Wired only after a successful load; until then confirm has no listener and
                    // pressing it does nothing.
                    show.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            listItemID.clear();
                            listQunming.clear();
                            // mChecked has one flag per list item, so the loop visits each item
                            // once, in list order.
                            for (int i = 0; i < adapter.mChecked.size(); i++) {
                                if (adapter.mChecked.get(i)) {
                                    listItemID.add(qz.getList().get(i).getSzhucode());
                                    listQunming.add(qz.getList().get(i).getSzname());
                                }
                            }
                            list = "";
                            qun = "";
                            // For example, codes A and B with names x and y give list "A,B," with
                            // a trailing comma, and qun "x,y" without one.
                            for (int j = 0; j < listItemID.size(); j++) {
                                list += listItemID.get(j) + ",";
                                qun += (j == 0 ? "" : ",") + listQunming.get(j);
                            }
                            // The launching intent is reused, so the caller gets its own extras
                            // back along with "list" and "qun".
                            Intent intent = getIntent();
                            Bundle data = new Bundle();
                            data.putString("list", list);
                            data.putString("qun", qun);
                            intent.putExtras(data);
                            setResult(resultCode, intent);
                            finish();
                        }
                    });

                }
            }
        });
        httpUtil.setFailListener(new HttpUtil.FailListener() {
            @Override
            public void Fail() {
                Toast.makeText(Select_qunzu.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        httpUtil.sendByGet(url);
    }


    class MyListAdapter extends BaseAdapter {
        List<BanJiObj> listPerson = new ArrayList<>();
        /**
         * One flag per item, in list order, updated by each row's checkbox listener.
         */
        List<Boolean> mChecked;
        // Item views cached per position
        HashMap<Integer, View> map = new HashMap<>();

        public MyListAdapter(List<BanJiObj> list) {
            listPerson = list;
            mChecked = new ArrayList<Boolean>();
            // Every item starts unchecked.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are cached by position and never taken from convertView, so each position
            // builds its view and checkbox listener once.
            if (map.get(position) == null) {
                LayoutInflater inflater = (LayoutInflater)
                        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with the application context and no parent view.
                convertView = inflater.inflate(R.layout.item_banqun1, null);
                holder = new ViewHolder();
                holder.selected = (CheckBox) convertView.findViewById(R.id.cb_);
                holder.name = (TextView) convertView.findViewById(R.id.tv_banji1);
                holder.school = (TextView) convertView.findViewById(R.id.tv_banqun1);
                holder.banhao = (TextView) convertView.findViewById(R.id.tv_renshu);
                // Copied to a final local so the listener keeps this row's position.
                final int p = position;
                map.put(position, convertView);
                holder.selected.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        // Only a user click updates the flag; the setChecked call below only shows
                        // what is stored.
                        mChecked.set(p, cb.isChecked());
                    }
                });
                convertView.setTag(holder);
            } else {
                Log.e("MainActivity", "position2 = " + position);
                convertView = map.get(position);
                holder = (ViewHolder) convertView.getTag();
            }

            // Shows the stored flag each time the row is displayed, so a row that scrolls back
            // into view keeps its state.
            holder.selected.setChecked(mChecked.get(position));
            holder.name.setText(listPerson.get(position).getSzname());
            holder.school.setText(listPerson.get(position).getTeaname());
            holder.banhao.setText(listPerson.get(position).getCount());
            // The item's idcode is stored on the name view under R.id.tag_2, separate from the
            // holder tag set on the row.
            holder.name.setTag(R.id.tag_2, listPerson.get(position).getIdcode());
            return convertView;
        }
    }

}
