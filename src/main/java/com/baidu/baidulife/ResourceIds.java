/*
 * Holds seven public constant arrays of integer resource identifiers, one array per group, each
 * listing its ids in ascending order. The array references are final, but their elements can still
 * be changed by any caller, so readers depend on no code writing to them.
 */
package com.baidu.baidulife;

public final class ResourceIds
{
  public static final int[] androidAttrs = { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907 };
  public static final int[] attrGroupB = { 2130771998 };
  public static final int[] attrGroupC = { 2130771999, 2130772000, 2130772001, 2130772002, 2130772003 };
  public static final int[] attrGroupD = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986 };
  public static final int[] attrGroupE = { 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994 };
  public static final int[] attrGroupF = { 2130771995, 2130771996 };
  public static final int[] attrGroupG = { 2130771997 };
}
