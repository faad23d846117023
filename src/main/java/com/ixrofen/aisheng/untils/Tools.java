/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.ixrofen.aisheng.untils;

import android.os.Environment;

/** 
 * 工具类
 *
 */
public class Tools {
	/**
	 * 是否有SD卡
	 */
	public static boolean  hasSdcard(){    
		String state = Environment.getExternalStorageState();    
		// A read-only mount reports false.
		if(state.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}else{
			return false;
		}    
	}    
	
}
