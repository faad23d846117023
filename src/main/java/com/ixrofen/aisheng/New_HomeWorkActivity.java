/*
 * Tapping rl_select_banji opens SelectBanJiActivity. Tapping tv_up opens a popup whose btn_paizhao
 * button starts PaiZhaoChuTiActivity. The popupWindow field holds the popup being shown; touching
 * its content dismisses it and clears the field, and onDestroy dismisses any that is left.
 */
package com.ixrofen.aisheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class New_HomeWorkActivity extends Activity implements View.OnClickListener {
    private TextView tv_up;
    private RelativeLayout rl_select_banji;
    private PopupWindow popupWindow;
    private Button btn_paizhao;
    private String picUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new__home_work);
        tv_up= (TextView) findViewById(R.id.tv_up);
        // Only tv_up uses this activity as its listener, so onClick does not check the view id.
        tv_up.setOnClickListener(this);

        rl_select_banji= (RelativeLayout) findViewById(R.id.rl_select_banji);
        rl_select_banji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(New_HomeWorkActivity.this,SelectBanJiActivity.class));
            }
        });
        picUrl = getIntent().getStringExtra("pic");
    }

    @Override
    public void onClick(View v) {

        // Every click inflates a new focusable 400x300px popup; the previous one is closed first.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupWindow_view = getLayoutInflater().inflate(R.layout.pop_window, null, false);
        popupWindow = new PopupWindow(popupWindow_view,400, 300, true);
        // The popup is placed with CENTER_VERTICAL and no offset, in the window that holds v.
        popupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
        btn_paizhao= (Button) popupWindow_view.findViewById(R.id.btn_paizhao);
        btn_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(New_HomeWorkActivity.this,PaiZhaoChuTiActivity.class));
            }
        });

       popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               if (popupWindow != null && popupWindow.isShowing()) {
                   popupWindow.dismiss();
                   // Clearing the field keeps onClick and onDestroy from dismissing a popup that
                   // is already closed.
                   popupWindow = null;
               }
               // Returning false leaves the touch event unconsumed.
               return false;
           }
       });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup from staying attached to a window whose activity is
        // gone.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
