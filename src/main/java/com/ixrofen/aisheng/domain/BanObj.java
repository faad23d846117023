package com.ixrofen.aisheng.domain;

/**
 * One class a teacher teaches for a course: its code and name, the school and the teacher.
 */
public class BanObj {
	private String classcode;// 班级代码
	private String classname;// 班级名称
	private String schoolname;// 学校名称
	private String teaname;// 老师姓名

	public String getClasscode() {
		return classcode;
	}

	public String getClassname() {
		return classname;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public String getTeaname() {
		return teaname;
	}
}
