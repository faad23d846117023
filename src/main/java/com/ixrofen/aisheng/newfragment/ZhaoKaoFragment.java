/*
 * Declares an empty ZhaoKaoFragment class with no members.
 */
package com.ixrofen.aisheng.newfragment;

public class ZhaoKaoFragment {
}
