/*
 * Shows a full-width drop-down list built from a list of KemuObj. It has one orange row per item,
 * each followed by a one-pixel line. A pick tags the caller's TextView with the item's idcode and
 * then calls the ChooseOKListener. show builds the window on first use. Picking a row, touching
 * the list or onClick dismisses the window and clears the field, so the next show rebuilds the
 * rows from the same list.
 */
package com.ixrofen.aisheng;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrofen.aisheng.domain.KemuObj;

import java.util.List;

public class ChooseKemuPopwindow implements  View.OnClickListener{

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

	private List<KemuObj> kemus;

	public ChooseKemuPopwindow(Context context,List<KemuObj> kemus){
		this.context = context;
		this.kemus = kemus;
	}

	public void show(View v, TextView tv){
		// Kept in a field because the row click handlers read it later. show(View) leaves whatever
		// was stored before, so with no earlier call no tag is written.
		this.tv =  tv;
		getPopupWindow();
		popupWindow.showAsDropDown(v);
	}

	public void show(View v){
		getPopupWindow();
		popupWindow.showAsDropDown(v);
	}

	/**
	 * A window that is still held is only dismissed here, not rebuilt, so show then displays that
	 * same window again. Only a cleared field leads to new rows.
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
		ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,  1);

		for (final KemuObj kemu : kemus) {

			TextView tv = new TextView(context);

			tv.setText(kemu.getName());
			tv.setBackgroundColor(Color.parseColor("#ff7c01"));
			tv.setTextSize(19);
			tv.setTextColor(Color.parseColor("#ffffff"));
			tv.setPadding(10,10,10,10);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the field after dismissing makes the next show inflate a fresh
					// layout and new rows.
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
					//如果tv不为空，那么为tv第一个id附一个课程ID的值
					if (ChooseKemuPopwindow.this.tv != null){
						// The id goes into the tag under R.id.tag_1; the visible text of the
						// TextView is not changed.
						ChooseKemuPopwindow.this.tv.setTag(R.id.tag_1,kemu.getIdcode());
					}
					if (chooseOKListener != null){
						chooseOKListener.ChooseOK();
					}
				}
			});

			llCourse.addView(tv);

			View line = new View(context);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(context.getResources().getColor(R.color.top_background));
			llCourse.addView(line);
		}

		// The final true makes the window focusable; its width spans the parent and its height
		// wraps the rows.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs after the dismiss.
				return false;
			}
		});



		// Closing the window also closes the dialog field when it holds one.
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
