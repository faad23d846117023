/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.ixrofen.aisheng;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixrofen.aisheng.permission.JPUSH_MESSAGE";
  }
}
