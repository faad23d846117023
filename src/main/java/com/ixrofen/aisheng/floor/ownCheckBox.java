/*
 * LinearLayout subclass whose one constructor only passes the context on to the superclass.
 */
package com.ixrofen.aisheng.floor;

import android.content.Context;
import android.widget.LinearLayout;

public class ownCheckBox extends LinearLayout {
	public ownCheckBox(Context context) {
		super(context);
		
	}
	
	
}
