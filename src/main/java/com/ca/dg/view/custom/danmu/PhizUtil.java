/*
 * Turns emoticon codes inside a string into inline images. createSpannable scans the text for the
 * code pattern, lowercases each match, looks it up in emojiNames, and covers the matched
 * characters with an ImageSpan built from the drawable at the same index in emojiResIds, scaled
 * using the R.dimen.y30 dimension.
 */
package com.ca.dg.view.custom.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.ca.dg.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhizUtil {
	/**
	 * Parallel to emojiNames: entry j here is the image for name j, so both arrays must keep the
	 * same order and length.
	 */
	public static int[] emojiResIds = {
			R.drawable.pphiz_1, R.drawable.pphiz_2,
			R.drawable.pphiz_3, R.drawable.pphiz_4,
			R.drawable.pphiz_5, R.drawable.pphiz_6,
			R.drawable.pphiz_7, R.drawable.pphiz_8,
			R.drawable.pphiz_9, R.drawable.pphiz_10,

			R.drawable.pphiz_11, R.drawable.pphiz_12,
			R.drawable.pphiz_13, R.drawable.pphiz_14,
			R.drawable.pphiz_15, R.drawable.pphiz_16,

			R.drawable.pphiz_17, R.drawable.pphiz_18,
			R.drawable.pphiz_19, R.drawable.pphiz_20,
			R.drawable.pphiz_21, R.drawable.pphiz_22,
			R.drawable.pphiz_23 };

	public static String[] emojiNames = { "phiz_1", "phiz_2", "phiz_3",
			"phiz_4", "phiz_5", "phiz_6", "phiz_7", "phiz_8", "phiz_9",
			"phiz_10",

			"phiz_11", "phiz_12", "phiz_13", "phiz_14", "phiz_15", "phiz_16",
			"phiz_17", "phiz_18", "phiz_19", "phiz_20",

			"phiz_21", "phiz_22", "phiz_23" };



	/**
	 * Takes the prefix and one or two digits greedily, so "phiz_123" matches "phiz_12" and the
	 * trailing 3 stays as text.
	 */
	public static String emojiRegex = "phiz_[0-9]{1,2}" + "|" + "Phiz_[0-9]{1,2}";

	/**
	 * 文本中的表情代码转为表情图片
	 */
	public static SpannableString createSpannable(Context context, String org) {
		SpannableString spannableString = new SpannableString(org);

		// The search ignores case, so "PHIZ_3" also matches and is lowercased before the lookup.
		Matcher m = Pattern.compile(emojiRegex, Pattern.CASE_INSENSITIVE)
				.matcher(spannableString);
		String firstStr = "";
		while (m.find()) {
			firstStr = m.group();
			firstStr = firstStr.toLowerCase();

			int start = m.start();
			int end = start + firstStr.length();
			int index = -1;
			for (int j = 0; j < emojiNames.length; j++) {
				if (firstStr.equals(emojiNames[j])) {
					index = j;
				}
			}

			// A code with no entry, such as "phiz_99", stays plain text; "phiz_5" gives index 4
			// and so the fifth drawable.
			if (index >= 0) {
				Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), emojiResIds[index]);
				ImageSpan imageSpan = null;
				if (bmp != null) {
					int height = bmp.getHeight();
					int width = bmp.getWidth();
					int newWidth = (int) context.getResources().getDimension(R.dimen.y30);
					int newHeight = (int) context.getResources().getDimension(R.dimen.y30);

					Matrix matrix = new Matrix();
					matrix.postScale((float) newWidth / height, (float) newHeight / width);

					Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
					imageSpan = new ImageSpan(context, resizedBitmap);
				}
				spannableString.setSpan(imageSpan, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return spannableString;
	}

}
