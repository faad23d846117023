/*
 * Builds and shows a drop-down PopupWindow that lists each course name from the constructor's list
 * as a clickable row with a thin white separator. Clicking a row closes the window and discards it
 * so the next show rebuilds it. It then writes the chosen name into the TextView passed to show
 * and notifies the ChooseOKListener. Otherwise the window built on the first show is reused after
 * a dismiss; touching the content area or calling onClick also discards it.
 */
package com.ixrofen.aisheng.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.domain.Teacoursename;

import java.util.List;

public class ChooseTeacherPopwindow implements View.OnClickListener {


    private TextView math;
    private TextView english;
    private TextView chinese;
    private TextView wuli;
    private TextView huaxue;
    private TextView shengwu;
    private TextView all;
    private Dialog dialog;
    private Context context;
    private PopupWindow popupWindow;
    private List<Teacoursename> teacoursenames;
    private TextView tv;
    private ChooseOKListener chooseOKListener;

    private String cid;

    public ChooseTeacherPopwindow(Context context, List<Teacoursename> teacoursenames) {
        this.context = context;
        this.teacoursenames =teacoursenames;
    }
    /**
     * The TextView must be non-null, because a row click writes the chosen course name into it
     * without a check.
     */
    public void show(View view,TextView tv) {
        this.tv = tv;
        getPopupWindow();
        popupWindow.showAsDropDown(view);
    }
    /**
     * Reopening an existing window reuses its rows, so a changed course list appears only after
     * the window has been discarded and rebuilt.
     */
    private void getPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopuptWindow();
        }
    }

    protected void initPopuptWindow() {
        View parent = LayoutInflater.from(context).inflate(R.layout.pop_course,
                null, false);
        LinearLayout content = (LinearLayout) parent.findViewById(R.id.content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);

        for(final Teacoursename teacoursename : teacoursenames){
            TextView textView = new TextView(context);
            textView.setText(teacoursename.getTeacoursename());
            textView.setPadding(10,10,10,10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the field before writing the text means the next show inflates a
                    // new list rather than reshowing this one.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    tv.setText(teacoursename.getTeacoursename());
                    if (chooseOKListener != null) {
                        chooseOKListener.ChooseOK();
                    }
                }
            });


            content.addView(textView);
            View v = new View(context);
            v.setLayoutParams(params);
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
            content.addView(v);


        }
        popupWindow = new PopupWindow(parent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A touch anywhere on the content closes and discards the window; returning false leaves
        // the event unconsumed.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Closes and discards the window when this object is attached as a click listener to some
     * view.
     */
    @Override
    public void onClick(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void setChooseOKListener(ChooseOKListener chooseOKListener) {
        this.chooseOKListener = chooseOKListener;
    }

    public interface ChooseOKListener{
        public void ChooseOK();
    }
}
