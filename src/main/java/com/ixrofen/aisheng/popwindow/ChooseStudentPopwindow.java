/*
 * Builds and shows a drop-down PopupWindow that lists each student from the constructor's list as
 * a name label, a checkbox and a thin separator. The window is built on the first show and reused
 * after that. Only touching its content area or calling onClick discards it, so the next show
 * rebuilds it. Checking a box writes that student's schoolcensus value onto the caller's TextView
 * under tag R.id.tag_2 and then notifies the ChooseOKListener; the window stays open.
 */
package com.ixrofen.aisheng.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.aisheng.R;
import com.ixrofen.aisheng.domain.QunzuObj;

import java.util.List;

public class ChooseStudentPopwindow implements View.OnClickListener {




    private Dialog dialog;
    private Context context;
    private PopupWindow popupWindow;
    private List<QunzuObj> stu;
    /**
     * Receives the selected student's tag and is kept between shows, so show(View) reuses the
     * TextView from an earlier show(View, TextView) call; with none, no tag is set but the
     * listener still fires.
     */
    private TextView tv;
    private ChooseOKListener chooseOKListener;

    private String cid;

    public ChooseStudentPopwindow(Context context,List<QunzuObj> stu) {
        this.context = context;

        this.stu =stu;
    }
    public void show(View view,TextView tv) {
        this.tv = tv;
        getPopupWindow();
        popupWindow.showAsDropDown(view);
    }
    public void show(View view) {

        getPopupWindow();
        popupWindow.showAsDropDown(view);
    }
    /**
     * Either dismisses the existing window so the following showAsDropDown reopens that same one,
     * or builds it when none exists.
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

        for(final QunzuObj stus : stu){
            final TextView textView = new TextView(context);
            final CheckBox c = new CheckBox(context);

            c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a check acts and unchecking is ignored. Several boxes may be checked at
                    // once, so the tag holds the schoolcensus of the most recently checked
                    // student.
                    if(b){

                        if(tv!=null) {
                            tv.setTag(R.id.tag_2,stus.getSchoolcensus());

                        }
                        if (chooseOKListener != null) {

                            chooseOKListener.ChooseOK();
                        }
                    }
                }
            });
            textView.setText(stus.getStuname());
            textView.setPadding(10,10,10,10);


            content.addView(textView);
                content.addView(c);
                View v = new View(context);
                v.setLayoutParams(params);
                v.setBackgroundColor(context.getResources().getColor(R.color.top_background));
                content.addView(v);


        }
        popupWindow = new PopupWindow(parent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A touch anywhere on the content closes the window and clears the field, so the next show
        // inflates a fresh list; returning false leaves the event unconsumed.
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
     * Lets a caller attach this object as a click listener on any view to close the window;
     * nulling the field forces a rebuild on the next show.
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
