/*
 * Shows a full-width drop-down listing the names from a list of Teacoursename as centred rows,
 * with a one-pixel line between rows. On a pick it writes the chosen name into the caller's
 * TextView and calls the ChooseOKListener. show stores that TextView, builds the window if none is
 * held and shows it below the anchor view. A pick, a touch on the list or onClick dismisses the
 * window and clears the field, so the next show inflates and fills a fresh layout.
 */
package com.ixrofen.aisheng;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.aisheng.domain.Teacoursename;

import java.util.List;

public class ChooseTeacherPopwindow implements  View.OnClickListener{

	private Context context;

	/**
	 * 弹出窗口
	 */
	private PopupWindow popupWindow;
	/**
	 * 点击popwindow弹出的TextView
	 */
	private TextView tv;

	private String cid;

	private Dialog dialog;

	private List<Teacoursename> teacoursenames;

	private TextView chinese;
	private TextView math;
	private TextView english;
	private TextView wuli;
	private TextView huaxue;
	private TextView shengwu;
	private TextView all;

	public ChooseTeacherPopwindow(Context context,List<Teacoursename> teacoursenames){
		this.context = context;
		this.teacoursenames = teacoursenames;
	}

	public void show(View v, TextView tv){
		// Row click handlers write into this field, so it has to be set before any row can be
		// clicked.
		this.tv =  tv;
		getPopupWindow();
		popupWindow.showAsDropDown(v);
	}

	/**
	 * When a window is still held it is only dismissed, and show then displays it again unchanged.
	 * Rows are rebuilt only after the field has been cleared.
	 */
	private void getPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}
	protected void initPopuptWindow() {
		View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_course, null,
				false);
		LinearLayout llCourse = (LinearLayout) popupWindow_view.findViewById(R.id.content);
		// Applied to the content layout so it fills the popup's view. It is set inside the loop,
		// so with an empty list the layout keeps its inflated parameters and background.
		ViewGroup.LayoutParams gridParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
		ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,  1);

		for (final Teacoursename teacoursename : teacoursenames) {

			TextView tv = new TextView(context);
			tv.setText(teacoursename.getTeacoursename());
			tv.setTextColor(context.getResources().getColor(R.color.top_background));
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER);
			// 1px 分隔线
			LinearLayout ln = new LinearLayout(context);
			ln.setLayoutParams(lineParams);
			ln.setBackgroundColor(context.getResources().getColor(R.color.top_background));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing and clearing the field before updating the TextView makes the
					// next show build a new window.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					// The row's name is written straight into the caller's view, and no id is
					// stored with it.
					ChooseTeacherPopwindow.this.tv.setText(teacoursename.getTeacoursename());
					if (chooseOKListener != null){
						chooseOKListener.ChooseOK();
					}
				}
			});
			llCourse.setLayoutParams(gridParams);
			llCourse.setBackgroundColor(context.getResources().getColor(R.color.white));
			llCourse.addView(tv);

			llCourse.addView(ln);
		}

		// The window is focusable (last argument true), spans the full parent width, and its
		// height wraps the rows.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Returning false keeps the touch unconsumed after the dismiss.
				return false;
			}
		});

		// Also closes the dialog field on dismiss when it holds one.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * 接口回调
	 * 回调函数：
	 * 	1、初始化：将接口变量设置为null
	 * 	2、设置：为接口变量赋初值
	 * 	3、使用：检测接口变量不为null，直接调用接口方法
	 */
	private ChooseOKListener chooseOKListener;
	public void setChooseOKListener(ChooseOKListener chooseOKListener) {
		this.chooseOKListener = chooseOKListener;
	}
	public interface ChooseOKListener{
		public void ChooseOK();
	}
}
