/*
 * Counts results in lists of game outcome codes for three road displays and returns the counts as
 * three-element arrays. Baccarat codes group in fours, dragon-tiger codes are single values, and
 * roulette numbers are classed red, black or zero through a static SparseArray filled once. A null
 * list gives all zeros, and codes outside the known ranges are skipped.
 */
package com.ca.dg.biz;

import android.util.SparseArray;

import java.util.ArrayList;

public class RoadBiz {

	/**
	 * Maps roulette numbers 1–36 to RED or BLACK and 0 to ZERO; any other number has no entry and
	 * is not counted.
	 */
	static SparseArray key = new SparseArray();

	private static final String RED = "red";
	private static final String BLACK = "black";
	private static final String ZERO = "zero";

	static {
		// 红色
		int[] ints1 = { 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 };
		// 黑色
		int[] ints2 = { 2, 4, 6, 8, 10, 11, 13, 15, 17, 20, 22, 24, 26, 28, 29, 31, 33, 35 };

		for (int i : ints1) {
			key.put(i, RED);
		}
		for (int i : ints2) {
			key.put(i, BLACK);
		}
		key.put(0, ZERO);
	}

	/**
	 * 百家乐路单统计
	 */
	public static int[] getBpt(ArrayList<Integer> oldlist) {
		// Counting runs over a copy of the caller's list rather than the list itself.
		ArrayList<Integer> list = new ArrayList<Integer>();
		int b = 0, p = 0, t = 0;
		if (oldlist != null) {
			list.addAll(oldlist);
			for (int i = 0; i < list.size(); i++) {
				Integer data = list.get(i);
				if (data != null) {
					// Codes 1–4 count as banker, 5–8 as player and 9–12 as tie; for example [1, 5,
					// 9, null, 13] gives {1, 1, 1}, with null and 13 ignored.
					if (data.intValue() == 1 || data.intValue() == 2 || data.intValue() == 3 || data.intValue() == 4) {// 庄
						b++;
					} else if (data.intValue() == 5 || data.intValue() == 6 || data.intValue() == 7 || data.intValue() == 8) {// 闲
						p++;
					} else if (data.intValue() == 9 || data.intValue() == 10 || data.intValue() == 11 || data.intValue() == 12) {// 和
						t++;
					}
				}
			}
		}
		return new int[] { b, p, t };
	}

	/**
	 * 龙虎斗路单 0龙 1虎 2和
	 */
	public static int[] getDtt(ArrayList<Integer> oldlist) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		int d = 0, t = 0, p = 0;
		if (oldlist != null) {
			list.addAll(oldlist);
			for (int i = 0; i < list.size(); i++) {
				Integer data = list.get(i);
				if (data != null) {
					// For example [1, 1, 3, 7] gives {2, 0, 1}; the 7 matches no branch.
					if (data.intValue() == 1) {// 龙
						d++;
					} else if (data.intValue() == 2) {// 虎
						t++;
					} else if (data.intValue() == 3) {// 和
						p++;
					}
				}
			}
		}
		return new int[] { d, t, p };
	}

	/**
	 * 轮盘路单 0红 1黑 2零
	 */
	public static int[] getRlt(ArrayList<Integer> oldlist) {
		int d = 0, b = 0, l = 0;
		if (oldlist != null) {
			for (Integer openNumber : oldlist) {
				// For example [0, 1, 2, 1] gives {2, 1, 1}: two reds, one black, one zero.
				String str = (String) key.get(openNumber);
				if (RED.equals(str)) {
					d++;
				} else if (BLACK.equals(str)) {
					b++;
				} else if (ZERO.equals(str)) {
					l++;
				}
			}
		}
		return new int[] { d, b, l };
	}

}
