/*
 * Declares an empty class with no members of its own.
 */
package com.ixrofen.aisheng.floor;

public class ZuoYeItem {


}
