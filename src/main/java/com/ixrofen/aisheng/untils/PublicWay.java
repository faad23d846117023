/*
 * Static shared state: a list of activities and an integer num.
 */
package com.ixrofen.aisheng.untils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static List<Activity> activityList = new ArrayList<>();
	public static int num = 9;
}
